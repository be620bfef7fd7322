/*
 * Draws a ring chart from a list of beans and lets the user tap a slice to pop it outward. Each
 * slice sweeps percent × 360 degrees clockwise, starting where the previous slice ended. Each
 * onDraw pass walks the data in order, paints every slice and rebuilds two wedge paths per index,
 * one at the outer radius and one at the inner radius; the difference between them is the ring
 * segment used for hit testing. onTouchEvent tests the finger-up point against those paths, stores
 * the selected index, starts the pop-out animator and notifies the listener.
 */
package com.quatator.mobilearbitrateoa.commom.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.mobilearbitrateoa.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Slices can be any subclass of PicChartBean, so callers can carry extra data per slice while the
 * view reads only color and percent.
 */
public class PieChartView4<T extends PieChartView4.PicChartBean> extends View {

    /**
     * Fill paint used for normal slices and for painting the background colour over the centre.
     */
    private Paint mPieChartPaint;

    /**
     * Stroke paint for the selected slice; its width equals the ring thickness, so one arc covers
     * the whole ring band.
     */
    private Paint mSelectPieChartPaint;

    /**
     * When null, the loop in onDraw is skipped and only the centre circle is painted.
     */
    private List<T> data;

    private final float DEFAULT_START_ANGLE = 0;

    /**
     * Running angle in degrees. It is reset in each onDraw, read by addTouchPath and then advanced
     * by each slice's sweep.
     */
    private float mStartAngle;

    /**
     * Outer radius of the ring; it defaults to 0 when the attribute is absent.
     */
    private int mOuterRadius;

    /**
     * Ring thickness; the inner radius is mOuterRadius minus this value.
     */
    private int mStrokeWidth = ScreenUtils.dip2px(40);

    private int paddingLeft;

    private int paddingRight;

    private int paddingTop;

    private int paddingBottom;

    private int centerX;

    private int centerY;

    private int bgColor;

    /**
     * 包的是圆环的外圆轨迹
     */
    private List<Path> outCirclePaths = new ArrayList<>();

    /**
     * Indexed like data, with a null entry for any slice whose sweep is zero or less.
     */
    private List<Path> innerCirclePaths = new ArrayList<>();

    /**
     * Distance the selected slice is pushed out from the centre. Measuring also reads it, and the
     * animator overwrites it on each frame.
     */
    private float mTouchAfterOffset=ScreenUtils.dip2px(10);

    /**
     * -1 means no slice is selected.
     */
    private int selectIndex = -1;


    public PieChartView4(Context context) {
        this(context, null);
    }

    public PieChartView4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public PieChartView4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(AttributeSet attrs) {
        // Attribute values fall back to the field defaults above, or to 0 and white.
        TypedArray typedArray = ContextUtils.context.obtainStyledAttributes(attrs, R.styleable.PieChartView);
        mOuterRadius = typedArray.getDimensionPixelSize(R.styleable.PieChartView_outRadius, 0);
        mStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.PieChartView_strokeWidth, mStrokeWidth);
        mTouchAfterOffset=typedArray.getDimensionPixelSize(R.styleable.PieChartView_touchAfterOffset,(int)mTouchAfterOffset);
        bgColor =typedArray.getColor(R.styleable.PieChartView_bgColor,Color.WHITE);
        typedArray.recycle();

        // Padding is captured once here, so measuring and centring use the values present at
        // construction.
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();

