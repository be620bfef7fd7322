/*
 * Draws a 3x3 grid of circles in a centered square and records which points, numbered 1 to 9 row
 * by row, the finger enters during one gesture, each point at most once. onSizeChanged sets the
 * geometry that centerX, centerY, findPoint and onDraw share. On release, finishGesture checks the
 * count, compares the pattern with the answer when checking is on and counts down the remaining
 * tries, then reports to the listener. While mCanInput is false, touches are ignored. Points are
 * drawn in the selected color, or the error color after a rejected gesture, and the path reaches
 * to the finger while touching.
 */
package cn.almevik.uilib.gesturelock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.view.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 手势密码：3x3个点，编号1到9，手指依次划过的点组成密码。
 * <p>
 * 松手时：选的点不多于MIN_COUNT个，只提示个数太少；否则开启了校验时先和答案比较
 * (onMatchPWResult，不一致时扣一次剩余次数)，然后把这次的密码交给onGesturePW。
 */
public class GestureLockViewGroup extends View {
    private static final int COUNT = 3;
    /**
     * A pattern needs more points than this.
     */
    private static final int MIN_COUNT = 3;

    private static final int COLOR_NORMAL = Color.parseColor("#c8c8c8");
    private static final int COLOR_SELECTED = Color.parseColor("#00878d");
    private static final int COLOR_ERROR = Color.parseColor("#e64340");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    /**
     * An empty answer never matches, since any pattern that passes the count check has at least
     * four points.
     */
    private int[] mAnswer = new int[0];
    private boolean mCheckPW = true;
    private boolean mCanInput = true;
    /**
     * Lowered on each mismatch and reset only by setUnMatchExceedBoundary; once it reaches 0,
     * every further mismatch reports onErrorTryTimesMuch.
     */
    private int mTryTimes = 5;
    private OnGestureLockViewListener mOnGestureLockViewListener;

    private final List<Integer> mChoose = new ArrayList<>();
    private boolean mShowError = false;
    private boolean mTouching = false;
    private float mTouchX;
    private float mTouchY;

