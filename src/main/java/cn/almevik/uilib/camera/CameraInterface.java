/*
 * Drives one Camera instance through opening, preview, tap-to-focus, capture and release, and is
 * shared app-wide through getInstance. doOpenCamera probes the camera, opens it and signals the
 * callback. doStartPreview then picks preview and picture sizes through CameraParamUtils and
 * starts the preview on the given surface, so it needs an open camera. handleFocus and takePicture
 * act only while mCamera is set, doDestroyCamera releases the camera and drops the error listener,
 * and switchCamera toggles selectCameraId and runs destroy, open and preview in that order.
 */
package cn.almevik.uilib.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;

import cn.almevik.uilib.utils.UILogUtils;
import cn.almevik.uilib.view.ScreenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：相机接口的实现类
 */
public class CameraInterface implements Camera.PreviewCallback {
    /**
     * Null until a camera is opened and again after doDestroyCamera; most methods do nothing while
     * it is null.
     */
    private Camera mCamera;
    private Camera.Parameters mParameters;//相机参数
    private int selectCameraId = -1;//当前选择的ID
    private SurfaceHolder mHolder;

    /**
     * Stays -1 until doStartPreview stores its first non-negative argument; later calls do not
     * overwrite it.
     */
    private float screenProp = -1.0f;//屏幕宽和高的比值
    /**
     * takePicture combines angle with cameraAngle to get the rotation of the captured image;
     * cameraAngle is also the preview display orientation.
     */
    private int angle = 0;//角度
    private int cameraAngle = 90;//相机的角度
    /**
     * Computed in takePicture and read later inside its picture callback.
     */
    private int nowAngle;
    private CameraErrorListener cameraErrorListener;

    /**
     * Counts failed autofocus retries in handleFocus and is reset to 0 once a focus run ends.
     */
    private int handlerTime = 0;
    private static final int DEFAULT_HANDLER_TIME = 10;
    /**
     * Blocks a second handleFocus request while an autofocus run is pending.
     */
    private boolean isFocusing = false;

    /**
     * 单例
     *
     * @return CameraInterface的实际唯一对象
     */
    public static CameraInterface getInstance() {
        // The holder class delays creating the instance until the first call, and class
        // initialization creates it only once.
        return CameraInterfaceHolder.cameraInterface;
    }

    private static class CameraInterfaceHolder {
        private static final CameraInterface cameraInterface = new CameraInterface();
    }

    /**
     * 默认后置相机
     */
    public CameraInterface() {
        // CameraUtils fills BACK_CAMERA_ID when that class is first loaded.
        selectCameraId = CameraUtils.BACK_CAMERA_ID;
        UILogUtils.logI("默认相机ID为::" + selectCameraId);
    }

