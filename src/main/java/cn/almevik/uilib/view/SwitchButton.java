/*
 * Builds a toggle switch from three stacked images inside a RelativeLayout: a close background, an
 * open background whose width grows from the left, and a square hand image moved by its left
 * margin. The constructor reads the size, margin, initial state, drag switch and the three image
 * resources from XML attributes, then builds the child views and places the hand for the initial
 * state. Touch events go first to a GestureDetector, whose tap callbacks flip the state, and then,
 * when dragging is enabled, to a drag handler that moves the hand and snaps it on release. The
 * constructor, the setter, both tap callbacks and the release snap all change state through
 * toggleState, which notifies the listener only when the value differs and rewrites both layout
 * params.
 */
package cn.almevik.uilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.almevik.uilib.R;

/**
 * 切换按钮
 */
public class SwitchButton extends FrameLayout {

    /**
     * The isScrollOpen attribute overrides this, with true as the default; when false,
     * onTouchEvent skips dragging and only taps switch the state.
     */
    private boolean isScrollOpen = true;
    /**
     * Last touch point; each move resets it to the current point, so every move event adds only
     * the step since the previous event.
     */
    private int downX;
    private int downY;
    private int moveX;
    private int moveY;
    /**
     * Pixel sizes of the whole switch; the hand is a square of side height minus twice
     * mHandMargin, so its travel along the track is width minus height.
     */
    private int mSwitchButtonWidth;
    private int mSwitchButtonHeight;
    /**
     * Mirrors the displayed state; toggleState compares its argument against this to decide
     * whether the listener fires.
     */
    private boolean mIsOpen;
    private int mHandMargin;//滑块边距

    private int mSwitchButtonHandImgID;
    private int mOpenBgImgID;
    private int mCloseBgID;

    private ImageView mSwitchButtonHand;
    private ImageView mOpenBg;
    private ImageView mCloseBg;
    private View root;

    /**
     * Created once in initView and mutated in place, then reapplied with setLayoutParams so each
     * change gets laid out.
     */
    private RelativeLayout.LayoutParams mSwitchButtonHandLP;
    private RelativeLayout.LayoutParams mOpenBgLP;
    private RelativeLayout.LayoutParams mCloseBgLP;

    private OnSwitchButtonChangedListener mOnSwitchButtonChangedListener;

    private GestureDetector mGestureDetector;
    /**
     * Set by onSingleTapUp; onSingleTapConfirmed toggles only while it is still false.
     */
    private boolean isonSingleTapUp = false;


    public SwitchButton(Context context) {
        this(context, null, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);

        // getDimension returns pixels, truncated by the cast; the defaults are 50dp by 25dp with a
        // zero hand margin.
        mSwitchButtonWidth = (int) mTypedArray.getDimension(R.styleable.SwitchButton_button_width, ScreenUtils.dip2px(50.0F));
        mSwitchButtonHeight = (int) mTypedArray.getDimension(R.styleable.SwitchButton_button_height, ScreenUtils.dip2px(25.0F));
        isScrollOpen = mTypedArray.getBoolean(R.styleable.SwitchButton_isScrollOpen, isScrollOpen);
        mIsOpen = mTypedArray.getBoolean(R.styleable.SwitchButton_isOpen, false);
        mHandMargin = (int) mTypedArray.getDimension(R.styleable.SwitchButton_hand_margin, ScreenUtils.dip2px(0.0F));

        // -1 marks an unset image resource for the check below.
        mSwitchButtonHandImgID = mTypedArray.getResourceId(R.styleable.SwitchButton_hand_bg, -1);
        mOpenBgImgID = mTypedArray.getResourceId(R.styleable.SwitchButton_open_bg, -1);
        mCloseBgID = mTypedArray.getResourceId(R.styleable.SwitchButton_close_bg, -1);

        mTypedArray.recycle();
        // The three image attributes have no default, so the view can only be built from
        // attributes that set all of them; otherwise construction throws.
        if (mSwitchButtonHandImgID == -1 || mOpenBgImgID == -1 || mCloseBgID == -1) {
            throw new RuntimeException("三张图片必须都设置");
        }

        initView();
    }


    private void initView() {
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mSwitchButtonWidth, mSwitchButtonHeight);
        relativeLayout.setLayoutParams(lp);

        mSwitchButtonHand = new ImageView(getContext());
        // With height 50 and margin 5 the hand is 40 by 40 with 5 px of space on every side.
        mSwitchButtonHandLP = new RelativeLayout.LayoutParams(mSwitchButtonHeight - mHandMargin * 2, mSwitchButtonHeight - mHandMargin * 2);
        mSwitchButtonHandLP.setMargins(mHandMargin, mHandMargin, mHandMargin, mHandMargin);
        mSwitchButtonHand.setLayoutParams(mSwitchButtonHandLP);
        mSwitchButtonHand.setBackgroundResource(mSwitchButtonHandImgID);

        mOpenBg = new ImageView(getContext());
        // Starts at zero width; toggleState at the end of initView gives it its real width.
        mOpenBgLP = new RelativeLayout.LayoutParams(0, mSwitchButtonHeight);
        mOpenBg.setLayoutParams(mOpenBgLP);
        mOpenBg.setBackgroundResource(mOpenBgImgID);

