/*
 * Draws a pie chart from a list of colour-and-fraction beans and lets a tap pick one slice. Each
 * onDraw pass walks the list once, sweeps every slice from where the previous one ended, and
 * records a closed Path for each slice at that slice's index in paths. On a tap release, the point
 * is tested against those paths; a hit updates selectIndex, replays the grow animation and
 * notifies the listener. Each animation frame redraws the chosen slice at a larger radius. Paths
 * exist only after a draw, so a tap before the first drawn frame selects nothing.
 */
package com.quatator.mobilearbitrateoa.commom.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.mobilearbitrateoa.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PieChartView2<T extends PieChartView2.PicChartBean> extends View {
    /**
     * Angles are degrees measured clockwise from the positive x axis, the convention
     * Canvas.drawArc uses, so the first slice starts toward the lower right.
     */
    private final float DEFAULT_START_ANGLE = 45;
    private Paint mPieChartPaint;
    private int centerX, centerY;
    private int paddingTop, paddingBottom, paddingLeft, paddingRight;

    private int mOuterRadius;
    private float mStartAngle;
    private List<T> data;
    private ValueAnimator animatorTouch;
    /**
     * This scales the selected slice's radius and is animated from 1.0 to 1.07, so a 100px radius
     * grows to 107px. It stays at 1.0 until the first tap, so the default selection is drawn at
     * normal size.
     */
    private float touchAfterRadius = 1.0f;
    private OnSelectListener onSelectListener;
    private List<Path> paths = new ArrayList<>();
    /**
     * Index 1 is the second slice; with fewer than two slices no slice is drawn through
     * drawSelectPie.
     */
    private int selectIndex = 1;//默认选中项

    public PieChartView2(Context context) {
        this(context, null);
    }

    public PieChartView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The outer radius comes from the outRadius attribute and falls back to 100dp converted to
        // pixels; the attributes are read through ContextUtils.context, not the constructor's
        // context.
        TypedArray a = ContextUtils.context.obtainStyledAttributes(attrs, R.styleable.PieChartView);
        mOuterRadius = a.getDimensionPixelSize(R.styleable.PieChartView_outRadius, ScreenUtils.dip2px(100));
        a.recycle();
        // Padding is captured once here, so later padding changes move neither the centre nor the
        // wrap-content size.
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        initPaint();
        initAnimator();
    }

    private void initAnimator() {
        // Each start replays the full 1.0 to 1.07 run over 400 ms; every frame stores the value
        // and requests a redraw.
        animatorTouch = ValueAnimator.ofFloat(1.0f, 1.07f);
        animatorTouch.setDuration(400);
        animatorTouch.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                touchAfterRadius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    private void initPaint() {
        mPieChartPaint = new Paint();
        mPieChartPaint.setStyle(Paint.Style.FILL);
        mPieChartPaint.setAntiAlias(true);
        mPieChartPaint.setFilterBitmap(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // The wrap-content size is the diameter plus padding: a 300px radius with 10px on each
        // side gives 620px.
        int mWidth = mOuterRadius * 2 + paddingLeft + paddingRight;
        int mHeight = mOuterRadius * 2 + paddingTop + paddingBottom;

        // When neither dimension is WRAP_CONTENT, the size already set by super.onMeasure is kept.
        if (getLayoutParams().width == LayoutParams.WRAP_CONTENT
                && getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(mWidth, mHeight);
        } else if (getLayoutParams().width == LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(mWidth, heightSize);
        } else if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, mHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The centre is the middle of the padded content area: for w=620 with 10px padding on each
        // side, centerX = 10 + 600/2 = 310.
        centerX = paddingLeft + ((w - paddingLeft - paddingRight) / 2);
        centerY = paddingTop + ((h - paddingTop - paddingBottom) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both draw methods advance mStartAngle and append to paths, so both are reset on every
        // pass. Nothing is drawn until setData is called.
        mStartAngle = DEFAULT_START_ANGLE;
        paths.clear();
        for (int i = 0; data != null && i < data.size(); i++) {
            T t = data.get(i);
            if (i == selectIndex) {
                drawSelectPie(canvas, t, i);
            } else {
                drawPie(canvas, t, i);
            }
        }
    }

    private void drawPie(Canvas canvas, T t, int index) {
        mPieChartPaint.setColor(t.getColor());
        // percent is a fraction of the circle, so 0.25 gives a 90 degree sweep; fractions summing
        // above 1 run past the start and overlap earlier slices.
        float mAngle = 360 * t.getPercent();
        RectF rectF = new RectF(centerX - mOuterRadius, centerY - mOuterRadius,
                centerX + mOuterRadius, centerY + mOuterRadius);
        canvas.drawArc(rectF, mStartAngle, mAngle, true, mPieChartPaint);
        // The touch path must be recorded before mStartAngle advances, because addTouchPath reads
        // it as this slice's start.
        addTouchPath(rectF, mOuterRadius, mAngle, index);
        mStartAngle += mAngle;
    }

    private void drawSelectPie(Canvas canvas, T t, int index) {
        mPieChartPaint.setColor(t.getColor());
        float mAngle = 360 * t.getPercent();
        // Only the radius grows and the oval stays centred, so the selected slice sticks out past
        // its neighbours along its arc.
        float mRadiusTemp = mOuterRadius * touchAfterRadius;
        RectF rectF = new RectF(centerX - mRadiusTemp, centerY - mRadiusTemp,
                centerX + mRadiusTemp, centerY + mRadiusTemp);
        canvas.drawArc(rectF, mStartAngle, mAngle, true, mPieChartPaint);
        addTouchPath(rectF, mRadiusTemp, mAngle, index);
        mStartAngle += mAngle;
    }

    /**
     * Builds a closed triangle from the centre to both arc end points, then adds the arc as a
     * separate contour, so the region covers the slice. Inserting at index keeps paths aligned
     * with data, because onDraw clears the list and visits indices in order.
     */
    private void addTouchPath(RectF rectF, float raduis, float mAngle, int index) {
        Path path = new Path();
        path.moveTo(centerX, centerY);
        path.lineTo((float) (centerX + raduis * Math.cos(mStartAngle * Math.PI / 180)),
                (float) (centerY + raduis * Math.sin(mStartAngle * Math.PI / 180)));
        path.lineTo((float) (centerX + raduis * Math.cos((mStartAngle + mAngle) * Math.PI / 180)),
                (float) (centerY + raduis * Math.sin((mStartAngle + mAngle) * Math.PI / 180)));
        path.close();
        path.addArc(rectF, mStartAngle, mAngle);
        paths.add(index, path);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                int touchX = (int) event.getX();
                int touchY = (int) event.getY();
                double distance = Math.sqrt((touchX - centerX) * (touchX - centerX) +
                        (touchY - centerY) * (touchY - centerY));
                // A release point inside several overlapping paths calls onTouchPie for each one,
                // so the highest matching index ends up selected.
                for (int i = 0; i < paths.size(); i++) {
                    Path path = paths.get(i);
                    final Region region = new Region();
                    // Each path is turned into a Region clipped to the view bounds, so the point
                    // can be tested.
                    region.setPath(path, new Region(0, 0,
                            getWidth(), getHeight()));
                    if (region.contains(touchX, touchY)) {
                        onTouchPie(i);
                    }
                }

                break;
        }
        // Returning true for every action, including ACTION_DOWN, keeps the gesture coming to this
        // view so that ACTION_UP arrives.
        return true;
    }

    /**
     * Restarting the animator makes the newly chosen slice grow from radius 1.0; the listener
     * receives the index into the data list.
     */
    private void onTouchPie(int i) {
        selectIndex = i;
        animatorTouch.start();
        if (onSelectListener != null) {
            onSelectListener.onSelect(i);
        }
        invalidate();
    }

    /**
     * The list is stored by reference, so later changes to it appear on the next redraw.
     */
    public void setData(List<T> picChartBeen) {
        data = picChartBeen;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }

    /**
     * Per-slice input: a colour int passed straight to Paint.setColor, and a fraction of the full
     * circle.
     */
    public static class PicChartBean implements Serializable {
        private static final long serialVersionUID = 1;
        private int color;
        private float percent;

        public PicChartBean(int color, float percent) {
            this.color = color;
            this.percent = percent;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public float getPercent() {
            return percent;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }
    }

}
