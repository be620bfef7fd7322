/*
 * Reads coordinates from a BDLocation and writes them into JPEG EXIF GPS tags. writeLatLonIntoJpeg
 * turns each coordinate into degree/minute/second rationals through gpsInfoConvert and adds
 * hemisphere refs, but only when the photo has neither GPS tag. readLatLonIntoJpeg opens the same
 * tags and returns null.
 */
package com.quatator.newmobilearbitrate.baidulocation;

import android.location.Location;
import android.media.ExifInterface;

import cn.almevik.androidsupport.utils.CommonLogUtils;

import com.baidu.location.BDLocation;

import java.io.File;
import java.io.IOException;

/**
 * <p>application:定位工具</p>
 */
public class LocationUtils {

    /**
     * 获取百度返回的纬度位置
     *
     * @param location 位置
     * @return 纬度
     */
    public static double getLatitude(BDLocation location) {
        // A null location throws NullPointerException; the same holds for getLongitude.
        return location.getLatitude();
    }

    /**
     * 获取百度返回的经度位置
     *
     * @param location 位置
     * @return 经度
     */
    public static double getLongitude(BDLocation location) {
        return location.getLongitude();
    }

    /**
     * 把经纬度值转换为要用于保存到jpeg图片exif的格式
     *
     * @param gpsInfo 当期值
     * @return 结果
     */
    private static String gpsInfoConvert(double gpsInfo) {
        //转换结果按照 度:分:秒 排列，秒带小数，ExifInterface不能识别，所以乘以100后以/100的分数保存
        String dms = Location.convert(Math.abs(gpsInfo), Location.FORMAT_SECONDS);
        CommonLogUtils.logD("dms::" + dms);
        // FORMAT_SECONDS yields three colon-separated fields: degrees, minutes and decimal
        // seconds.
        String[] splits = dms.split(":");
        // Example: 30.5125 gives about 30:30:45, so seconds is 4500 and the result is
        // 30/1,30/1,4500/100. The int cast truncates, so 45.678 s becomes 4567/100.
        int seconds = (int) (Double.parseDouble(splits[2]) * 100);
        return splits[0] + "/1," + splits[1] + "/1," + seconds + "/100";
    }

    /**
     * 传入jpeg图片文件的路径，写入经纬度信息（已有经纬度时不覆盖）
     *
     * @param picPath 图片路径
     * @param dLat    纬度
     * @param dLon    经度
     * @return 文件是否存在且处理完成
     */
    public static boolean writeLatLonIntoJpeg(String picPath, double dLat, double dLon) {
        boolean success = false;
        File file = new File(picPath);
        boolean exists = file.exists();
        try {
            if (exists) {
                ExifInterface exif = new ExifInterface(picPath);
                String tagLat = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                String tagLon = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                // Writes only when both tags are absent; a file holding just one of them is left
                // unchanged.
                if (tagLat == null && tagLon == null) {
                    // gpsInfoConvert drops the sign and the hemisphere goes into the ref tag.
                    // Exactly 0 is tagged S, and W for longitude, because only values above zero
                    // count as north or east.
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, gpsInfoConvert(dLat));
                    //纬度正(北纬)负(南纬)
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, dLat > 0 ? "N" : "S");
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, gpsInfoConvert(dLon));
                    //经度 正(东经) 负(西经)
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, dLon > 0 ? "E" : "W");
                    // Rewrites the file with the new tags; an IOException here is caught below and
                    // leaves success false.
                    exif.saveAttributes();
                }
                // Also true when existing tags meant nothing was written.
                success = true;
            }
        } catch (Exception e) {
            // Any failure, including an unexpected dms string that fails to parse or split, is
            // printed and reported as false.
            e.printStackTrace();
        }
        return success;
    }

    public static String readLatLonIntoJpeg(String picPath) {
        try {
            // The four tag values read below are discarded. The method returns null in every case,
            // and an IOException is only printed.
            ExifInterface eif = new ExifInterface(picPath);

            eif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            eif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            eif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            eif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