    /**
     * 打开Camera
     */
    public synchronized void doOpenCamera(CameraOpenOverCallback callback) {
        try {
            // Does nothing if a camera is already held, so the callback is not called again.
            if (null == mCamera) {
                // isCameraUsable opens and then releases the camera as a probe, which is why it
                // runs only while this class holds no camera.
                if (!CameraUtils.isCameraUsable(selectCameraId)) {
                    if (cameraErrorListener != null)
                        cameraErrorListener.onError("没有可用相机或者没有给相机权限");
                } else {
                    selectCameraId = CameraUtils.BACK_CAMERA_ID;
                    openCamera(selectCameraId);
                    // openCamera catches its own errors, so this also runs after a failed open,
                    // with mCamera still null.
                    callback.cameraHasOpened();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cameraErrorListener != null)
                cameraErrorListener.onError("没有可用相机或者没有给相机权限");
        }
    }

    private void openCamera(int selectCameraId) {
        try {
            mCamera = Camera.open(selectCameraId);
        } catch (Exception e) {
            e.printStackTrace();
            if (cameraErrorListener != null)
                cameraErrorListener.onError("打开相机失败");
        }
        // Turns off the shutter sound only on API levels above 17, and only when the open
        // succeeded.
        if (Build.VERSION.SDK_INT > 17 && mCamera != null) {
            try {
                mCamera.enableShutterSound(false);
            } catch (Exception e) {
                e.printStackTrace();
                if (cameraErrorListener != null)
                    UILogUtils.logE("关闭相机声音失败");
            }
        }
    }

    /**
     * 开启预览
     */
    public void doStartPreview(SurfaceHolder holder, float screenProp) {
        if (null == holder)
            return;
        if (this.screenProp < 0)
            this.screenProp = screenProp;

        mHolder = holder;
        if (mCamera != null) {
            try {
                //获取相机参数
                mParameters = mCamera.getParameters();
                //camera setting
                Camera.Size previewSize = CameraParamUtils.getInstance().getPreviewSize(mParameters.getSupportedPreviewSizes(), 1000, screenProp);
                Camera.Size pictureSize = CameraParamUtils.getInstance().getPictureSize(mParameters.getSupportedPictureSizes(), 1500, previewSize.width / (float) previewSize.height);

                UILogUtils.logI("previewSize:w=" + previewSize.width + ",h=" + previewSize.height);
                UILogUtils.logI("pictureSize:w=" + pictureSize.width + ",h=" + pictureSize.height);

                //设置参数
                mParameters.setPreviewSize(previewSize.width, previewSize.height);
                mParameters.setPictureSize(pictureSize.width, pictureSize.height);

                //判断是否支持自动聚焦
                boolean isSupportedAutoFocus = false;//是否支持自动聚焦
                // Only the "auto" mode is tried; if it is unsupported, the camera keeps its
                // current focus mode and no initial autoFocus runs.
                if (CameraUtils.isSupportedFocusMode(mParameters.getSupportedFocusModes(), "auto")) {
                    mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    isSupportedAutoFocus = true;
                }

                //设置图片质量
                if (CameraUtils.isSupportedPictureFormats(mParameters.getSupportedPictureFormats(), ImageFormat.JPEG)) {
                    mParameters.setPictureFormat(ImageFormat.JPEG);
                    mParameters.setJpegQuality(100);
                }
                //设置相机参数
                mCamera.setParameters(mParameters);
                // Read back after setting, so mParameters holds the values the camera actually
                // took.
                mParameters = mCamera.getParameters();
                mCamera.setPreviewDisplay(holder);
                mCamera.setDisplayOrientation(cameraAngle);//角度90度
                mCamera.setPreviewCallbackWithBuffer(this);
                mCamera.startPreview();//开启预览
                if (isSupportedAutoFocus) {
                    mCamera.autoFocus(null);
                }
                UILogUtils.logI("开始预览");
            } catch (IOException e) {
                e.printStackTrace();
                UILogUtils.logI("预览失败");
            }
        }
    }

    /**
     * 停止预览
     */
    public void doStopPreview() {
        // Keeps the camera open so that doStartPreview can restart it on another surface.
        if (null != mCamera) {
            try {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.setPreviewDisplay(null);
                UILogUtils.logI("停止预览");
            } catch (IOException e) {
                e.printStackTrace();
                UILogUtils.logI("停止预览失败");
            }
        }
    }

    /**
     * 销毁Camera
     */
    public void doDestroyCamera() {
        // The listener is dropped first, so errors after a destroy, including those from the
        // reopen in switchCamera, go unreported until setCameraErrorListener is called again.
        cameraErrorListener = null;
        isFocusing = false;
        if (null != mCamera) {
            try {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.setPreviewDisplay(null);
                mCamera.release();
                // Clearing the field lets doOpenCamera open a camera again.
                mCamera = null;
                UILogUtils.logI("销毁了 camera");
            } catch (IOException e) {
                e.printStackTrace();
                UILogUtils.logE(e);
            }
        } else
            UILogUtils.logI("camera为null");
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    }

    /**
     * 切换模式(前置 -> 后置，后置 -> 前置)
     *
     * @param mSurfaceHolder 相机需要的一个holder
     */
    public synchronized void switchCamera(SurfaceHolder mSurfaceHolder, float screenProp) {
        // Toggles between the two IDs found by CameraUtils; any ID other than the back one
        // switches to the back camera.
        if (selectCameraId == CameraUtils.BACK_CAMERA_ID)
            selectCameraId = CameraUtils.FRONT_CAMERA_ID;
        else
            selectCameraId = CameraUtils.BACK_CAMERA_ID;
        // The old camera must be released before another is opened; this call also clears the
        // error listener.
        doDestroyCamera();
        openCamera(selectCameraId);
        doStartPreview(mSurfaceHolder, screenProp);
    }

    /**
     * 处理聚焦
     */
    public void handleFocus(final Context context, final float x, final float y, final CameraFocusCallback cameraFocusCallback) {
        // Ignores taps while no camera is open or while a focus run is pending.
        if (mCamera == null || isFocusing) {
            return;
        }
        UILogUtils.logI("手动对焦");
        final Camera.Parameters params = mCamera.getParameters();
        // A coefficient of 1 gives a square 300 units wide in the camera's -1000..1000 focus
        // coordinates.
        Rect focusRect = calculateTapArea(context, x, y, 1f);
        // Stops any focus in progress before the focus areas change.
        mCamera.cancelAutoFocus();
        // Cameras without focus-area support report success at once, so the caller's focus UI
        // still finishes.
        if (params.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusAreas = new ArrayList<>();
            // A single area with weight 800; the Camera API accepts weights from 1 to 1000.
            focusAreas.add(new Camera.Area(focusRect, 800));
            params.setFocusAreas(focusAreas);
            // Saved so that the original mode is restored once the tap-focus finishes.
            final String focusMode = params.getFocusMode();
            try {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                mCamera.setParameters(params);
                isFocusing = true;
                mCamera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        // A failure reruns the whole handleFocus while handlerTime is at most 10,
                        // so up to 11 retries follow the first attempt; after that, focusSuccess
                        // is called whether or not focus succeeded.
                        if (!success && handlerTime <= DEFAULT_HANDLER_TIME) {
                            handlerTime++;
                            isFocusing = false;
                            handleFocus(context, x, y, cameraFocusCallback);
                        } else {
                            isFocusing = false;
                            Camera.Parameters params = camera.getParameters();
                            params.setFocusMode(focusMode);
                            camera.setParameters(params);
                            handlerTime = 0;
                            cameraFocusCallback.focusSuccess();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                isFocusing = false;
                UILogUtils.logI("手动对焦失败");
            }
        } else {
            UILogUtils.logI("不支持手动对焦");
            cameraFocusCallback.focusSuccess();
        }
    }

    /**
     * Maps a screen point to a square in the camera focus space of -1000..1000 on each axis.
     * Example: on a screen 1080 wide, x=540 gives centerX=0, left=-150 and right=150; x=1080 gives
     * centerX=1000, and left is clamped to 700 so the square stays inside the space.
     */
    private Rect calculateTapArea(Context context, float x, float y, float coefficient) {
        float focusAreaSize = 300;
        int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();
        int centerX = (int) (x / ScreenUtils.getScreenWidth() * 2000 - 1000);
        int centerY = (int) (y / ScreenUtils.getScreenHeight() * 2000 - 1000);
        int left = clamp(centerX - areaSize / 2, -1000, 1000 - areaSize);
        int top = clamp(centerY - areaSize / 2, -1000, 1000 - areaSize);
        RectF rectF = new RectF(left, top, left + areaSize, top + areaSize);
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right),
                Math.round(rectF.bottom));
    }

