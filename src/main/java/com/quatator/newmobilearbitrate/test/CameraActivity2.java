/*
 * Shows a full-screen, portrait-locked camera screen around a CameraView. start() opens it with an
 * entry animation and finish() closes it with the matching exit animation. The camera is resumed
 * only after the camera, flashlight and audio permissions are granted in onResume, and it is
 * paused in onPause. The screen closes itself when a photo is captured or the bottom-left button
 * is tapped.
 */
package com.quatator.newmobilearbitrate.test;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.uilib.camera.CameraErrorListener;
import cn.almevik.uilib.camera.view.CameraView;
import cn.almevik.uilib.mvpbase.BaseView;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.model.GetBaseModelImpl;

public class CameraActivity2 extends AppMVPBaseActivity<BaseView, GetBaseModelImpl> {
    /**
     * The context must be an Activity, because it is cast to one to set the entry animation right
     * after startActivity; an application context would throw ClassCastException.
     */
    public static void start(Context context) {
        Intent emailIntent = new Intent(context, CameraActivity2.class);
        context.startActivity(emailIntent);
        ((Activity) context).overridePendingTransition(R.anim.camera_activity_close_down, 0);
    }

    private CameraView cameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base activity's navigation bar is hidden so the camera view gets the whole window.
        initNavigator();
        //全屏并强制竖屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_camera2);
        cameraView = (CameraView) findViewById(R.id.cameraview);
        cameraView.setTypeTakePicture(49);
        // Camera errors are only logged, and the screen stays open.
        cameraView.setCameraErrorListener(new CameraErrorListener() {
            @Override
            public void onError(String message) {
                CommonLogUtils.logD("message::" + message);
            }
        });
        cameraView.setLeftBottomButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A captured photo closes the screen straight away; recording results have an empty
        // handler.
        cameraView.setCameraViewFunctionListener(new CameraView.CameraViewFunctionListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
            }

        });
    }

    private void initNavigator() {
        getNavigationBar().setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // From API 19 the immersive sticky flags hide both the status bar and the navigation bar
        // while laying the content out beneath them; older versions fall back to a single flag
        // value.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = 4;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission check repeats on every resume, and cameraView.onResume is called only
        // from the grant command, not directly here.
        checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.FLASHLIGHT, Manifest.permission.RECORD_AUDIO}, "打开相机权限", new Command() {
            @Override
            public void execute() {
                cameraView.onResume();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.onPause();
    }

    /**
     * Overriding finish gives every close path, including the capture and button handlers, the
     * same exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.camera_activity_open_up);
    }
}