        // Both calls must follow the attribute read: initPaint reads mStrokeWidth, and
        // initAnimator reads mTouchAfterOffset as its end value.
        initPaint();
        initAnimator();
    }

    private ValueAnimator animatorTouch;

    private void initAnimator() {
        // Animates the offset from 1 up to the configured value, so the selected slice slides
        // outward.
        animatorTouch = ValueAnimator.ofFloat(1f, mTouchAfterOffset);
        // 设置动画运行的时长
        animatorTouch.setDuration(400);
        animatorTouch.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the current offset and redraws, so drawSelectPie places the
                // slice a little farther out.
                mTouchAfterOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    private void initPaint() {
        mPieChartPaint = new Paint();
        mPieChartPaint.setStyle(Paint.Style.FILL);
        mPieChartPaint.setAntiAlias(true);
        mPieChartPaint.setFilterBitmap(true);

        mSelectPieChartPaint = new Paint();
        mSelectPieChartPaint.setStrokeWidth(mStrokeWidth);
        mSelectPieChartPaint.setStyle(Paint.Style.STROKE);
        mSelectPieChartPaint.setAntiAlias(true);
        mSelectPieChartPaint.setFilterBitmap(true);
    }

    private int mWidth,mHeight;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wSpeceSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Leaves room for the popped slice on both sides; for example, radius 100, padding 10 per
        // side and offset 10 give 200 + 20 + 20 = 240.
        mWidth = (int) (mOuterRadius * 2 + paddingLeft + paddingRight+mTouchAfterOffset*2);
        mHeight = (int) (mOuterRadius * 2 + paddingTop + paddingBottom+mTouchAfterOffset*2);

        // If neither dimension is wrap_content, the size chosen by super.onMeasure stays in
        // effect.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
                && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(mWidth,mHeight);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(mWidth,hSpecSize);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(wSpeceSize,mHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centre of the content area; for example, w = 240 with padding 10 per side gives 10 + 220
        // / 2 = 120.
        centerX = paddingLeft + (w - paddingLeft - paddingRight) / 2;
        centerY = paddingTop + (h - paddingTop - paddingBottom) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mStartAngle = DEFAULT_START_ANGLE;

        // Both lists are emptied so that addTouchPath can insert at index i and keep them aligned
        // with data.
        innerCirclePaths.clear();
        outCirclePaths.clear();
        for (int i = 0; data != null && i < data.size(); i++) {
            T pieChartBean = data.get(i);
            if (i == selectIndex) {
                drawSelectPie(canvas, pieChartBean, i);
            } else {
                drawPie(canvas, pieChartBean, i);
            }
        }

        //绘制剩余剩余部分
        drawInnerCircle(canvas);
    }

    /**
     * A 360-degree sector in the background colour over the inner rectangle blanks the centre,
     * which turns the filled wedges into a ring.
     */
    private void drawInnerCircle(Canvas canvas) {
        RectF rectF3 = new RectF(centerX - mOuterRadius + mStrokeWidth, centerY - mOuterRadius + mStrokeWidth, centerX + mOuterRadius - mStrokeWidth, centerY + mOuterRadius - mStrokeWidth);
        mPieChartPaint.setColor(bgColor);
        canvas.drawArc(rectF3, mStartAngle, 360, true, mPieChartPaint);
    }

    /**
     * 画圆环
     *
     * @param canvas
     * @param pieChartBean
     */
    private void drawPie(Canvas canvas, T pieChartBean, int position) {
        // For example, percent 0.25 gives a 90-degree sweep.
        float mAngle = 360 * pieChartBean.getPercent();

        RectF rectF = new RectF(centerX - mOuterRadius, centerY - mOuterRadius, centerX + mOuterRadius, centerY + mOuterRadius);
        RectF rectF3 = new RectF(centerX - mOuterRadius + mStrokeWidth, centerY - mOuterRadius + mStrokeWidth, centerX + mOuterRadius - mStrokeWidth, centerY + mOuterRadius - mStrokeWidth);

        // A zero-sweep slice is not drawn, but its touch path is still recorded so that the list
        // indices stay aligned.
        if (mAngle != 0) {
            //画粗圆环
            mPieChartPaint.setColor(pieChartBean.getColor());
            // A full-radius wedge in the slice colour.
            canvas.drawArc(rectF, mStartAngle, mAngle, true, mPieChartPaint);

            //画内部的外圆环
            mPieChartPaint.setColor(bgColor);
            // The same wedge at the inner radius in the background colour, which leaves only the
            // ring segment visible.
            canvas.drawArc(rectF3, mStartAngle, mAngle, true, mPieChartPaint);
        }
        RectF tempF = new RectF(centerX - mOuterRadius, centerY - mOuterRadius, centerX + mOuterRadius, centerY + mOuterRadius);
        addTouchPath(canvas, tempF, mOuterRadius, mAngle, position);

        mStartAngle += mAngle;
    }


    /**
     * 画点击出项出来的圆环
     *
     * @param canvas
     * @param pieChartBean
     */
    private void drawSelectPie(Canvas canvas, T pieChartBean, int position) {
        float mAngle = 360 * pieChartBean.getPercent();

        // Moves the slice along its bisector; for example, start 0, sweep 90 and offset 10 give a
        // bisector at 45° and dx = dy ≈ 7.07.
        float otherXY = (float) (mTouchAfterOffset * Math.cos(((mAngle / 2 + mStartAngle) * Math.PI / 180)));
        float otherY = (float) (mTouchAfterOffset * Math.sin(((mAngle / 2 + mStartAngle) * Math.PI / 180)));

        // Inset by half the stroke, so the stroked arc spans from the inner radius to the outer
        // radius; the rectangle is shifted by the same offset.
        RectF rectF = new RectF(centerX - mOuterRadius + mStrokeWidth / 2 + otherXY, centerY - mOuterRadius + mStrokeWidth / 2 + otherY, centerX + mOuterRadius - mStrokeWidth / 2 + otherXY, centerY + mOuterRadius - mStrokeWidth / 2 + otherY);

        mSelectPieChartPaint.setColor(pieChartBean.getColor());
        canvas.drawArc(rectF, mStartAngle, mAngle, false, mSelectPieChartPaint);

        // The touch wedge is shifted by the same amount, so the hit area follows the moved slice.
        RectF tempF = new RectF(centerX - mOuterRadius + otherXY, centerY - mOuterRadius + otherY, centerX + mOuterRadius + otherXY, centerY + mOuterRadius + otherY);
        addTouchPath(canvas, tempF, mOuterRadius, mAngle, position);
        mStartAngle += mAngle;
    }

    /**
     * Builds a closed wedge from the rectangle centre: a line to the start angle on the circle, an
     * arc over the sweep, then a close back to the centre. A second wedge at radius minus stroke
     * gives the hole. It reads mStartAngle, so it must run before the caller advances it.
     */
    private void addTouchPath(Canvas canvas, RectF rectF, float raduis, float mAngle, int index) {
        Path path = new Path();
        int centerX = (int) rectF.centerX();
        int centerY = (int) rectF.centerY();

        path.moveTo(centerX, centerY);
        path.lineTo((float) (centerX + raduis * Math.cos(mStartAngle * Math.PI / 180)), (float) (centerY + raduis * Math.sin(mStartAngle * Math.PI / 180)));
        path.arcTo(rectF, mStartAngle, mAngle);
        path.close();

        Path path2 = new Path();

        // Inset on every side by the stroke width, which matches the inner radius.
        RectF rectF2 = new RectF(rectF.left + mStrokeWidth, rectF.top + mStrokeWidth, rectF.right - mStrokeWidth, rectF.bottom - mStrokeWidth);

        int centterX2 = (int) rectF2.centerX();
        int centterY2 = (int) rectF2.centerY();
        path2.moveTo(centterX2, centterY2);
        path2.lineTo((float) (centterX2 + (raduis - mStrokeWidth) * Math.cos(mStartAngle * Math.PI / 180)), (float) (centterY2 + (raduis - mStrokeWidth) * Math.sin(mStartAngle * Math.PI / 180)));
        path2.arcTo(rectF2, mStartAngle, mAngle);
        path2.close();

        // For the selected slice, the start and sweep are logged and the inner wedge is outlined
        // in red at 3 px.
        if (index == selectIndex) {
            CommonLogUtils.logD("mStartAngle::" + mStartAngle + ",mAngle::" + mAngle);
            Paint paint = new Paint();
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.RED);
            canvas.drawPath(path2, paint);
        }

        // A null entry makes isClick reject this index. add(index, …) depends on each list's size
        // equalling index, which holds because the lists are cleared and filled in order.
        if (mAngle <=0) {
            outCirclePaths.add(index, null);
            innerCirclePaths.add(index, null);
        } else {
            outCirclePaths.add(index, path);
            innerCirclePaths.add(index, path2);
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP does hit testing. Returning true for every event keeps the gesture on
        // this view, so the UP event arrives.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // If several segments contain the point, each one triggers onTouchPie and the last
                // matching index stays selected.
                for (int i = 0; i < outCirclePaths.size(); i++) {
                    if (isClick(i, x, y)) {
                        onTouchPie(i);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 区域判断
     *
     * @param index
     * @param x
     * @param y
     * @return
     */
    private boolean isClick(int index, int x, int y) {
        boolean b = false;
        Path path0 = outCirclePaths.get(index);
        Path path2 = innerCirclePaths.get(index);
        if (path0 == null) {
            return false;
        }
        if (path2 == null) {
            return false;
        }
        //当前位置
        Region region1 = new Region();
        // Regions are clipped to the view size, so touch areas outside 0..getWidth() and
        // 0..getHeight() are dropped.
        region1.setPath(path0, new Region(0, 0, getWidth(), getHeight()));

        Region region2 = new Region();
        region2.setPath(path2, new Region(0, 0, getWidth(), getHeight()));

        b = region1.contains(x, y) && !region2.contains(x, y);

        return b;
    }

    /**
     * The animator restarts from 1 on each tap, so tapping the selected slice again replays the
     * pop-out.
     */
    private void onTouchPie(int position) {
        selectIndex = position;
        animatorTouch.start();
        if (onSelectListener != null) {
            onSelectListener.onSelect(position);
        }
        invalidate();
    }

    /**
     * Percent values are fractions of a full turn: 0.5 gives 180 degrees. A total below 1 leaves
     * part of the ring unpainted, and a total above 1 wraps past the start.
     */
    public void setData(List<T> pieChartBeen) {
        this.data = pieChartBeen;
        invalidate();
    }

    private OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Receives the data index of the tapped slice.
     */
    public interface OnSelectListener {
        void onSelect(int position);
    }

    /**
     * color is passed directly to Paint.setColor; percent is the slice's fraction of the circle.
     */
    public static class PicChartBean implements Serializable {

        private static final long serialVersionUID = 1L;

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
