/*
 * Compresses and decompresses byte arrays in memory with the JDK GZIP streams, copying through a
 * 1024-byte buffer, and can decode decompressed bytes as UTF-8 text. Failures are printed and
 * turned into an empty array rather than thrown, so callers can't tell an empty result from a
 * failed one.
 */
package cn.almevik.androidsupport.utils;

import cn.almevik.javasupport.utils.CloseableUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtils {

    /**
     * GZIP 压缩
     *
     * @param data 待压缩的数据
     * @return 输出压缩后的数据
     */
    public static byte[] zip(byte[] data) {
        // Null input yields an empty array, not a GZIP stream holding zero bytes.
        if(data == null) return new byte[0];
        byte[] result;

        ByteArrayInputStream bis = null;
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gos = null;

        try{
            bis = new ByteArrayInputStream(data);
            bos = new ByteArrayOutputStream();
            gos = new GZIPOutputStream(bos);

            byte[] buffer= new byte[1024];
            int n;
            while ((n = bis.read(buffer))!=-1){
                gos.write(buffer,0,n);
            }
            // finish writes the GZIP trailer into bos. Reading bos before this call would return a
            // truncated stream that unzip could not fully read.
            gos.finish();
            result = bos.toByteArray();
        }catch (IOException e){
            e.printStackTrace();
            result = new byte[0];
        }finally {
            CloseableUtils.close(bis);
            CloseableUtils.close(bos);
            CloseableUtils.close(gos);
        }
        return result;
    }

    /**
     * 解压缩GZIP数据
     *
     * @param data 待解压的数据
     * @return 输出解压后的数据 data不为空
     */
    public static byte[] unzip(byte[] data){
        byte[] result;

        InputStream is = null;
        ByteArrayOutputStream byos = null;
        GZIPInputStream gzipIn = null;
        try {
            is = new ByteArrayInputStream(data);
            // The constructor reads the GZIP header at once, so non-GZIP input fails here with an
            // IOException and the method returns an empty array.
            gzipIn = new GZIPInputStream(is);
            byos = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int n;
            while ((n = gzipIn.read(buffer)) != -1){
                byos.write(buffer, 0, n);
            }
            result = byos.toByteArray();
        }catch (IOException e){
            e.printStackTrace();
            result = new byte[0];
        }finally {
            CloseableUtils.close(is);
            CloseableUtils.close(gzipIn);
        }
        return result;
    }

    /**
     * 解压Gzip为字符串
     */
    public static String unzipToString(byte[] data){
        String result;
        try {
            // Failed decompression decodes to an empty string. Null comes only from
            // UnsupportedEncodingException.
            result = new String(GZipUtils.unzip(data),"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
