/*
 * Draws a pie chart from a list of colour-and-fraction beans and lets a tap select one slice,
 * which then slides outward along its bisector. Each onDraw pass walks the list once, sweeps each
 * slice from where the previous one ended, and stores a hit-test Path for each slice at that
 * slice's index in paths. On a tap release, the point is tested against those paths inside the
 * pie's bounding square. A hit sets selectIndex, replays the animation that drives the outward
 * shift, and notifies the listener. Zero-angle slices are not painted but still get a path, so
 * indices stay aligned with the data list.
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

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.mobilearbitrateoa.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PieChartView3<T extends PieChartView3.PicChartBean> extends View {
    /**
     * Angles are degrees measured clockwise from the positive x axis, as Canvas.drawArc uses them,
     * so the first slice starts toward the lower right.
     */
    private final float DEFAULT_START_ANGLE = 45;
    private Paint mPieChartPaint;
    private int centerX, centerY;//扇形中心点
    private int paddingTop, paddingBottom, paddingLeft, paddingRight;

    private int mOuterRadius;//扇形半径
    private float mStartAngle;
    private List<T> data;//扇形数据
    private ValueAnimator animatorTouch;//动画
    /**
     * This scales the radius used for the selected slice; it is animated from 1.0 to 1.07, and the
     * excess over 1.0 becomes the outward shift.
     */
    private float touchAfterRadius = 1.0f;//动画半径
    private OnSelectListener onSelectListener;//选中事件回调
    private List<Path> paths = new ArrayList<>();//当前各个扇形区域的路径
    /**
     * -1 matches no index, so nothing is drawn as selected until a tap.
     */
    private int selectIndex = -1;//选中项

    public PieChartView3(Context context) {
        this(context, null);
    }

    public PieChartView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The outer radius comes from outRadius and falls back to 100dp in pixels; the attributes
        // are read through ContextUtils.context.
        TypedArray a = ContextUtils.context.obtainStyledAttributes(attrs, R.styleable.PieChartView);
        mOuterRadius = a.getDimensionPixelSize(R.styleable.PieChartView_outRadius, ScreenUtils.dip2px(100));
        a.recycle();
        // Padding is captured once here, so later padding changes do not affect the centre or the
        // wrap-content size.
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        initPaint();
        initAnimator();
    }

    private void initAnimator() {
        // Each start replays the full 1.0 to 1.07 run over 400 ms, storing every value and
        // requesting a redraw.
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
        // side gives 620px. If neither dimension is WRAP_CONTENT, super.onMeasure's size stands.
        int mWidth = mOuterRadius * 2 + paddingLeft + paddingRight;
        int mHeight = mOuterRadius * 2 + paddingTop + paddingBottom;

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
        // The centre is the middle of the padded content area: w=620 with 10px padding on each
        // side gives centerX = 310.
        centerX = paddingLeft + ((w - paddingLeft - paddingRight) / 2);
        centerY = paddingTop + ((h - paddingTop - paddingBottom) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing advances mStartAngle and appends to paths, so both are reset on every pass.
        // Nothing is drawn until data is set.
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
        // percent is a fraction of the circle: 0.25 gives a 90 degree sweep, and a total above 1
        // overlaps earlier slices.
        float mAngle = 360 * t.getPercent();
        mPieChartPaint.setColor(t.getColor());
        RectF rectF = new RectF(centerX - mOuterRadius, centerY - mOuterRadius,
                centerX + mOuterRadius, centerY + mOuterRadius);
        CommonLogUtils.logD("mStartAngle:" + mStartAngle + ",mAngle:" + mAngle);
        //角度为0时不绘制
        if (mAngle != 0) {
            canvas.drawArc(rectF, mStartAngle, mAngle, true, mPieChartPaint);
        }
        // The path is recorded even for a zero sweep so that each slice keeps its index in paths;
        // it must be recorded before mStartAngle advances.
        addTouchPath(rectF, mOuterRadius, mAngle, index);
        mStartAngle += mAngle;
    }

    private void drawSelectPie(Canvas canvas, T t, int index) {
        mPieChartPaint.setColor(t.getColor());
        float mAngle = 360 * t.getPercent();
        float mRadiusTemp = mOuterRadius * touchAfterRadius;
        canvas.save();
        // The shift follows the slice's bisector. For a slice from 45 to 135 degrees the centre
        // angle is 90, so the whole shift goes straight down.
        double centerAngle = (mStartAngle + mAngle / 2) * Math.PI / 180;//中点角度
        float translateX = (float) ((mRadiusTemp - mOuterRadius) * Math.cos(centerAngle));//x方向偏移
        float translateY = (float) ((mRadiusTemp - mOuterRadius) * Math.sin(centerAngle));//y方向偏移
        canvas.translate(translateX, translateY);
        // off is the shift length, which equals mRadiusTemp minus mOuterRadius while the animated
        // radius is at least the base radius.
        float off = (float) Math.sqrt(translateX * translateX + translateY * translateY);
        RectF rectF;
        // The oval is shrunk by off on every side, whichever way the shift points. With radius
        // 107 and off 7, the half-size is 100.
        rectF = new RectF(centerX - mRadiusTemp + off, centerY - mRadiusTemp + off,
                centerX + mRadiusTemp - off, centerY + mRadiusTemp - off);
        if (mAngle != 0) {
            canvas.drawArc(rectF, mStartAngle, mAngle, true, mPieChartPaint);
        }
        // canvas.translate affects drawing only. The touch path is therefore built unshifted
        // around the centre, using the animated radius and the shrunk oval.
        addTouchPath(rectF, mRadiusTemp, mAngle, index);
        mStartAngle += mAngle;
        // Restoring removes the translation, so later slices are drawn unshifted.
        canvas.restore();
    }

    /**
     * Builds a closed triangle from the centre to both arc end points, then adds the arc as its
     * own contour, so the region covers the slice. Inserting at index keeps paths aligned with
     * data, because onDraw clears the list and visits indices in ascending order.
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
                // A point inside several paths calls onTouchPie for each one, so the highest
                // matching index is the one left selected.
                for (int i = 0; i < paths.size(); i++) {
                    Path path = paths.get(i);
                    final Region region = new Region();
                    // Region clip is the square around the pie centre, two radii wide. Points
                    // outside it match no slice.
                    region.setPath(path, new Region(centerX - mOuterRadius, centerY - mOuterRadius,
                            centerX + mOuterRadius, centerY + mOuterRadius));
                    if (region.contains(touchX, touchY)) {
                        onTouchPie(i);
                    }
                }
                break;
        }
        // Returning true for every action keeps the gesture on this view, so ACTION_UP reaches it.
        return true;
    }

    /**
     * Restarting the animator replays the outward slide from no shift; the listener receives the
     * index into the data list.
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
     * The list is kept by reference, so later edits to it appear on the next redraw.
     */
    public void setData(List<T> pieChartBeen) {
        data = pieChartBeen;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }

    /**
     * Per-slice input: a colour int passed to Paint.setColor, and a fraction of the full circle
     * that becomes the sweep angle.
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
