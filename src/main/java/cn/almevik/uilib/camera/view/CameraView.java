/*
 * Camera screen widget built on a VideoView surface: the surface callbacks and onResume open the
 * camera on a background thread through the CameraInterface singleton, and cameraHasOpened then
 * starts the preview. Button clicks (capture, switch, flash, crop cancel and confirm) are
 * forwarded to a CameraMachine, which calls back into the CameraViewInterface methods here.
 * showPicture puts the captured bitmap into a ClipViewLayout configured by the current
 * take-picture type, and confirmState hands the clipped bitmap to the CameraViewFunctionListener.
 * screenProp, measured once in onMeasure, is shared by every call that starts or restarts the
 * preview.
 */
package cn.almevik.uilib.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import cn.almevik.uilib.R;
import cn.almevik.uilib.camera.CameraErrorListener;
import cn.almevik.uilib.camera.CameraInterface;
import cn.almevik.uilib.camera.CameraViewInterface;
import cn.almevik.uilib.camera.state.CameraMachine;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.Size;
import cn.almevik.uilib.utils.UILogUtils;
import cn.almevik.uilib.view.ScreenUtils;

/**
 * 相机
 */

public class CameraView extends FrameLayout
        implements CameraInterface.CameraOpenOverCallback, SurfaceHolder.Callback, CameraViewInterface {

    public static final int PREVIEW_TYPE_PICTURE = 1;
    public static final int PREVIEW_TYPE_VIDEO = 2;
    public static final int PREVIEW_TYPE_SHORT = 3;
    public static final int PREVIEW_TYPE_DEFAULT = 4;

    /**
     * 相机状态机
     */
    private CameraMachine machine;
    /**
     * Crop overlay that shows the captured picture; kept INVISIBLE until showPicture runs and
     * hidden again by resetState(1).
     */
    private ClipViewLayout mClipViewLayout;
    private CameraErrorListener mCameraErrorListener;
    private CameraViewFunctionListener mCameraViewFunctionListener;
    private boolean isSwitchCamera;

    /**
     * Preview height divided by width, set in onMeasure and passed with the surface holder to
     * every preview start or restart.
     */
    private float screenProp;
    private ClipHintView mCHVTakePictureHint;
    private FocusView mFocusView;
    private VideoView mVideoView;
    private ImageView mIVCapture;
    private ImageView mIVSwitchCamera;
    private ImageView mIVChangedFlashMode;

    private ImageView mIVCloseCamera;
    private Context context;

    private View.OnClickListener mLifeBottomOnClickListener;
    //拍照提示图标
    private FrameLayout flTakeHintIcon;
    private ImageView ivTakeHintIcon;

    //闪光模式
    private int typeFlash = TYPE_FLASH_OFF;
    /**
     * The four flash values are consecutive (0x021 to 0x024), so the flash button can cycle
     * through them by incrementing typeFlash.
     */
    private static final int TYPE_FLASH_AUTO = 0x021;
    private static final int TYPE_FLASH_ON = 0x022;
    private static final int TYPE_FLASH_TORCH = 0x023;
    private static final int TYPE_FLASH_OFF = 0x024;

    //拍照模式
    public static final int TYPE_TAKE_PICTURE_DEFAULT = 0X031;//普通正常拍照
    public static final int TYPE_TAKE_PICTURE_ID_CARD_FRONT = 0x032;//拍身份证正面
    public static final int TYPE_TAKE_PICTURE_ID_CARD_BACK = 0x033;//拍身份证反面
    public static final int TYPE_TAKE_PICTURE_HORIZONTAL = 0X034;//普通横平拍照
    private int typeTakePicture = TYPE_TAKE_PICTURE_DEFAULT;

    /**
     * Fixed crop frame of 238 by 378 dp, converted to pixels, applied by showPicture for both ID
     * card types.
     */
    private static final Size ID_CARD_SIZE = new Size(ScreenUtils.dip2px(238f), ScreenUtils.dip2px(378f));

    /**
     * Updates the flash icon and pushes the matching mode string to the machine, so the icon and
     * the camera's flash mode change together; an unknown typeFlash changes neither.
     */
    private void setFlashMode() {
        switch (typeFlash) {
            case TYPE_FLASH_AUTO:
                UILogUtils.logI("自动闪光灯模式");
                mIVChangedFlashMode.setImageResource(R.drawable.uilib_icon_flash_auto);
                machine.flash("auto");
                break;
            case TYPE_FLASH_ON:
                UILogUtils.logI("打开闪光灯模式");
                mIVChangedFlashMode.setImageResource(R.drawable.uilib_icon_flash_on);
                machine.flash("on");
                break;
            case TYPE_FLASH_TORCH:
                UILogUtils.logI("手电筒模式");
                mIVChangedFlashMode.setImageResource(0);
                mIVChangedFlashMode.setImageResource(R.drawable.uilib_icon_flash_torch);
                machine.flash("torch");
                break;
            case TYPE_FLASH_OFF:
                UILogUtils.logI("关闭闪光灯模式");
                mIVChangedFlashMode.setImageResource(R.drawable.uilib_icon_flash_off);
                machine.flash("off");
                break;
        }
    }

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {

        // The machine must exist before setFlashMode runs below, because that call forwards the
        // initial "off" mode to it.
        machine = new CameraMachine(context, this);
        LayoutInflater.from(context).inflate(R.layout.uilib_camera_view, this);
        mCHVTakePictureHint = findView(R.id.chv_take_picture_hint);
        flTakeHintIcon = findView(R.id.fl_take_hint_icon);
        ivTakeHintIcon = findView(R.id.iv_take_hint_icon);
        mClipViewLayout = findView(R.id.clip_view_layout);
        mClipViewLayout.setVisibility(View.INVISIBLE);
        mClipViewLayout.setClipViewLayoutClickListener(new ClipViewLayout.ClipViewLayoutClickListener() {
            @Override
            public void onClickLeftBottomView(View view) {
                // Cancelling the crop hands the surface holder and screenProp back to the machine,
                // so the preview can restart at the same ratio.
                machine.cancel(mVideoView.getHolder(), screenProp);
            }

            @Override
            public void onClickRightBottomView(View view) {
                machine.confirm();
            }
        });
        mFocusView = findView(R.id.focusView);
        mVideoView = findView(R.id.video_preview);
        // Registers this view for surface events; surfaceCreated then opens the camera and
        // surfaceDestroyed releases it.
        mVideoView.getHolder().addCallback(this);
        //拍照按钮
        mIVCapture = findView(R.id.iv_capture);
        mIVCapture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UILogUtils.logI("click capture");
                machine.capture();
            }
        });
        mIVSwitchCamera = findView(R.id.iv_switch_camera);
        mIVSwitchCamera.setVisibility(INVISIBLE);
        mIVSwitchCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                machine.switchCamera(mVideoView.getHolder(), screenProp);
            }
        });
        //切换闪光灯模式
        mIVChangedFlashMode = findView(R.id.iv_changed_flash_mode);
        mIVChangedFlashMode.setVisibility(INVISIBLE);
        // Applies the initial OFF mode, so the icon and the camera begin in agreement before the
        // first click.
        setFlashMode();
        mIVChangedFlashMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked cycle: AUTO 0x021 → ON 0x022 → TORCH 0x023 → OFF 0x024; from OFF the
                // increment gives 0x025, which exceeds OFF and wraps to AUTO.
                typeFlash++;
                if (typeFlash > TYPE_FLASH_OFF) {
                    typeFlash = TYPE_FLASH_AUTO;
                }
                setFlashMode();
            }
        });


        //关闭按钮
        mIVCloseCamera = findView(R.id.iv_close_camera);
        mIVCloseCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button does nothing until setLeftBottomButtonClickListener supplies a
                // listener.
                if (mLifeBottomOnClickListener != null) {
                    mLifeBottomOnClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures the children first, so the VideoView's measured size is
        // available here.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float widthSize = mVideoView.getMeasuredWidth();
        float heightSize = mVideoView.getMeasuredHeight();
        // The ratio is only taken while it is still 0, so later measurements never change it; a
        // 1080 by 1920 preview gives 1920 / 1080 ≈ 1.78.
        if (screenProp == 0) {
            screenProp = heightSize / (float) widthSize;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void openCamera() {
        new Thread() {
            @Override
            public void run() {
                // Opening runs off the UI thread; the callback argument is whatever the machine
                // returns from getCameraView.
                CameraInterface.getInstance().doOpenCamera(machine.getCameraView());
            }
        }.start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        UILogUtils.logI("surfaceCreated");
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        UILogUtils.logI("surfaceDestroyed");
        CameraInterface.getInstance().doDestroyCamera();
    }

    @Override
    public void cameraHasOpened() {
        // Starts the preview once the camera reports it is open, reading the current holder and
        // the already measured screenProp.
        CameraInterface.getInstance().doStartPreview(mVideoView.getHolder(), screenProp);
    }

    @Override
    public void resetState(int type) {
        // Only type 1 hides the crop overlay; other values do nothing.
        switch (type) {
            case 1:
                mClipViewLayout.setVisibility(INVISIBLE);
                break;
        }
    }

    @Override
    public void confirmState(int type) {
        switch (type) {
            case 1:
                if (mCameraViewFunctionListener != null) {
                    // Delivers the region cut out by the crop overlay rather than the raw captured
                    // bitmap; without a listener the result is dropped.
                    mCameraViewFunctionListener.captureSuccess(mClipViewLayout.clipBitmap());
                }
                break;
        }
    }


    @Override
    public void showPicture(Bitmap bitmap, boolean isVertical) {
        mClipViewLayout.setBackgroundColor(0XFF000000);
        // The crop setup depends on typeTakePicture: default gives no fixed frame and free
        // rotation, horizontal starts rotated -90 degrees with rotation locked, and both ID card
        // types also use ID_CARD_SIZE as the frame. Any other value skips the setup, but the
        // bitmap is still shown.
        switch (typeTakePicture) {
            case TYPE_TAKE_PICTURE_DEFAULT:
                mClipViewLayout.setClipHintViewClipSize(0, 0);
                mClipViewLayout.setIsCanRotate(true);
                break;
            case TYPE_TAKE_PICTURE_HORIZONTAL:
                mClipViewLayout.setClipHintViewClipSize(0, 0);
                mClipViewLayout.setInitRotateAngle(-90f);
                mClipViewLayout.setIsCanRotate(false);
                break;
            case TYPE_TAKE_PICTURE_ID_CARD_BACK:
            case TYPE_TAKE_PICTURE_ID_CARD_FRONT:
                mClipViewLayout.setClipHintViewClipSize((int) ID_CARD_SIZE.getWidth(), (int) ID_CARD_SIZE.getHeight());
                mClipViewLayout.setInitRotateAngle(-90f);
                mClipViewLayout.setIsCanRotate(false);
                break;
        }

        mClipViewLayout.setClipBitmap(bitmap);
        mClipViewLayout.setVisibility(VISIBLE);
    }

    @Override
    public boolean handlerFocus(float x, float y) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the machine does not allow focusing, touches fall back to FrameLayout's default
        // handling.
        if (!machine.isCanFocus()) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                UILogUtils.logI("DOWN");
                int width = mFocusView.getWidth();
                int height = mFocusView.getHeight();
                // Centers the focus ring on the touch point: with a 120 px ring and a touch at
                // (500, 800), the ring moves to (440, 740).
                mFocusView.setX(event.getX() - width / 2);
                mFocusView.setY(event.getY() - height / 2);
                mFocusView.beginFocus();
                focusing(event.getX(), event.getY());
                break;
        }
        // Consumes every event while focusing is allowed, even though only ACTION_DOWN triggers a
        // focus.
        return true;
    }

    /**
     * 聚焦
     */
    private void focusing(float x, float y) {
        // The callback only logs success; no failure path is handled here.
        machine.focus(x, y, new CameraInterface.CameraFocusCallback() {
            @Override
            public void focusSuccess() {
                UILogUtils.logI("对焦成功");
            }
        });
    }

    public void setTypeTakePicture(int typeTakePicture) {
        this.typeTakePicture = typeTakePicture;
        // Both ID card types show the hint overlay and an icon with its own size and margins, and
        // the default type hides both. For the horizontal type or any other value only the stored
        // type changes, and the hints keep their previous visibility.
        switch (typeTakePicture) {
            case TYPE_TAKE_PICTURE_ID_CARD_FRONT:
                mCHVTakePictureHint.setVisibility(VISIBLE);
                flTakeHintIcon.setVisibility(VISIBLE);
                ivTakeHintIcon.setImageResource(R.drawable.uilib_icon_take_id_card_font_hint);
                AutoSizeManager.get().resetSize(ivTakeHintIcon, ScreenUtils.dip2px(146.25f), ScreenUtils.dip2px(112f));
                AutoSizeManager.get().resetMargin(ivTakeHintIcon, ScreenUtils.dip2px(58f), 0, 0, ScreenUtils.dip2px(32f));
                break;
            case TYPE_TAKE_PICTURE_ID_CARD_BACK:
                mCHVTakePictureHint.setVisibility(VISIBLE);
                flTakeHintIcon.setVisibility(VISIBLE);
                ivTakeHintIcon.setImageResource(R.drawable.uilib_icon_take_id_card_back_hint);
                AutoSizeManager.get().resetSize(ivTakeHintIcon, ScreenUtils.dip2px(76f), ScreenUtils.dip2px(68f));
                AutoSizeManager.get().resetMargin(ivTakeHintIcon, ScreenUtils.dip2px(142f), 0, 0, ScreenUtils.dip2px(287f));
                break;
            case TYPE_TAKE_PICTURE_DEFAULT:
                mCHVTakePictureHint.setVisibility(INVISIBLE);
                flTakeHintIcon.setVisibility(INVISIBLE);
                break;
        }
    }

    public void setIsSwitchCamera(boolean isSwitchCamera) {
        // The switch button stays hidden unless this is called with true, because init starts it
        // INVISIBLE.
        this.isSwitchCamera = isSwitchCamera;
        if (isSwitchCamera) {
            mIVSwitchCamera.setVisibility(VISIBLE);
        } else {
            mIVSwitchCamera.setVisibility(INVISIBLE);
        }
    }

    public void onResume() {
        // Opens the camera on a background thread and then starts the machine with the current
        // holder and ratio.
        openCamera();
        machine.start(mVideoView.getHolder(), screenProp);
    }

    public void onPause() {
        machine.stop();
    }

    /**
     * 左下角按钮点击事件监听
     */
    public void setLeftBottomButtonClickListener(OnClickListener onClickListener) {
        mLifeBottomOnClickListener = onClickListener;
    }

    /**
     * 设置相机错误事件监听
     */
    public void setCameraErrorListener(CameraErrorListener cameraErrorListener) {
        this.mCameraErrorListener = cameraErrorListener;
        // Also registers the listener on the CameraInterface singleton, so camera errors reach it
        // directly.
        CameraInterface.getInstance().setCameraErrorListener(cameraErrorListener);
    }

    public void setCameraViewFunctionListener(CameraViewFunctionListener cameraViewFunctionListener) {
        mCameraViewFunctionListener = cameraViewFunctionListener;
    }

    public interface CameraViewFunctionListener {
        /**
         * 拍照回调
         */
        void captureSuccess(Bitmap bitmap);

        /**
         * 录制视频成功回调
         */
        void recordSuccess(String videoPath, Bitmap firstBitmap);
    }

    /**
     * Unchecked cast to the caller's expected type; a layout id of another view type throws
     * ClassCastException at the assignment, not here.
     */
    private <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
