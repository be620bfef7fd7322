/*
 * Shows a bitmap inside a clip group fitted to the group's first measured size, overlays a clip
 * hint box, and lets the user turn the group in quarter turns, reset it, and cut out the boxed
 * region at bitmap resolution. onSizeChanged must run before setClipBitmap, because the fitting
 * and the hint sizing read the sizes it records. setClipBitmap fits the group with
 * getClipGroupSize, scales the hint box, works out the start scale for initRotateAngle, then
 * animates to that start state. Rotation and reset leave rotateAngle and fromScaleX/Y at the end
 * state of their animation, so the next one starts there. clipBitmap reads rotateAngle and
 * mViewToBitmapScale to map the box back onto the bitmap.
 */
package cn.almevik.uilib.camera.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.uilib.R;
import cn.almevik.uilib.utils.Size;

public class ClipViewLayout extends FrameLayout {

    private ImageView mIVClipSrc;
    private ClipHintView mClipHintView;
    private ImageView mIVCancel;//取消
    private ImageView mIVConfirm;//确定
    private RelativeLayout mClipGroup;//裁剪组容器
    private Context context;
    private int mClipViewLayoutWidth;//此控件宽高
    private int mClipViewLayoutHeight;//此控件宽高
    private ImageView mIVRotate;//旋转模块
    private TextView mTVResetClip;//重置模块

    private int mClipBitmapWidth;//bitmap宽高
    private int mClipBitmapHeight;//bitmap宽高

    private int mClipGroupInitWidth;//裁剪组初始宽高。(默认等于大小)
    private int mClipGroupInitHeight;

    /**
     * Written by every getClipGroupSize call, so after a call with swapped sides it holds the
     * rotated fit, not the size set on the layout params.
     */
    private int mRealClipGroupWidth;//裁剪组实际宽高。
    private int mRealClipGroupHeight;

    /**
     * The unrotated fit, set as the group's layout size in setClipBitmap; initScaleXY divides by
     * it.
     */
    private Size mClipGroupRealSize;//裁剪组实际大小

    private Bitmap mClipBitmap;

    private float rotateAngle = 0;//旋转的角度，旋转到某个角度归位，本次旋转不清空
    private Size mClipViewInitSize = new Size();//裁剪框初始大小
    private Size mClipViewRealSize = new Size();//裁剪框实际大小

    private boolean isRotateable = true;//是否允许旋转
    private boolean mHasCustomClipSize = false;//是否设置了裁剪框大小

    /**
     * 图片宽高和裁剪组宽高对比 按照图片的逻辑
     * 当长宽均小于等于对比时比例为1:1
     * 当有一个边超出则取两种比例中较小的一个
     */
    private float mViewToBitmapScale;//当前裁剪组和实际bitmap的比例


    //旋转 下次旋转布局初始角度,改变输入图片不进行默认复位
    private float initRotateAngle = 0;
    //裁剪组初始 比例 相对图片大小（例如旋转90度 宽则变高高则变宽此值改变进行缩放动画）
    private float initScaleX = 1;
    private float initScaleY = 1;
    //裁剪组 第一次旋转开始比例
    private float fromScaleX = 1;
    /**
     * Both from-scales are overwritten before each animation starts; by then the animators have
     * already copied the old values.
     */
    private float fromScaleY = 1;//(例如旋转90度 宽则变高高则变宽此值改变进行缩放动画)

    private ClipViewLayoutClickListener mClipViewLayoutClickListener;

    public ClipViewLayout(@NonNull Context context) {
        this(context, null);
    }