    /**
     * Returns x limited to the range [min, max], with the max check made first.
     */
    private int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    public interface CameraFocusCallback {
        void focusSuccess();
    }

    /**
     * 拍照
     */
    public void takePicture(final TakePictureCallback tackPictureCallback) {
        // Without an open camera nothing happens and no callback is made.
        if (null != mCamera) {
            // With cameraAngle 90 and angle 0, nowAngle is 90; a cameraAngle other than 90 or 270
            // leaves nowAngle unchanged.
            switch (cameraAngle) {
                case 90:
                    nowAngle = Math.abs(angle + cameraAngle) % 360;
                    break;
                case 270:
                    nowAngle = Math.abs(cameraAngle - angle);
                    break;
            }
            UILogUtils.logI("angle=" + angle + ",cameraAngle=" + cameraAngle + ",nowAngle=" + nowAngle);
            mCamera.takePicture(null, null, new Camera.PictureCallback() {

                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    Matrix matrix = new Matrix();
                    // The back camera rotates the image by nowAngle and the front camera by the
                    // opposite amount, so 90 becomes 270.
                    if (selectCameraId == CameraUtils.BACK_CAMERA_ID) {//如果是后置
                        matrix.setRotate(nowAngle);
                    } else if (selectCameraId == CameraUtils.FRONT_CAMERA_ID) {
                        matrix.setRotate(360 - nowAngle);
                    }
                    // Produces a new bitmap with the rotation applied to the decoded JPEG.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);
                    if (null != tackPictureCallback) {
                        // A rotation of 90 or 270 is reported as vertical, and any other value as
                        // horizontal.
                        if (nowAngle == 90 || nowAngle == 270) {
                            tackPictureCallback.captureResult(bitmap, true);
                        } else {
                            tackPictureCallback.captureResult(bitmap, false);
                        }
                    }
                }

            });
        }
    }

    /**
     * 拍照回调
     */
    public interface TakePictureCallback {
        void captureResult(Bitmap bitmap, boolean isVertical);
    }

    /**
     * 获取相机打开成功回调
     */
    public interface CameraOpenOverCallback {
        /**
         * 相机已打开
         */
        void cameraHasOpened();
    }

    /**
     * 设置相机打开失败监听
     *
     * @param cameraErrorListener 监听
     */
    public void setCameraErrorListener(CameraErrorListener cameraErrorListener) {
        this.cameraErrorListener = cameraErrorListener;
    }

    /**
     * The value is passed to Camera.Parameters as given; a mode the camera rejects is caught and
     * logged instead of thrown.
     */
    public void setFlashMode(String value) {
        if (mCamera != null) {
            try {
                Camera.Parameters params = mCamera.getParameters();
                params.setFlashMode(value);
                mCamera.setParameters(params);
            } catch (Exception e) {
                e.printStackTrace();
                UILogUtils.logE("设置闪光灯模式mode=" + value + "失败");
            }
        }
    }
}
