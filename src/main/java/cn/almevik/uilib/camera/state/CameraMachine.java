/*
 * Gates camera actions on whether a taken picture is being shown: while it is, start, focus,
 * switchCamera and capture do nothing, while stop and flash always reach the camera. All camera
 * work goes through the CameraInterface singleton. capture sets the flag only inside the
 * takePicture callback, where the bitmap goes to the view. cancel or confirm then clear the flag,
 * and cancel also restarts the preview.
 */
package cn.almevik.uilib.camera.state;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import cn.almevik.uilib.camera.CameraInterface;
import cn.almevik.uilib.camera.view.CameraView;

/**
 * 相机状态机：预览状态下可以对焦、拍照、切换相机；拍照后进入查看照片状态，确认或取消后回到预览
 */
public class CameraMachine {
    /**
     * The state number CameraView's resetState and confirmState act on.
     */
    private static final int TYPE_PICTURE = 1;

    private final Context context;
    private final CameraView view;
    /**
     * True from a taken picture until it is confirmed or cancelled.
     */
    private boolean isShowingPicture = false;

    public CameraMachine(Context context, CameraView view) {
        this.context = context;
        this.view = view;
    }

    public CameraView getCameraView() {
        return view;
    }

    public void start(SurfaceHolder holder, float screenProp) {
        if (!isShowingPicture) {
            CameraInterface.getInstance().doStartPreview(holder, screenProp);
        }
    }

    public void stop() {
        CameraInterface.getInstance().doStopPreview();
    }

    public boolean isCanFocus() {
        return !isShowingPicture;
    }

    public void focus(float x, float y, CameraInterface.CameraFocusCallback callback) {
        // view.handlerFocus runs only when no picture is shown, and a false return from it skips
        // the focus request.
        if (!isShowingPicture && view.handlerFocus(x, y)) {
            CameraInterface.getInstance().handleFocus(context, x, y, callback);
        }
    }

    public void flash(String mode) {
        CameraInterface.getInstance().setFlashMode(mode);
    }

    public void switchCamera(SurfaceHolder holder, float screenProp) {
        if (!isShowingPicture) {
            CameraInterface.getInstance().switchCamera(holder, screenProp);
        }
    }

    public void capture() {
        if (isShowingPicture) {
            return;
        }
        CameraInterface.getInstance().takePicture(new CameraInterface.TakePictureCallback() {
            @Override
            public void captureResult(Bitmap bitmap, boolean isVertical) {
                // The flag is set only when the result arrives, so capture is not blocked before
                // the callback fires.
                isShowingPicture = true;
                view.showPicture(bitmap, isVertical);
            }
        });
    }

    /**
     * 放弃照片，重新预览
     */
    public void cancel(SurfaceHolder holder, float screenProp) {
        if (isShowingPicture) {
            isShowingPicture = false;
            view.resetState(TYPE_PICTURE);
            // start() does nothing while a picture is shown, so the preview is restarted here.
            CameraInterface.getInstance().doStartPreview(holder, screenProp);
        }
    }

    /**
     * 使用照片
     */
    public void confirm() {
        if (isShowingPicture) {
            isShowingPicture = false;
            view.confirmState(TYPE_PICTURE);
        }
    }
}
