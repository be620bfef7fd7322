/*
 * Saves bitmaps as JPEG files and decodes large image files at reduced size. Decoding runs twice:
 * once for the bounds only, to learn the dimensions, then a real decode with the computed sample
 * size.
 */
package cn.almevik.androidsupport.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.javasupport.utils.CloseableUtils;
import cn.almevik.javasupport.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static void writeToFile(String path, Bitmap bitmap) {
        writeToFile(path, bitmap, 100);
    }

    /**
     * 以JPEG保存，quality为0-100；出错时只打印
     */
    public static void writeToFile(String path, Bitmap bitmap, int quality) {
        FileUtils.checkOrCreateFolder(path);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseableUtils.close(fos);
        }
    }

    /**
     * 按2的幂缩小解码，使宽高不小于reqWidth、reqHeight
     */
    public static Bitmap decodeSampledBitmapFromFile(File file, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int inSampleSize = 1;
        // Worked example: a 4000x3000 file with a request of 1000x700. 2000x1500 passes and
        // 1000x750 passes, then 500x375 fails, so inSampleSize becomes 4 and the result is
        // 1000x750.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        // Must be reset, or the second decode would again return only the bounds and no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
