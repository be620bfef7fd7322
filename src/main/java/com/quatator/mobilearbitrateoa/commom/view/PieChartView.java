/*
 * Draws a ring chart whose slices run clockwise from the 3 o'clock position, each taking 360 times
 * its bean's percent in degrees. Every slice is painted as a full wedge, then covered from the
 * centre by a wedge in the background colour, leaving only the ring band. The selected slice is
 * instead pushed outward along its middle angle and stroked after the centre is covered. While
 * drawing, each slice's outer and inner wedge paths are cached by index, and on a finger lift
 * onTouchEvent hit-tests the band between them. A hit stores the index, replays the offset
 * animation, tells the listener and redraws.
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
import android.view.ViewGroup;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.mobilearbitrateoa.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 饼图.
 */
public class PieChartView<T extends PieChartView.PicChartBean> extends View {

    /**
     * Set in onSizeChanged as the middle of the padded area; every rect in drawing and hit-testing
     * is built around it.
     */
    private int centerX;//圆心坐标X
    private int centerY;//圆心坐标Y

    private final float DEFAULT_START_ANGLE = 0;// 绘制起始位置,此处为焦点向右
    private Paint mPieChartPaint;   // 绘图
    private float mStartAngle = DEFAULT_START_ANGLE; //绘制扇形的起始角度
    private int mWidth, mHeight; //控件宽、高
    /**
     * Comes only from the outRadius attribute and defaults to 0, in which case no slice has any
     * size.
     */
    private int mOuterRadius;//扇形的半径
    /**
     * The thickness of the ring band: inner wedges use the radius minus this value.
     */
    private int mStrokeWidth = ScreenUtils.dip2px(40);//空心的圆的画笔宽度
    /**
     * The four paddings are read once in init, so later padding changes do not move the chart.
     */
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    /**
     * Painted over the centre of each wedge, so it must match what is behind the view for the ring
     * effect to hold.
     */
    private int bgColor; // 中间背景色

    private ValueAnimator animatorTouch;

    private List<T> data;
    private OnSelectListener onSelectListener;
    /**
     * 缓存外圈path,用于判断是否点击了此扇形
     */
    private List<Path> outCirclePaths = new ArrayList<>();
    /**
     * 缓存内圈path,用于判断是否点击了此扇形
     */
    private List<Path> innerCirclePaths = new ArrayList<>();

    /**
     * Used both to enlarge the measured size and as the outward shift of the selected slice; the
     * animator rewrites it on each frame.
     */
    private float mTouchAfterOffset = ScreenUtils.dip2px(10);// 点击偏移量

    /**
     * -1 selects no slice, so every slice is drawn by drawPie until one is touched.
     */
    private int selectIndex = -1;// 选中的那一项
    /**
     * selectT and the fields after it record the selected arc during the slice loop, so onDraw can
     * stroke it after the centre is covered.
     */
    private T selectT;
    private RectF selectRectF;
    private float selectStartAngle;
    private float selectAngle;
    private Paint mSelectPieChartPaint;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Attributes are resolved through ContextUtils.context rather than the constructor's
        // context.
        TypedArray a = ContextUtils.context.obtainStyledAttributes(attrs, R.styleable.PieChartView);