    public ClipViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.uilib_clip_view_layout, this);
        mClipGroup = findView(R.id.rl_clip_view);
        mIVClipSrc = findView(R.id.iv_clip_src);

        mClipHintView = findView(R.id.clip_hint_view);

        mIVCancel = findView(R.id.iv_cancel);
        mIVCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClipViewLayoutClickListener != null) {
                    mClipViewLayoutClickListener.onClickLeftBottomView(v);
                }
            }
        });
        mIVConfirm = findView(R.id.iv_confirm);
        mIVConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClipViewLayoutClickListener != null) {
                    mClipViewLayoutClickListener.onClickRightBottomView(v);
                }
            }
        });
        mIVRotate = findView(R.id.iv_rotate);
        // Applies the default rotate-button visibility only after mIVRotate is found, since
        // setIsCanRotate dereferences it.
        setIsCanRotate(isRotateable);
        mIVRotate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateClipGroup();
            }
        });
        mTVResetClip = findView(R.id.tv_reset_clip);
        mTVResetClip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetClipGroup();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipViewLayoutWidth = w;
        mClipViewLayoutHeight = h;

        // The group's measured size here becomes the fitting limit for every later bitmap, so
        // setClipBitmap has to come after the first layout pass.
        mClipGroupInitWidth = mClipGroup.getMeasuredWidth();
        mClipGroupInitHeight = mClipGroup.getMeasuredHeight();

        // Uses the whole layout size unless a size was passed to setClipHintViewClipSize.
        if (!mHasCustomClipSize) {
            mClipViewInitSize = new Size(mClipViewLayoutWidth, mClipViewLayoutHeight);
        }
    }

    /**
     * 设置初次旋转角度。（既初始化实际会旋转）
     *
     * @param rotateAngle
     */
    public void setInitRotateAngle(float rotateAngle) {
        this.initRotateAngle = rotateAngle;
    }

    /**
     * 设置裁剪框大小
     *
     * @param w
     * @param h
     */
    public void setClipHintViewClipSize(int w, int h) {
        // A zero side clears the custom flag and falls back to the whole layout size, which
        // onSizeChanged then keeps refreshing. Either way the size only reaches the hint box
        // through the next setClipBitmap.
        mHasCustomClipSize = !(w == 0 || h == 0);
        if (w == 0 || h == 0) {
            this.mClipViewInitSize = new Size(mClipViewLayoutWidth, mClipViewLayoutHeight);
        } else {
            this.mClipViewInitSize = new Size(w, h);
        }
    }

    /**
     * 设置需要裁剪的图片
     *
     * @param bitmap
     */
    public void setClipBitmap(Bitmap bitmap) {
        // Zeroing the scale lets the next getClipGroupSize call record a fresh bitmap-to-view
        // ratio from the unrotated bitmap; later calls with swapped sides leave it alone.
        mViewToBitmapScale = 0;
        this.rotateAngle = 0;
        this.mClipBitmap = bitmap;
        initClipGroupSizeFromBitmap(mClipBitmap);
        // Order matters: initClipHintSize reads the real group size left by the unrotated fit, and
        // initScaleXY then overwrites it with the fit for initRotateAngle.
        initClipHintSize();
        initScaleXY();
        mIVClipSrc.setImageBitmap(bitmap);

        resetClipGroup();
    }

    /**
     * 设置bitmap
     *
     * @param bitmap
     */
    private void initClipGroupSizeFromBitmap(Bitmap bitmap) {
        mClipBitmapWidth = bitmap.getWidth();
        mClipBitmapHeight = bitmap.getHeight();
        mClipGroupRealSize = getClipGroupSize(mClipBitmapWidth, mClipBitmapHeight);
        mClipGroup.getLayoutParams().width = (int) mClipGroupRealSize.getWidth();
        mClipGroup.getLayoutParams().height = (int) mClipGroupRealSize.getHeight();

    }

    /**
     * 初始化下裁剪框大小
     */
    private void initClipHintSize() {
        //通过比例转为实际的
        mClipViewRealSize = getRealClipSize(mClipViewInitSize.getWidth(), mClipViewInitSize.getHeight());
        CommonLogUtils.logD("w:" + mClipViewRealSize.getWidth() + ",h:" + mClipViewRealSize.getHeight());
        mClipHintView.setClipSize(mClipViewRealSize.getWidth(), mClipViewRealSize.getHeight());
    }

    /**
     * Maps a size in layout pixels onto the fitted group by each side's ratio. Example: layout
     * 1080x1500, group fitted to 1000x500, and the default hint size 1080x1500 gives 1000x500, so
     * the default box covers the whole picture.
     */
    private Size getRealClipSize(float width, float height) {

        float widthScale = (float) mRealClipGroupWidth / mClipViewLayoutWidth;
        float heightScale = (float) mRealClipGroupHeight / mClipViewLayoutHeight;

        return new Size(width * widthScale, height * heightScale);
    }

    /**
     * 初始化X Y的缩放比例
     */
    private void initScaleXY() {
        float scaleX = 1;
        float scaleY = 1;
        // Float math: 0 and 180 give an even quotient, 90 and 270 an odd one, and an angle that is
        // not a multiple of 90 also takes the swapped branch. Example: bitmap 2000x1000 in a
        // 1000x800 group fits at 1000x500, swapped 1000x2000 fits at 400x800, so both scales are
        // 800/1000 = 400/500 = 0.8.
        if (initRotateAngle / 90 % 2 == 0) {
            // Same sides as the real fit, so both scales come out 1.
            Size mClipGroupElseSize = getClipGroupSize(mClipBitmapWidth, mClipBitmapHeight);
            scaleX = (float) mClipGroupElseSize.getWidth()
                    / (float) mClipGroupRealSize.getWidth();
            scaleY = (float) mClipGroupElseSize.getHeight()
                    / (float) mClipGroupRealSize.getHeight();
        } else {
            Size mClipGroupElseSize = getClipGroupSize(mClipBitmapHeight, mClipBitmapWidth);
            scaleX = (float) mClipGroupElseSize.getHeight()
                    / (float) mClipGroupRealSize.getWidth();
            scaleY = (float) mClipGroupElseSize.getWidth()
                    / (float) mClipGroupRealSize.getHeight();
        }

        this.initScaleX = scaleX;
        this.initScaleY = scaleY;
    }

    /**
     * 复制回初始状态
     */
    private void resetClipGroup() {
        // Puts the hint box back to the size computed in setClipBitmap.
        mClipHintView.setClipSize(mClipViewRealSize.getWidth(), mClipViewRealSize.getHeight());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // The animators copy the current values now, so the fields can move to the target state
        // before start. No duration is set, so the animator default applies.
        ObjectAnimator clipRotate = ObjectAnimator.ofFloat(mClipGroup, "rotation", new float[]{rotateAngle, initRotateAngle});
        ObjectAnimator clipScaleX = ObjectAnimator.ofFloat(mClipGroup, "scaleX", new float[]{fromScaleX, initScaleX});
        ObjectAnimator clipScaleY = ObjectAnimator.ofFloat(mClipGroup, "scaleY", new float[]{fromScaleY, initScaleY});
        rotateAngle = initRotateAngle;
        //确认新复位完成的比例大小。
        fromScaleX = initScaleX;
        fromScaleY = initScaleY;
        animatorSet.playTogether(clipRotate, clipScaleX, clipScaleY);
        animatorSet.start();
    }

    /**
     * 旋转裁剪组
     */
    private void rotateClipGroup() {
        // Java's % keeps the sign, so repeated turns give -90, -180, -270 and then 0 instead of
        // -360; that step animates from 90 to 0, which looks the same as -270 to -360.
        rotateAngle -= 90;
        rotateAngle %= 360;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        //当我点击一次旋转时，我继续需要从之前开始旋转的-90度旋转则后代入-90+90度旋转到-90度
        ObjectAnimator clipRotate = ObjectAnimator.ofFloat(mClipGroup, "rotation", new float[]{rotateAngle + 90, rotateAngle});
        float toScaleX = 1;
        float toScaleY = 1;
        // Measured size ignores scaleX and scaleY, so these are the layout size from setClipBitmap
        // and the target scales are absolute, not relative to the current scale.
        int nowClipWidth = mClipGroup.getMeasuredWidth();
        int nowClipHeight = mClipGroup.getMeasuredHeight();
        // Even quarter turns fit the bitmap as is, odd ones with its sides swapped; on an odd turn
        // X scale pairs the fitted height with the view width because the turned view's width
        // shows vertically on screen.
        if (rotateAngle / 90 % 2 == 0) {
            Size mClipGroupElseSize = getClipGroupSize(mClipBitmapWidth, mClipBitmapHeight);
            toScaleX = (float) mClipGroupElseSize.getWidth() / (float) nowClipWidth;
            toScaleY = (float) mClipGroupElseSize.getHeight() / (float) nowClipHeight;
        } else {
            Size mClipGroupElseSize = getClipGroupSize(mClipBitmapHeight, mClipBitmapWidth);
            toScaleX = (float) mClipGroupElseSize.getHeight() / (float) nowClipWidth;
            toScaleY = (float) mClipGroupElseSize.getWidth() / (float) nowClipHeight;
        }

        ObjectAnimator clipScaleX = ObjectAnimator.ofFloat(mClipGroup, "scaleX", new float[]{fromScaleX, toScaleX});
        ObjectAnimator clipScaleY = ObjectAnimator.ofFloat(mClipGroup, "scaleY", new float[]{fromScaleY, toScaleY});

        fromScaleX = toScaleX;
        fromScaleY = toScaleY;
        animatorSet.playTogether(clipRotate, clipScaleX, clipScaleY);
        // Quarter turns run in 100 ms, faster than the default-length reset animation.
        animatorSet.setDuration(100);
        animatorSet.start();
    }

    /**
     * 是否可以旋转
     *
     * @param isCanRotate
     */
    public void setIsCanRotate(boolean isCanRotate) {
        isRotateable = isCanRotate;

        if (isRotateable) {
            mIVRotate.setVisibility(View.VISIBLE);
        } else {
            mIVRotate.setVisibility(View.GONE);
        }
    }

    /**
     * Cuts the hint box out of the original bitmap: the hint view's size and left-top point, in
     * view pixels, are multiplied by mViewToBitmapScale to get bitmap pixels, and the matrix turns
     * the cut piece by rotateAngle. Example: with a scale of 2, a 300x200 box at (100, 50) takes
     * the 600x400 region at (200, 100). rotateAngle is the target of the last turn even while its
     * animation runs.
     */
    public Bitmap clipBitmap() {
        float w = mClipHintView.getClipWidth();
        float h = mClipHintView.getClipHeight();
        Matrix mx = new Matrix();
        mx.postRotate(this.rotateAngle);
        Point point = mClipHintView.getLeftTop();
        //开始剪切
        Bitmap canvasBitmap = Bitmap.createBitmap(mClipBitmap, (int) (point.x * mViewToBitmapScale), (int) (point.y * mViewToBitmapScale), (int) (w * mViewToBitmapScale), (int) (h * mViewToBitmapScale), mx, false);

        return canvasBitmap;
    }

    /**
     * 转化成裁剪框实际大小
     *
     * @param bitmapWidth
     * @param bitmapHeight
     * @return
     */
    private Size getClipGroupSize(int bitmapWidth, int bitmapHeight) {

        // Fits the given sides into the group's initial size without enlarging: a bitmap that fits
        // keeps its size, otherwise both sides shrink by the smaller of the two ratios. Example:
        // 2000x1000 into 1000x800 gives ratios 0.5 and 0.8, so 0.5, a 1000x500 fit, and a
        // view-to-bitmap scale of 2.
        if (bitmapWidth <= mClipGroupInitWidth
                && bitmapHeight <= mClipGroupInitHeight) {//正常显示
            mRealClipGroupWidth = bitmapWidth;
            mRealClipGroupHeight = bitmapHeight;
            float bitmapToViewScale = 1;
            // Only the first call after setClipBitmap zeroes the scale records it, which is the
            // unrotated fit.
            if (mViewToBitmapScale == 0) {
                mViewToBitmapScale = bitmapToViewScale;
            }

        }
        // Not an else, but both checks read the same input sides, so exactly one branch runs.
        if (bitmapWidth > mClipGroupInitWidth
                || bitmapHeight > mClipGroupInitHeight) {//超出更改显示大小,设置
            float widthScale = (float) mClipGroupInitWidth / bitmapWidth;
            float heightScale = (float) mClipGroupInitHeight / bitmapHeight;
            float bitmapToViewScale = Math.min(widthScale, heightScale);
            if (mViewToBitmapScale == 0) {
                mViewToBitmapScale = 1f / bitmapToViewScale;
            }
            // Truncation to int can leave each side up to a pixel short of the exact ratio.
            mRealClipGroupWidth = (int) (bitmapWidth * bitmapToViewScale);
            mRealClipGroupHeight = (int) (bitmapHeight * bitmapToViewScale);
        }


        return new Size(mRealClipGroupWidth, mRealClipGroupHeight);
    }


    /**
     * Infers the view type from the assignment target, so call sites need no cast.
     */
    private <T extends View> T findView(int resId) {
        return findViewById(resId);
    }

    /**
     * Callbacks for the two bottom buttons only; the rotate and reset buttons are handled inside
     * the layout.
     */
    public interface ClipViewLayoutClickListener {
        /**
         * 左下角点击事件，返回取消
         *
         * @param view
         */
        void onClickLeftBottomView(View view);

        /**
         * 右下角点击事件，返回确定
         *
         * @param view
         */
        void onClickRightBottomView(View view);
    }

    /**
     * May be null; both click handlers check for null before calling it.
     */
    public void setClipViewLayoutClickListener(ClipViewLayoutClickListener clipViewLayoutClickListener) {
        mClipViewLayoutClickListener = clipViewLayoutClickListener;
    }
}
