/*
 * Scans QR codes from the camera preview. The camera opens once the preview surface exists and the
 * activity is resumed, and it closes on pause or when the surface goes away. mHasSurface tells
 * onResume whether it may open the camera. Frames come one at a time through a one-shot preview
 * callback. Each frame is decoded on a pool thread and its result is handled on the UI thread: a
 * frame with no code re-arms the callback, and a success goes to scanSuccess with the callback
 * left unarmed.
 */
package cn.almevik.uilib.zxing;

import android.Manifest;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.uilib.R;
import cn.almevik.uilib.mvpbase.BaseModelImpl;
import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.mvpbase.MVPBaseActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫描二维码的界面：相机预览，逐帧解码，直到解出一个结果交给scanSuccess。
 * 之后不再解码，直到continuePreview。
 */
public abstract class CaptureMVPActivity<V extends BaseView, T extends BaseModelImpl<V>> extends MVPBaseActivity<V, T>
        implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private SurfaceHolder mSurfaceHolder;
    /**
     * Set and cleared by the surface callbacks, because the camera cannot show a preview before
     * the surface exists.
     */
    private boolean mHasSurface = false;
    private Camera mCamera;
    private final QRCodeReader mReader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uilib_activity_capture);
        SurfaceView surfaceView = findView(R.id.capture_preview);
        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mHasSurface) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        // Closing before super.onPause frees the camera for other apps whenever the screen is
        // left.
        closeCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
        closeCamera();
    }

    private void openCamera() {
        // The camera is opened only inside the command given to checkPermission.
        checkPermission(new String[]{Manifest.permission.CAMERA}, "请检查是否已经打开相机权限", new Command() {
            @Override
            public void execute() {
                if (mCamera != null) {
                    // Both onResume and surfaceCreated can reach this point, so a camera that is
                    // already open is kept.
                    return;
                }
                try {
                    mCamera = Camera.open();
                    mCamera.setDisplayOrientation(90);
                    mCamera.setPreviewDisplay(mSurfaceHolder);
                    mCamera.startPreview();
                    // Arms the first frame. Later frames are armed again only from
                    // onPreviewFrame's result or from continuePreview.
                    mCamera.setOneShotPreviewCallback(CaptureMVPActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    closeCamera();
                    scanFail("没有可用相机或者没有给相机权限");
                }
            }
        });
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The callback is cleared before release so no frame is delivered to a released
            // camera.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Each frame is decoded off the UI thread; a frame without a code asks for the next one.
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The preview size is read here on the UI thread, before the camera can be released during
        // the decode.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        DefaultThreadPools.get().runOnThread(new Runnable() {
            @Override
            public void run() {
                final Result result = decode(data, size.width, size.height);
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        // A result that arrives after onPause or surfaceDestroyed closed the
                        // camera is dropped.
                        if (mCamera == null) {
                            return;
                        }
                        if (result != null) {
                            scanSuccess(result);
                        } else {
                            mCamera.setOneShotPreviewCallback(CaptureMVPActivity.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * Decodes a preview frame (NV21: its first width x height bytes are the luminance). Returns
     * null when the frame holds no readable QR code.
     */
    private Result decode(byte[] data, int width, int height) {
        // The crop covers the whole frame, and the data is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            // The reader is shared across frames, so its state is reset after each attempt,
            // whether it succeeded or threw.
            mReader.reset();
        }
    }

    /**
     * 继续扫描下一个二维码
     */
    public void continuePreview() {
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * 扫描成功，解码暂停直到continuePreview
     */
    public abstract void scanSuccess(Result result);

    /**
     * 扫描失败的提示
     */
    public abstract void scanFail(String errMsg);
}