        mOuterRadius = a.getDimensionPixelSize(R.styleable.PieChartView_outRadius, 0);
        mStrokeWidth = a.getDimensionPixelSize(R.styleable.PieChartView_strokeWidth, mStrokeWidth);
        mTouchAfterOffset = a.getDimensionPixelSize(R.styleable.PieChartView_touchAfterOffset, (int) mTouchAfterOffset);
        bgColor = a.getColor(R.styleable.PieChartView_bgColor, 0xffffffff);
        // The TypedArray is recycled only after every attribute is read.
        a.recycle();

        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        // The animator is built after the attributes so its end value is the configured offset.
        initPaint();
        initAnimator();
    }

    private void initAnimator() {
        // The end value is fixed at creation; each start slides the selected slice from 1 pixel
        // out to the full offset over 400 ms.
        animatorTouch = ValueAnimator.ofFloat(1, mTouchAfterOffset);
        animatorTouch.setDuration(400);
        animatorTouch.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Writing the field and invalidating makes each frame redraw the selected slice
                // further out.
                mTouchAfterOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    private void initPaint() {
        mPieChartPaint = new Paint();
        mPieChartPaint.setStyle(Paint.Style.FILL); //填充
        mPieChartPaint.setAntiAlias(true);//抗锯齿
        mPieChartPaint.setFilterBitmap(true);

        mSelectPieChartPaint = new Paint();
        // The stroke is as wide as the ring band, so an arc stroked on the band's middle radius
        // fills the band exactly.
        mSelectPieChartPaint.setStrokeWidth(mStrokeWidth);
        mSelectPieChartPaint.setStyle(Paint.Style.STROKE);
        mSelectPieChartPaint.setAntiAlias(true);//抗锯齿
        mSelectPieChartPaint.setFilterBitmap(true);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // The wanted size is the diameter plus padding plus room for the offset on both sides:
        // radius 100, no padding and offset 10 give 220.
        mWidth = (int) (mOuterRadius * 2 + paddingLeft + paddingRight + 2 * mTouchAfterOffset);
        mHeight = (int) (mOuterRadius * 2 + paddingTop + paddingBottom + 2 * mTouchAfterOffset);

        // Each wrap_content side takes the computed size and the other side the spec size; with
        // neither side on wrap_content the size from super.onMeasure stands.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
                && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(mWidth, mHeight);

        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(mWidth, heightSpecSize);

        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSpecSize, mHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // With w = 220 and no padding, centerX is 110.
        this.centerX = paddingLeft + (w - paddingLeft - paddingRight) / 2;
        this.centerY = paddingTop + (h - paddingTop - paddingBottom) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Start angle, cached paths and the selected slice are reset on every draw so the path
        // indices match data positions. Nothing is drawn for the slices until data is set.
        mStartAngle = DEFAULT_START_ANGLE;
        innerCirclePaths.clear();
        outCirclePaths.clear();
        selectT = null;

        // Slices are drawn in list order, so each one's start angle is the sum of the angles
        // before it.
        for (int i = 0; data != null && i < data.size(); i++) {
            T t = data.get(i);
            if (i == selectIndex) {
                drawSelectPie(canvas, t, i);
            } else {
                drawPie(canvas, t, i);
            }
        }
        // Covers the centre after all plain slices; the selected arc is drawn afterwards so it
        // isn't hidden.
        drawInnerCircle(canvas);
        if (selectT != null) {
            mSelectPieChartPaint.setColor(selectT.getColor());
            canvas.drawArc(selectRectF, selectStartAngle, selectAngle, false, mSelectPieChartPaint);
        }
    }

    /**
     * 绘制中间覆盖层
     *
     * @param canvas
     */
    private void drawInnerCircle(Canvas canvas) {

        // The inner rect is inset by the ring thickness on every side, giving a radius of
        // mOuterRadius minus mStrokeWidth.
        RectF rectFInner = new RectF(centerX - mOuterRadius + mStrokeWidth, centerY - mOuterRadius + mStrokeWidth,
                centerX + mOuterRadius - mStrokeWidth, centerY + mOuterRadius - mStrokeWidth);
        mPieChartPaint.setColor(bgColor);
        // 为了防止显示显示中间圈不准,固定360度
        canvas.drawArc(rectFInner, mStartAngle, 360, true, mPieChartPaint);

    }

    private void drawPie(Canvas canvas, T t, int index) {

        // percent is a fraction of the whole circle: 0.25 gives a 90-degree slice.
        float mAngle = 360 * t.getPercent();

        final RectF rectF = new RectF(centerX - mOuterRadius, centerY - mOuterRadius, centerX
                + mOuterRadius, centerY + mOuterRadius);

        final RectF rectFInner = new RectF(centerX - mOuterRadius + mStrokeWidth, centerY - mOuterRadius + mStrokeWidth,
                centerX + mOuterRadius - mStrokeWidth, centerY + mOuterRadius - mStrokeWidth);

        // 防止出现一点显示
        if (mAngle != 0) {
            mPieChartPaint.setColor(t.getColor());
            // With useCenter true this fills a wedge from the centre; the background wedge below
            // then covers all but the outer band.
            canvas.drawArc(rectF, mStartAngle, mAngle, true, mPieChartPaint);
            // 中间背景色了下背景色,再画一个空心扇形
            mPieChartPaint.setColor(bgColor);
            canvas.drawArc(rectFInner, mStartAngle, mAngle, true, mPieChartPaint);

        }

        // The hit area uses the same, unshifted circle as the drawn slice.
        final RectF rectFTouch = new RectF(centerX - mOuterRadius, centerY - mOuterRadius, centerX + mOuterRadius, centerY + mOuterRadius);
        addTouchPath(canvas, rectFTouch, mOuterRadius, mAngle, index);

        // Advancing the start angle places the next slice right after this one.
        mStartAngle += mAngle;
    }


    /**
     * 被点击的扇形的绘制位置会有偏移
     *
     * @param canvas
     * @param index
     */
    private void drawSelectPie(Canvas canvas, T t, int index) {
        float mAngle = 360 * t.getPercent();

        // 此处的角度要包括上一次总共的角度和当前角度的一半,也就是"mStartAngle"角度再加上"mAngle / 2"的角度
        final double dx = mTouchAfterOffset * Math.cos(((mStartAngle + mAngle / 2) * Math.PI / 180));
        final double dy = mTouchAfterOffset * Math.sin(((mStartAngle + mAngle / 2) * Math.PI / 180));


        // Inset by half the stroke width so that a stroke mStrokeWidth wide covers from the inner
        // radius out to the outer radius, moved by dx and dy.
        final RectF rectF = new RectF(centerX - mOuterRadius + mStrokeWidth / 2 + (float) dx,
                centerY - mOuterRadius + mStrokeWidth / 2 + (float) dy,
                centerX + mOuterRadius - mStrokeWidth / 2 + (float) dx,
                centerY + mOuterRadius - mStrokeWidth / 2 + (float) dy);

        // Only recorded here; onDraw strokes it after drawInnerCircle.
        selectT = t;
        selectStartAngle = mStartAngle;
        selectRectF = rectF;
        selectAngle = mAngle;

        // The hit area moves with the displaced slice, so touches are tested where it is drawn.
        final RectF rectFTouch = new RectF(centerX - mOuterRadius + (float) dx, centerY - mOuterRadius + (float) dy,
                centerX + mOuterRadius + (float) dx, centerY + mOuterRadius + (float) dy);

        addTouchPath(canvas, rectFTouch, mOuterRadius, mAngle, index);

        mStartAngle += mAngle;
    }

    /**
     * 缓存path,用于判断此扇形是否被点击了
     */
    private void addTouchPath(Canvas canvas, RectF rectF, float raduis, float mAngle, int index) {
        //外圈的path
        Path outCirclePath = new Path();

        // 以rectF的中心为圆心顺时针画出mAngle度的扇形
        //a.首先moveTo到圆心,
        int outCircleCenterX = (int) rectF.centerX();
        int outCircleCenterY = (int) rectF.centerY();
        // The outer path is a closed wedge: centre, out to the start angle on the circle, along
        // the arc, then back to the centre.
        outCirclePath.moveTo(outCircleCenterX, outCircleCenterY);

        // b.在移动到圆边上的(x,y)
        outCirclePath.lineTo((float) (outCircleCenterX + raduis * Math.cos(mStartAngle * Math.PI / 180))
                , (float) (outCircleCenterY + raduis * Math.sin(mStartAngle * Math.PI / 180)));

        // c.画圆弧
        outCirclePath.arcTo(rectF, mStartAngle, mAngle);

        //d.回到起点
        outCirclePath.close();

        //内圈的path
        Path innerCirclePath = new Path();
        // The inner wedge uses the same angles on a circle smaller by the ring thickness; a touch
        // inside it is outside the band.
        RectF rectFInner = new RectF(rectF.left + mStrokeWidth, rectF.top + mStrokeWidth,
                rectF.right - mStrokeWidth, rectF.bottom - mStrokeWidth);

        // a.首先moveTo到圆心,
        int unCircleCenterX = (int) rectFInner.centerX();
        int unCircleCenterY = (int) rectFInner.centerY();
        innerCirclePath.moveTo(unCircleCenterX, unCircleCenterY);

        // b.在移动到圆边上的(x,y)
        innerCirclePath.lineTo((float) (unCircleCenterX + (raduis - mStrokeWidth) * Math.cos(mStartAngle * Math.PI / 180)),
                (float) (unCircleCenterY + (raduis - mStrokeWidth) * Math.sin(mStartAngle * Math.PI / 180)));

        // c.画圆弧
        innerCirclePath.arcTo(rectFInner, mStartAngle, mAngle);

        //d.回到起点
        innerCirclePath.close();

        // 角度不大于0的扇形保存为null,不可点击,同时保持下标与数据一致
        if (mAngle <= 0) {
            // Inserting at index in a list cleared at the start of onDraw amounts to appending,
            // since slices arrive in order 0, 1, 2 and so on.
            outCirclePaths.add(index, null);
            innerCirclePaths.add(index, null);
            return;

        } else {
            outCirclePaths.add(index, outCirclePath);
            innerCirclePaths.add(index, innerCirclePath);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lift selects a slice; all other actions just fall through.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP: {
                boolean isClick = false;
                int touchX = (int) event.getX();
                int touchY = (int) event.getY();
                // The loop does not stop at a hit, so each matching slice triggers onTouchPie in
                // turn and the last match stays selected.
                for (int i = 0; i < outCirclePaths.size(); i++) {
                    isClick = isClick(i, touchX, touchY);
                    if (isClick) {
                        onTouchPie(i);
                    }
                }

                break;
            }
        }
        // Returning true for every event, including the initial press, is what keeps the lift
        // events coming to this view.
        return true;
    }

    /**
     * 判断点击事件是否落在此扇形中
     *
     * @param i      指第i个扇形
     */
    private boolean isClick(int i, int touchX, int touchY) {
        boolean isClick = false;
        Path outCirclePath = outCirclePaths.get(i);
        Path innerCirclePath = innerCirclePaths.get(i);

        // outCircleRegion 和  innerCircleRegion组成当前对象的有效区域
        if (outCirclePath == null || innerCirclePath == null) {

            // Null entries mark slices of zero or negative angle, which can't be touched.
            return false;
        }

        final Region outCircleRegion = new Region();
        // Paths are clipped to the view's current size.
        outCircleRegion.setPath(outCirclePath, new Region(0, 0, getWidth(), getHeight()));

        final Region innerCircleRegion = new Region();
        innerCircleRegion.setPath(innerCirclePath, new Region(0, 0, getWidth(), getHeight()));

        // A hit must fall inside the outer wedge but not the inner one, which is the ring band of
        // that slice.
        if (outCircleRegion.contains(touchX, touchY)) {
            if (!innerCircleRegion.contains(touchX, touchY)) {
                isClick = true;
            }
        }

        return isClick;
    }

    /**
     * 某扇形被点击了
     */
    private void onTouchPie(int index) {
        // 选择状态扇形
        selectIndex = index;
        // start plays the animation again from the beginning, even when the same slice is touched
        // again.
        animatorTouch.start();
        if (onSelectListener != null) {
            onSelectListener.onSelect(index);
        }

        // The redraw makes onDraw draw this index through drawSelectPie.
        invalidate();
    }

    /**
     * 设置数据
     */
    public void setData(List<T> pieChartBeen) {
        // The list is kept by reference and read on every draw, so changes to it show at the next
        // redraw.
        this.data = pieChartBeen;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        /**
         * Receives the data index of the touched slice, the same index used for the cached paths.
         */
        void onSelect(int position);
    }

    /**
     * One slice's colour and share; the share times 360 gives its angle in degrees.
     */
    public static class PicChartBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private int color; //该占比的颜色
        private float percent;// 占比百分比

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
