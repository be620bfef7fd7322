/*
 * Wraps a Baidu LocationClient in an eagerly created singleton. init builds the client on the
 * shared context with high accuracy, bd09ll coordinates, a 1000 ms scan span and GPS on.
 * getLocationClient then registers a listener and starts the client to deliver one fix. init must
 * run first; until then getLocationClient does nothing, and calling init again replaces the client
 * held in the field.
 */
package com.quatator.newmobilearbitrate.baidulocation;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.javasupport.utils.Callback;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * <p>application:百度定位sdk工具类</p>
 */
public class LocationClientManager {

    /**
     * Created at class load, so get never returns null.
     */
    private static LocationClientManager locationClientManager = new LocationClientManager();
    /**
     * Stays null until init runs, and is public so other code can reach the client directly.
     */
    public LocationClient mLocationClient = null;

    public static LocationClientManager get() {
        return locationClientManager;
    }

    /**
     * 百度定位SDK需要得位置参数
     */
    public void init() {
        //定义Client对象
        mLocationClient = new LocationClient(ContextUtils.getSharedContext());

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setScanSpan(1000);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效

        option.setOpenGps(true);
        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true

        option.setLocationNotify(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false

        option.setIgnoreKillProcess(false);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程

        option.SetIgnoreCacheException(false);
        //可选，设置是否收集Crash信息，默认收集，即参数为false

        option.setWifiCacheTimeOut(5 * 60 * 1000);
        //可选，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位

        option.setEnableSimulateGps(false);
        //可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false

        mLocationClient.setLocOption(option);

    }

    /**
     * 开始定位，收到一次结果后停止
     */
    public void getLocationClient(final Callback<BDLocation> bdLocationCallback) {
        // When init has not run, this skips silently and the callback is never invoked.
        if (mLocationClient != null) {
            BDAbstractLocationListener mLocationListener = new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // Removes itself on the first fix, so later fixes from the repeating 1000 ms
                    // scan no longer reach this listener.
                    mLocationClient.unRegisterLocationListener(this);
                    if (bdLocationCallback != null) {
                        bdLocationCallback.execute(bdLocation);
                        // stop is reached only when a callback was given; with a null callback the
                        // listener is removed but the client is not stopped here.
                        mLocationClient.stop();
                    }
                }
            };
            //注册监听函数
            mLocationClient.registerLocationListener(mLocationListener);

            // Each call adds its own listener before starting, so repeated calls stack listeners
            // until each receives a fix.
            mLocationClient.start();
        }
    }
}