        mCloseBg = new ImageView(getContext());
        mCloseBgLP = new RelativeLayout.LayoutParams(mSwitchButtonWidth, mSwitchButtonHeight);
        mCloseBg.setLayoutParams(mCloseBgLP);
        mCloseBg.setBackgroundResource(mCloseBgID);

        // Adding order sets drawing order: close image at the bottom, open image over it, hand on
        // top, so widening the open image from the left covers the close image up to the hand.
        relativeLayout.addView(mCloseBg);
        relativeLayout.addView(mOpenBg);
        relativeLayout.addView(mSwitchButtonHand);
        addView(relativeLayout);

        // Created after the children exist because its callbacks call toggleState, which mutates
        // the hand and open-image params.
        mGestureDetector = new GestureDetector(getContext(), new MyGestureDetector());
        // The argument equals the field, so the listener is not called; this only positions the
        // hand and open image for the initial state.
        toggleState(mIsOpen);
    }


    /**
     * Setting the field first makes toggleState see no change, so this setter moves the hand
     * without notifying the listener, unlike a tap or drag.
     */
    public void setmIsOpen(boolean isOpen) {
        this.mIsOpen = isOpen;
        toggleState(isOpen);
    }

    public boolean ismIsOpen() {
        return mIsOpen;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed every event first, so on a tap onSingleTapUp toggles during ACTION_UP before the
        // drag code below handles the same UP.
        mGestureDetector.onTouchEvent(event);

        if (isScrollOpen) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) event.getX();
                    moveY = (int) event.getY();
                    // Keeps leftMargin within mHandMargin to width minus height plus mHandMargin;
                    // with width 100, height 50 and margin 5 that is 5 to 55, so 50 plus a step of
                    // 10 is clamped to 55.
                    if (mSwitchButtonHandLP.leftMargin + (moveX - downX) < mHandMargin) {
                        mSwitchButtonHandLP.leftMargin = mHandMargin;
                    } else if (mSwitchButtonHandLP.leftMargin + (moveX - downX) >= mSwitchButtonWidth - mSwitchButtonHeight + mHandMargin) {
                        mSwitchButtonHandLP.leftMargin = mSwitchButtonWidth - mSwitchButtonHeight + mHandMargin;
                    } else {
                        mSwitchButtonHandLP.leftMargin = mSwitchButtonHandLP.leftMargin + (moveX - downX);
                    }
                    mSwitchButtonHand.setLayoutParams(mSwitchButtonHandLP);
                    // The open image reaches the hand's right edge plus the margin: with the
                    // numbers above, leftMargin 55 gives 55 + 50 - 5 = 100, the full width.
                    mOpenBgLP.width = mSwitchButtonHandLP.leftMargin + mSwitchButtonHeight - mHandMargin;
                    mOpenBg.setLayoutParams(mOpenBgLP);
                    // Storing the current point makes the next move apply only its own step, since
                    // leftMargin already holds the sum of earlier steps.
                    downX = moveX;
                    downY = moveY;
                    break;
                case MotionEvent.ACTION_UP:
                    // Snaps to the nearer end. With width 100, height 50 and margin 0 the threshold is 25.
                    if (mSwitchButtonHandLP.leftMargin >= (mSwitchButtonWidth - mSwitchButtonHeight)/2 + mHandMargin){
                        toggleState(true);
                    } else {
                        toggleState(false);
                    }
                    break;
                default:
                    break;
            }
        }


        // Consuming every event, ACTION_DOWN included, keeps the MOVE and UP events of the gesture
        // coming to this view.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 请求父控件及祖宗控件不要拦截事件
        requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Tap handling runs whether or not dragging is enabled.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Sets the flag first so onSingleTapConfirmed does not flip the same tap a second
            // time.
            isonSingleTapUp = true;
            toggleState(!mIsOpen);
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (!isonSingleTapUp) {
                isonSingleTapUp = false;
                toggleState(mIsOpen ? false : true);
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * The parameter shadows the field; this.mIsOpen still holds the old state until the assignment
     * below.
     */
    public void toggleState(boolean mIsOpen) {

        // The listener fires before the field and layout are updated, and only on a real change,
        // so repeated calls with one value notify once.
        if (this.mIsOpen != mIsOpen && mOnSwitchButtonChangedListener != null) {
            mOnSwitchButtonChangedListener.onSwitchButtonChanged(mIsOpen);
        }
        this.mIsOpen = mIsOpen;

        if (mIsOpen) {
            // Open puts the hand at the right end with the open image at full width; closed puts
            // it at the left margin with the open image at zero width, leaving the close image
            // visible.
            mSwitchButtonHandLP.leftMargin = mSwitchButtonWidth - mSwitchButtonHeight + mHandMargin;
            mOpenBgLP.width = mSwitchButtonWidth;
            mSwitchButtonHand.setLayoutParams(mSwitchButtonHandLP);
            mOpenBg.setLayoutParams(mOpenBgLP);
        } else {
            mSwitchButtonHandLP.leftMargin = mHandMargin;
            mOpenBgLP.width = 0;
            mSwitchButtonHand.setLayoutParams(mSwitchButtonHandLP);
            mOpenBg.setLayoutParams(mOpenBgLP);
        }
    }


    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setmOnSwitchButtonChangedListener(OnSwitchButtonChangedListener onSwitchButtonChangedListener) {
        this.mOnSwitchButtonChangedListener = onSwitchButtonChangedListener;
    }

    public interface OnSwitchButtonChangedListener {
        void onSwitchButtonChanged(boolean Open);
    }
}
