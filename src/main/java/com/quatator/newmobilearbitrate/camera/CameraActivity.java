/*
 * Full-screen capture screen that another Activity starts for a result. It writes the photo to the
 * path the caller supplies, then asks for a location fix. On a GPS, offline or network fix it
 * writes the coordinates into the JPEG and returns the path under PHOTO_PATH; on any other fix
 * type it deletes the file and shows a toast. Launch settings reach the camera view only in this
 * order: intent extras, then initIntentExtra, then initView. The camera itself resumes only
 * through the permission check in onResume.
 */
package com.quatator.newmobilearbitrate.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.androidsupport.utils.bitmap.BitmapUtils;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.uilib.camera.CameraErrorListener;
import cn.almevik.uilib.camera.view.CameraView;
import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.utils.ToastUtil;

import com.baidu.location.BDLocation;
import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.baidulocation.LocationClientManager;
import com.quatator.newmobilearbitrate.baidulocation.LocationUtils;
import com.quatator.newmobilearbitrate.commom.model.GetBaseModelImpl;

import java.io.IOException;

public class CameraActivity extends AppMVPBaseActivity<BaseView, GetBaseModelImpl>{

    private CameraView cameraView;

    /**
     * Same value as Activity.RESULT_OK; both the success and the failure path return it, so
     * callers must look for the PHOTO_PATH extra to tell them apart.
     */
    public static final int RESULT_CODE = -1;
    public static final String PHOTO_PATH = "PHOTO_PATH";

    /**
     * Capture type handed to the camera view; both convenience launchers and the intent default
     * use 49.
     */
    private int takeType;
    private String filePath;

    private boolean isSwitchCamera;

    /**
     * Launches with capture type 49 and camera switching turned off.
     */
    public static void startResultActivity(Context context, int requestCode, String filePath) {
        startResultActivity(context, requestCode, 49, false, filePath);
    }

    /**
     * Same as startResultActivity but lets the user switch cameras.
     */
    public static void startResultSwitchCameraActivity(Context context, int requestCode, String filePath) {
        startResultActivity(context, requestCode, 49, true, filePath);
    }

    /**
     * The context is cast to Activity, so any non-Activity context throws ClassCastException. The
     * extra keys must match the ones read in initIntentExtra.
     */
    public static void startResultActivity(Context context, int requestCode, int takeType, boolean isSwitchCamera, String filePath) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("takeType", takeType);
        intent.putExtra("filePath", filePath);
        intent.putExtra("isSwitchCamera", isSwitchCamera);
        ((Activity) context).startActivityForResult(intent,
                requestCode);
        ((Activity) context).overridePendingTransition(R.anim.camera_activity_close_down, 0);
    }

    public static void compressImage(String path){

    }

    /**
     * 读取照片旋转角度
     */
    private static  int getBitmapDegree(String spath) {
        // Stays 0 for normal, flipped or unknown orientations and when reading EXIF fails. For
        // example, ORIENTATION_ROTATE_270 gives 270.
        int degree = 0;
        try {
            // 读取图片中相机方向信息
            int ori = new ExifInterface(spath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }



    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The location client is set up here, before any capture, because captureSuccess requests
        // a fix right after saving the photo.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // 拍照后立即定位，定位客户端在这里建好
        LocationClientManager.get().init();
        // Must run before initView, which reads takeType and isSwitchCamera from these fields.
        initIntentExtra();

        initNavigator();

        initView();


    }

    @Override
    protected void setTransparent() {

    }

    private void initNavigator() {
        getNavigationBar().setVisibility(View.GONE);
    }

    private void initIntentExtra() {
        this.takeType = getIntent().getIntExtra("takeType", 49);
        this.filePath = getIntent().getStringExtra("filePath");
        this.isSwitchCamera = getIntent().getBooleanExtra("isSwitchCamera", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // cameraView.onResume is called only from the Command passed to checkPermission, not
        // directly on every resume.
        checkPermission(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CAMERA,
                        Manifest.permission.FLASHLIGHT,
                        Manifest.permission.RECORD_AUDIO
                }, "请打开相机权限和定位权限再进行拍摄。", new Command() {
                    @Override
                    public void execute() {
                        cameraView.onResume();
                    }
                }
        );
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The immersive-sticky flags need API 19 or later; older versions fall back to plain full
        // screen.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private void initView() {
        // Camera view setup; all of the photo-and-location handling lives in the listener below.
        cameraView = (CameraView) findViewById(R.id.cameraview);
        cameraView.setIsSwitchCamera(this.isSwitchCamera);
        cameraView.setTypeTakePicture(takeType);
        cameraView.setCameraErrorListener(new CameraErrorListener() {
            @Override
            public void onError(String message) {
                CommonLogUtils.logD("message::" + message);
            }
        });
        cameraView.setLeftBottomButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom-left button closes the screen without calling setResult.
                finish();
            }
        });
        cameraView.setCameraViewFunctionListener(new CameraView.CameraViewFunctionListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //一旦拍照，立即获取定位，没有定位就删除文件，提示用户没有定位，相应图片不绑定定位信息
                BitmapUtils.writeToFile(filePath, bitmap, 90);

                LocationClientManager.get().getLocationClient(new Callback<BDLocation>() {
                    @Override
                    public void execute(BDLocation bdLocation) {
                        int locType=bdLocation.getLocType();
                        CommonLogUtils.logD("locType::" + locType);
                        // Only these three fix types are accepted; every other type goes to the
                        // else branch.
                        if (locType==BDLocation.TypeGpsLocation ||locType==BDLocation.TypeOffLineLocation|| bdLocation.getLocType() == BDLocation.TypeNetWorkLocation){
                            LocationUtils.writeLatLonIntoJpeg(filePath,
                                    LocationUtils.getLatitude(bdLocation),
                                    LocationUtils.getLongitude(bdLocation));
                            // Returns the launching intent, which still carries its original
                            // extras, with PHOTO_PATH added.
                            Intent data = getIntent();
                            data.putExtra(PHOTO_PATH, filePath);
                            setResult(RESULT_CODE, data);
                            finish();
                        }else {
                            Intent data = getIntent();
                            // The failure result carries no PHOTO_PATH, and the file at filePath
                            // is deleted.
                            FileUtils.deleteFile(filePath);
                            setResult(RESULT_CODE, data);
                            ToastUtil.showLongToast("保存照片失败，无法获取定位，请检查定位服务是否开启，并且网络良好。");
                            finish();
                        }
                    }
                });
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the camera on every pause; resuming happens only through the permission callback.
        cameraView.onPause();
    }

    @Override
    public void finish() {
        // Every exit path goes through here, so the slide animation plays on each close.
        super.finish();
        overridePendingTransition(0, R.anim.camera_activity_open_up);
    }
}