    private float mCellSize;
    private float mRadius;
    private float mLeft;
    private float mTop;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(ScreenUtils.dip2px(2));
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        mOnGestureLockViewListener = listener;
    }

    public void setAnswer(int[] answer) {
        mAnswer = answer;
    }

    /**
     * 答案的数字串，如"1235"
     */
    public String getAnswer() {
        return StringUtils.intArrayToString(mAnswer);
    }

    /**
     * With false, a pattern is only handed to onGesturePW, not compared with the answer.
     */
    public void setCheckPW(boolean checkPW) {
        mCheckPW = checkPW;
    }

    public void setCanInput(boolean canInput) {
        mCanInput = canInput;
    }

    /**
     * 允许连续输错的次数，从现在重新计数
     */
    public void setUnMatchExceedBoundary(int boundary) {
        mTryTimes = boundary;
    }

    /**
     * 清除当前画出的手势
     */
    public void clearShow() {
        mChoose.clear();
        mShowError = false;
        mTouching = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The grid fills a square of the shorter side, centered in the view; a 600x900 view gives
        // cells of 200, a radius of 60, mLeft 0 and mTop 150.
        float side = Math.min(w, h);
        mCellSize = side / COUNT;
        mRadius = mCellSize * 0.3f;
        mLeft = (w - side) / 2;
        mTop = (h - side) / 2;
    }

    private float centerX(int id) {
        // The column is (id-1)%3 and the row is (id-1)/3; with the 600x900 grid, id 6 is column 2,
        // row 1, so its center is (500, 450).
        return mLeft + ((id - 1) % COUNT + 0.5f) * mCellSize;
    }

    private float centerY(int id) {
        return mTop + ((id - 1) / COUNT + 0.5f) * mCellSize;
    }

    /**
     * The point (1 to 9) whose circle holds x, y, or 0.
     */
    private int findPoint(float x, float y) {
        for (int id = 1; id <= COUNT * COUNT; id++) {
            float dx = x - centerX(id);
            float dy = y - centerY(id);
            // Comparing squared distances avoids a square root; at 0.3 of a cell the circles leave
            // gaps, and a touch in a gap picks no point.
            if (dx * dx + dy * dy <= mRadius * mRadius) {
                return id;
            }
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanInput) {
            // Returning false for the down event means this view gets none of that gesture's later
            // events.
            return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch drops the previous pattern and its error color.
                clearShow();
                mTouching = true;
                addPoint();
                break;
            case MotionEvent.ACTION_MOVE:
                addPoint();
                break;
            case MotionEvent.ACTION_UP:
                mTouching = false;
                addPoint();
                finishGesture();
                break;
            case MotionEvent.ACTION_CANCEL:
                clearShow();
                break;
        }
        invalidate();
        return true;
    }

    private void addPoint() {
        int id = findPoint(mTouchX, mTouchY);
        // Only points the finger actually lands in are added, so a repeat visit changes nothing
        // and a point crossed between samples can be skipped.
        if (id != 0 && !mChoose.contains(id)) {
            mChoose.add(id);
        }
    }

    private void finishGesture() {
        // A gesture that touched no point reports nothing.
        if (mChoose.isEmpty()) {
            return;
        }
        // The listener gets a copy, so a later clearShow does not empty the list it holds.
        List<Integer> gesture = new ArrayList<>(mChoose);
        // With MIN_COUNT 3, four points are the fewest accepted; a shorter gesture uses no try and
        // never reaches onGesturePW.
        if (gesture.size() <= MIN_COUNT) {
            mShowError = true;
            if (mOnGestureLockViewListener != null) {
                mOnGestureLockViewListener.onErrorSelectCountLess(MIN_COUNT);
            }
            return;
        }
        if (mCheckPW) {
            int[] input = new int[gesture.size()];
            for (int i = 0; i < input.length; i++) {
                input[i] = gesture.get(i);
            }
            // Order matters: 1-2-3-5 does not match 5-3-2-1.
            boolean matched = Arrays.equals(input, mAnswer);
            if (!matched) {
                mShowError = true;
                mTryTimes--;
            }
            if (mOnGestureLockViewListener != null) {
                mOnGestureLockViewListener.onMatchPWResult(matched);
                if (!matched) {
                    // Starting from 5 tries, the third mismatch reports 2 remaining, and the fifth
                    // reports onErrorTryTimesMuch.
                    if (mTryTimes > 0) {
                        mOnGestureLockViewListener.onRemainderTryTimes(mTryTimes);
                    } else {
                        mOnGestureLockViewListener.onErrorTryTimesMuch();
                    }
                }
            }
        }
        // Reached after the match result whether it matched or not, and also when checking is off.
        if (mOnGestureLockViewListener != null) {
            mOnGestureLockViewListener.onGesturePW(gesture);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int markColor = mShowError ? COLOR_ERROR : COLOR_SELECTED;
        for (int id = 1; id <= COUNT * COUNT; id++) {
            boolean chosen = mChoose.contains(id);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(chosen ? markColor : COLOR_NORMAL);
            canvas.drawCircle(centerX(id), centerY(id), mRadius, mPaint);
            if (chosen) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(id), centerY(id), mRadius / 3, mPaint);
            }
        }
        if (mChoose.isEmpty()) {
            return;
        }
        mPath.reset();
        for (int i = 0; i < mChoose.size(); i++) {
            int id = mChoose.get(i);
            if (i == 0) {
                mPath.moveTo(centerX(id), centerY(id));
            } else {
                mPath.lineTo(centerX(id), centerY(id));
            }
        }
        // Only while touching does a trailing segment follow the finger; after release the path
        // ends at the last chosen point.
        if (mTouching) {
            mPath.lineTo(mTouchX, mTouchY);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(markColor);
        canvas.drawPath(mPath, mPaint);
    }

    public interface OnGestureLockViewListener {
        /**
         * 一次画完的手势，点的编号依次排列
         */
        void onGesturePW(List<Integer> gesturePW);

        void onMatchPWResult(boolean isMatched);

        void onRemainderTryTimes(int remainderTimes);

        /**
         * 输错次数用完
         */
        void onErrorTryTimesMuch();

        /**
         * 选的点太少，必须多于mustThanCount个
         */
        void onErrorSelectCountLess(int mustThanCount);
    }
}
