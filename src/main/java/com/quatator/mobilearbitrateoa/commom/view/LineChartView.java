/*
 * Draws a scrollable, pinch-zoomable line chart. On the left are y labels with horizontal grid
 * lines, and x labels run along a top axis. The data appears as a polyline with a gradient fill,
 * point markers with value text and a dashed average line, with a title at the bottom. setValue
 * stores the data and runs the layout pass, which derives the origin, the pixel step per x and y
 * entry, and the scroll limits from the measured label sizes. onDraw reads these shared fields and
 * paints the data layers into an offscreen bitmap, clearing the strip left of the y axis before
 * compositing it. One-finger touches move xInit and two-finger touches change xAxisUnit, and each
 * then triggers a redraw.
 */
package com.quatator.mobilearbitrateoa.commom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.uilib.view.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 曲线图控件
 */
public class LineChartView extends View {


    /**
     * 画布区域
     */
    private int width, height;

    /**
     * x轴原点
     */
    private int xOrigin;
    /**
     * Pixel y of the baseline: the bottom grid line and a value of zero sit here, and the title
     * band lies below it.
     */
    private int yOrigin;

    /**
     * 初始x坐标
     */
    private float xInit;

    /**
     * x轴的值
     */
    private List<String> xTextValue = new ArrayList<>();
    /**
     * y轴的值
     */
    private List<String> yValue = new ArrayList<>();
    /**
     * key:x轴的值(同xTextValue)
     * value:y值
     */
    private Map<String, String> value = new HashMap<>();


    /**
     * 控制y轴单位
     */
    private int yAxisUnit;


    /**
     * 控制x轴单位
     */
    private int xAxisUnit;
    /**
     * x轴的文字最大宽度
     */
    private int xTextMaxWidth = 0;

    /**
     * x轴文字靠y轴向右padding
     */
    private int xAxisTextRightPadding = ScreenUtils.dip2px(5);


    /**
     * 设置x轴颜色
     */
    private int xAxisColor = 0xFFA6F7FB;

    /**
     * 设置x轴宽度
     */
    private int xAxisLineWidth = ScreenUtils.dip2px(2);

    /**
     * 设置x轴数值颜色
     */
    private int xAxisTextColor = 0xFF2D2D2D;

    /**
     * 设置x轴数值大小
     */
    private int xAxisTextSize = ScreenUtils.dip2px(12);
    /**
     * y轴文字靠x轴向上padding
     */
    private int yAxisTextBottomPadding = ScreenUtils.dip2px(5);


    /**
     * 设置y轴颜色
     */
    private int yAxisColor = 0xFFA6F7FB;

    /**
     * 设置y轴宽度
     */
    private int yAxisLineWidth = ScreenUtils.dip2px(2);

    /**
     * 设置标题颜色
     */
    private int titleTextColor = 0xFF2D2D2D;


    /**
     * 设置标题大小
     */
    private int titleTextSize = ScreenUtils.dip2px(14);

    /**
     * 设置y轴数值颜色
     */
    private int yAxisTextColor = 0xFF2D2D2D;

    /**
     * 设置y轴大小
     */
    private int yAxisTextSize = ScreenUtils.dip2px(12);

    /**
     * 值文字颜色
     */
    private int valueTextColor = 0xFF0E8E94;


    /**
     * 设置网格线颜色
     */
    private int gridColor = 0xFFA6F7FB;

    /**
     * 设置网格线宽度
     */
    private int gridLineWidth = ScreenUtils.dip2px(1);


    /**
     * 设置折线颜色
     */
    private int brokenLineColor = 0xFF0E8E94;

    /**
     * 设置折线宽度
     */
    private int brokenLineWidth = ScreenUtils.dip2px(2);

    /**
     * 设置折线区域填充线性渐变开始颜色
     */
    private int brokenLineAreaLinearGradientStartColor = 0xFF0E8E94;

    /**
     * 设置折线区域填充线性渐变结束颜色
     */
    private int brokenLineAreaLinearGradientEndColor = 0xFFFFFFFF;

    /**
     * 平均值线颜色
     */
    private int averageLineColor = 0xFFFF0000;

    /**
     * 平均值线宽度
     */
    private int averageLineWidth = ScreenUtils.dip2px(1);


    /**
     * 背景颜色
     */
    private int bgColor = 0xFFFFFFFF;


    /**
     * x,y轴的画笔
     */
    private Paint xAxisPaint, yAxisPaint;


    /**
     * x轴的文字画笔与值的文字画笔
     */
    private TextPaint xAxisTextPaint, valueTextPaint;

    /**
     * y轴的文字画笔
     */
    private TextPaint yAxisTextPaint;

    /**
     * 标题文字画笔
     */
    private TextPaint titleTextPaint;
    /**
     * 网格线的画笔
     */
    private Paint gridPaint;

    /**
     * 折线画笔与拐点的点画笔
     */
    private Paint brokenLinePaint;

    /**
     * 折线区域画笔
     */
    private Paint brokenLineAreaPaint;

    /**
     * 折线区域线性渐变
     */
    private LinearGradient brokenLineAreaLinearGradient;


    /**
     * 平均线
     */
    private Paint averageLinePath;

    /**
     * 平均线值
     */
    private float averageValue;


    /**
     * Drawn at the left edge in the band below yOrigin that getTitleHeight reserves.
     */
    private String title = "";

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs before initPaint, and both run before any layout, so the paints exist by the time
     * onLayout measures labels.
     */
    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 处理其它属性
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

    }


    /**
     * Builds each paint once from the color and size fields; changing those fields later has no
     * effect on drawing unless the paints are rebuilt.
     */
    private void initPaint() {
        //x轴的画笔
        xAxisPaint = new Paint();
        xAxisPaint.setStrokeCap(Paint.Cap.ROUND);
        xAxisPaint.setAntiAlias(true);
        xAxisPaint.setFilterBitmap(true);
        xAxisPaint.setStrokeWidth(xAxisLineWidth);
        xAxisPaint.setColor(xAxisColor);


        //x轴的底部文本画笔
        xAxisTextPaint = new TextPaint();
        xAxisTextPaint.setAntiAlias(true);
        xAxisTextPaint.setFilterBitmap(true);
        xAxisTextPaint.setColor(xAxisTextColor);
        xAxisTextPaint.setTextSize(xAxisTextSize);


        //文本值画笔
        valueTextPaint = new TextPaint();
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setFilterBitmap(true);
        valueTextPaint.setColor(valueTextColor);
        // Value text reuses the x label text size, so both are measured alike when xTextMaxWidth
        // takes the wider of the two.
        valueTextPaint.setTextSize(xAxisTextSize);


        //y轴的画笔
        yAxisPaint = new Paint();
        yAxisPaint.setStrokeCap(Paint.Cap.ROUND);
        yAxisPaint.setAntiAlias(true);
        yAxisPaint.setFilterBitmap(true);
        yAxisPaint.setStrokeWidth(yAxisLineWidth);
        yAxisPaint.setColor(yAxisColor);


        //y轴文字画笔
        yAxisTextPaint = new TextPaint();
        yAxisTextPaint.setAntiAlias(true);
        yAxisTextPaint.setFilterBitmap(true);
        yAxisTextPaint.setColor(yAxisTextColor);
        yAxisTextPaint.setTextSize(yAxisTextSize);

        //标题画笔
        titleTextPaint = new TextPaint();
        titleTextPaint.setAntiAlias(true);
        titleTextPaint.setFilterBitmap(true);
        titleTextPaint.setColor(titleTextColor);
        titleTextPaint.setTextSize(titleTextSize);

        //网格线画笔
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setFilterBitmap(true);
        gridPaint.setColor(gridColor);
        gridPaint.setTextSize(gridLineWidth);


        //折线画笔
        brokenLinePaint = new Paint();
        brokenLinePaint.setStrokeCap(Paint.Cap.ROUND);
        brokenLinePaint.setStyle(Paint.Style.STROKE);
        brokenLinePaint.setAntiAlias(true);
        brokenLinePaint.setFilterBitmap(true);
        brokenLinePaint.setColor(brokenLineColor);
        brokenLinePaint.setStrokeWidth(brokenLineWidth);


        //折线区域画笔
        brokenLineAreaPaint = new Paint();
        brokenLineAreaPaint.setAntiAlias(true);
        brokenLineAreaPaint.setFilterBitmap(true);

        //平均值画笔
        averageLinePath = new Paint();
        averageLinePath.setColor(averageLineColor);
        averageLinePath.setStyle(Paint.Style.STROKE);
        averageLinePath.setAntiAlias(true);
        averageLinePath.setFilterBitmap(true);
        // Dash pattern of 20 px drawn and 5 px gap, repeated, with a 1 px phase; the lengths are
        // pixels, not dp.
        DashPathEffect effects = new DashPathEffect(new float[]{20, 5, 20, 5}, 1);
        averageLinePath.setPathEffect(effects);
        averageLinePath.setStrokeWidth(averageLineWidth);

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Data-derived metrics are refreshed on a changed layout, and by setValue for new data.
        if (changed) {
            width = getWidth();
            height = getHeight();
            // Leaves room left of the y axis for the widest y label plus padding; half the axis
            // stroke keeps the labels clear of the line.
            xOrigin = getYTextMaxWidth() + xAxisTextRightPadding + (yAxisLineWidth / 2);
            //y轴减去下方显示标题的高度
            yOrigin = height - getTitleHeight() - (gridLineWidth / 2);
            // Measured once per data set; setValue clears it for the new labels.
            if (xTextMaxWidth == 0) {
                // Must be computed before getXTextMaxHeight below, which wraps each label to this
                // width. Example: widest x label 80 px and widest value 100 px give 100.
                xTextMaxWidth = Math.max(getXTextMaxWidth(), getValueTextMaxWidth());
            }
            // Unless setOnlyLine fixed the spacing, one x step is 1.2 times the widest label, so
            // 100 px gives 120 px; xInitUnit keeps that starting value.
            if (!isSetxAxisUnit) {
                xAxisUnit = (int) (xTextMaxWidth * FACTOR);
                xInitUnit = xAxisUnit;
            }
            // Zoom may stretch a step up to 1.5 times the label width (150 px for 100 px); below
            // 1.2 times (120 px) resetLimit hides the texts.
            xMaxAxisUnit = (int) (xTextMaxWidth * MAX_FACTOR);
            xLimitAxisUnit = (int) (xTextMaxWidth * FACTOR);
            //x轴底部的文本高度
            int xTextHeight = getXTextMaxHeight();
            // Splits the height above the x labels evenly among the y labels, one grid band each.
            // Example: yOrigin 600, label height 40, padding 10 and five labels give (600 - 40 -
            // 10) / 5 = 110 px per step.
            yAxisUnit = (int) (((1.0f) * (yOrigin - xTextHeight - yAxisTextBottomPadding) / yValue.size()));
            // Bounds xInit to the range from -leftMoveLimit to xOrigin. Example: 10 points at 120
            // px, width 1000 and xOrigin 100 give 1080 - 900 + 100 = 280, so xInit stops at -280
            // with the last point at 800. When all points fit, the -xOrigin floor pins xInit to
            // xOrigin and nothing scrolls.
            leftMoveLimit = Math.max(xAxisUnit * (xTextValue.size() - 1) - (width - xOrigin) + xOrigin, -xOrigin);
            rightMoveLimit = xOrigin;
            // Vertical gradient from the top of the view (start color) to the baseline; rebuilt
            // here because it depends on yOrigin.
            brokenLineAreaLinearGradient = new LinearGradient(0, 0, 0, yOrigin, brokenLineAreaLinearGradientStartColor, brokenLineAreaLinearGradientEndColor, Shader.TileMode.CLAMP);

        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: background first, then axes and grid, then the data bitmap over them,
        // then the title.
        canvas.drawColor(bgColor);
        drawYAxis(canvas);
        drawXAxis(canvas);
        drawBrokenLineAndPointAndValue(canvas);
        drawTitle(canvas);
    }

    /**
     * Draws the y axis from the baseline to the top edge with an upward arrowhead 10 dp tall and
     * 10 dp wide. Then, stepping up by yAxisUnit from the baseline, it draws one horizontal grid
     * line and a right-aligned label per y value.
     */
    private void drawYAxis(Canvas canvas) {
        // Stroke for the axis line; the same paint is switched to fill for the arrowhead and back
        // again.
        yAxisPaint.setStyle(Paint.Style.STROKE);
        //y轴
        canvas.drawLine(xOrigin + yAxisLineWidth / 2, yOrigin, xOrigin + yAxisLineWidth / 2, 0, yAxisPaint);
        yAxisPaint.setStyle(Paint.Style.FILL);
        Path mPath = new Path();
        //画三角形,指向上方
        mPath.moveTo(xOrigin + yAxisLineWidth / 2 - ScreenUtils.dip2px(5), ScreenUtils.dip2px(10));//设置Path的起点
        mPath.lineTo(xOrigin + yAxisLineWidth / 2, 0); //上顶点
        mPath.lineTo(xOrigin + yAxisLineWidth / 2 + ScreenUtils.dip2px(5), ScreenUtils.dip2px(10));//右下角点
        canvas.drawPath(mPath, yAxisPaint);
        //横向网格线与y轴的值
        yAxisPaint.setStyle(Paint.Style.STROKE);
        // Label i sits on grid line i, so yValue is read bottom to top; the lines run to xOrigin +
        // width, past the right edge, where nothing shows.
        for (int i = 0; i < yValue.size(); i++) {
            canvas.drawLine(xOrigin, yOrigin - (yAxisUnit * i) + (yAxisLineWidth / 2), xOrigin + width, yOrigin - (yAxisUnit * i) + (yAxisLineWidth / 2), gridPaint);
            String text = String.valueOf(yValue.get(i));
            int textWidth = getYTextWidth(text);
            // Right-aligns the label one padding left of the axis; adding half the text size to
            // the baseline roughly centers it on its grid line.
            canvas.drawText(text, xOrigin - textWidth - xAxisTextRightPadding, yOrigin - (yAxisUnit * i) + yAxisTextSize / 2, yAxisTextPaint);
        }
    }

    /**
     * Draws the x axis along the top of the grid and, for each x label from index 1, a vertical
     * grid line and its wrapped label, placed from xInit so they follow scrolling and zooming.
     */
    private void drawXAxis(Canvas canvas) {
        // Shadows the field: this local is the top of the grid, one step above the highest label's
        // line. Example: baseline 600, 110 px steps and five labels give 50.
        float yOrigin = this.yOrigin - (yAxisUnit * yValue.size());
        //绘制顶部的x轴。
        canvas.drawLine(xOrigin + yAxisLineWidth / 2, yOrigin, width, yOrigin, yAxisPaint);
        //x轴上的值
        for (int i = 1; i < xTextValue.size(); i++) {
            float x = xInit + (xAxisUnit * i);
            // Entries left of the y axis are skipped, so scrolled-off columns leave no grid line
            // over the y labels; index 0 is never drawn here.
            if (x >= xOrigin) {
                //绘制纵向网格线
                canvas.drawLine(x, yOrigin, x, this.yOrigin, gridPaint);
                if (!isOnlyLine) {
                    //绘制xtext
                    String text = xTextValue.get(i);
                    // Wraps the label to xTextMaxWidth and centers it, so long labels break onto
                    // extra lines instead of running into neighbours.
                    DynamicLayout staticLayout = new DynamicLayout(text, xAxisTextPaint, xTextMaxWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
                    canvas.save();
                    // Centers the block on x and puts the tallest label's bottom one padding above
                    // the top axis, so every label starts at the same height.
                    canvas.translate(x - xAxisLineWidth / 2 - xTextMaxWidth / 2, yOrigin - getXTextMaxHeight() - xAxisTextRightPadding);
                    staticLayout.draw(canvas);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * Renders the data layers into an offscreen ARGB bitmap the size of the view, so the strip
     * left of the y axis can be cleared before compositing. This keeps scrolled lines and points
     * off the y labels. Nothing is drawn without x labels.
     */
    private void drawBrokenLineAndPointAndValue(Canvas canvas) {
        if (xTextValue.size() > 0) {
            Canvas myCanvas = new Canvas();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            myCanvas.setBitmap(bitmap);
            // Layer order: line, then the filled area, then markers and value texts on top, then
            // the average line.
            drawBrokenLine(myCanvas);
            drawBrokenLineArea(myCanvas);
            drawBrokenPoint(myCanvas);
            drawAverageLine(myCanvas);
            brokenLinePaint.setStyle(Paint.Style.FILL);
            brokenLinePaint.setColor(bgColor);
            // CLEAR mode makes the rectangle transparent in the bitmap whatever the paint color;
            // the mode is removed right after because brokenLinePaint is reused for the line and
            // points on the next frame.
            brokenLinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // Cleared strip spans from the left edge to just past the y axis line.
            RectF rectF = new RectF(0, 0, xOrigin + xAxisLineWidth, height);
            myCanvas.drawRect(rectF, brokenLinePaint);
            brokenLinePaint.setXfermode(null);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }


    /**
     * Resets style and color first because the clearing step of the previous frame leaves
     * brokenLinePaint in fill mode with the background color.
     */
    private void drawBrokenLine(Canvas canvas) {
        //绘画折线
        brokenLinePaint.setStyle(Paint.Style.STROKE);
        brokenLinePaint.setColor(brokenLineColor);
        Path brokenLinePath = getBrokenLinePath();
        canvas.drawPath(brokenLinePath, brokenLinePaint);
    }

    /**
     * Extends the polyline down to the baseline at the last point, back along the baseline to
     * xOrigin, and closes it to the first point, then fills it with the gradient. The
     * half-line-width offset puts the bottom edge just below the baseline.
     */
    private void drawBrokenLineArea(Canvas canvas) {
        Path brokenLinePath = getBrokenLinePath();
        int lastIndex = xTextValue.size() - 1;
        float lastX = xInit + (xAxisUnit * lastIndex);
        brokenLinePath.lineTo(lastX, yOrigin + (brokenLineWidth / 2));
        brokenLinePath.lineTo(xOrigin, yOrigin + (brokenLineWidth / 2));
        brokenLinePath.close();
        brokenLineAreaPaint.setShader(brokenLineAreaLinearGradient);
        brokenLineAreaPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(brokenLinePath, brokenLineAreaPaint);
    }

    /**
     * 绘画区域路径,折线线上边就是此路径
     *
     * @return
     */
    private Path getBrokenLinePath() {
        Path brokenLinePath = new Path();
        float x = xInit;
        // Starts with index 0 at xInit; every x label needs an entry in value holding numeric
        // text, or Float.valueOf throws.
        float y = yOrigin - valueToYAxis(Float.valueOf(value.get(xTextValue.get(0))));
        brokenLinePath.moveTo(x, y);
        for (int i = 1; i < xTextValue.size(); i++) {
            // Points lie exactly xAxisUnit apart from xInit, so scrolling moves xInit and zooming
            // changes xAxisUnit.
            x = xInit + (xAxisUnit * i);
            y = yOrigin - valueToYAxis(Float.valueOf(value.get(xTextValue.get(i))));
            brokenLinePath.lineTo(x, y);
        }
        return brokenLinePath;
    }

    /**
     * 将值转换成y轴坐标
     *
     * @param value
     * @return
     */
    private float valueToYAxis(float value) {
        // Scales linearly with zero at the baseline and the last y label at the highest grid line,
        // so the first y label is not used as the bottom value. Example: labels 0, 50, 100 with 80
        // px steps put 75 at 80 × 2 × 75 / 100 = 120 px above the baseline.
        return (yAxisUnit * (yValue.size() - 1) * value) / Float.valueOf(yValue.get(yValue.size() - 1));
    }

    /**
     * For each point from index 1, draws a marker and, unless isOnlyLine is set, its value text.
     * The marker is a white filled circle of 4 dp radius outlined in the line color, so it covers
     * the line beneath it.
     */
    private void drawBrokenPoint(Canvas canvas) {
        float pointWidth = ScreenUtils.dip2px(2);
        float strokeWidth = ScreenUtils.dip2px(4);
        float padding = ScreenUtils.dip2px(7);
        float textRightPadding = ScreenUtils.dip2px(8);
        for (int i = 1; i < xTextValue.size(); i++) {
            String text = value.get(xTextValue.get(i));
            Float textF = Float.valueOf(text);
            float x = xInit + (xAxisUnit * i);
            float y = yOrigin - valueToYAxis(textF);
            if (!isOnlyLine) {
                DynamicLayout staticLayout = new DynamicLayout(text, valueTextPaint, xTextMaxWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
                canvas.save();
                //平移取中
                int textHeight = getTextHeight(staticLayout);
                // Centers the wrapped value on x and lifts its bottom 8 dp above the point.
                canvas.translate(x - xTextMaxWidth / 2, y - textHeight - textRightPadding);
                staticLayout.draw(canvas);
                canvas.restore();
            }
            brokenLinePaint.setStyle(Paint.Style.FILL);
            brokenLinePaint.setColor(0xffffffff);
            canvas.drawCircle(x, y, strokeWidth, brokenLinePaint);
            brokenLinePaint.setStyle(Paint.Style.STROKE);
            brokenLinePaint.setColor(brokenLineColor);
            canvas.drawCircle(x, y, strokeWidth, brokenLinePaint);

        }
    }

    /**
     * 绘制平均值线
     *
     * @param canvas
     */
    private void drawAverageLine(Canvas canvas) {
        CommonLogUtils.logD(averageValue);
        // Scaled by the same rule as the data points, so the dashed line lines up with points of
        // equal value; it spans from the y axis to the right edge.
        float y = valueToYAxis(averageValue);
        Path lineCirclePath = new Path();
        lineCirclePath.moveTo(xOrigin, yOrigin - y);
        lineCirclePath.lineTo(width, yOrigin - y);
        canvas.drawPath(lineCirclePath, averageLinePath);
    }

    /**
     * 绘制标题文字
     *
     * @param canvas
     */
    private void drawTitle(Canvas canvas) {
        float x = 0;
        // Baseline sits titleTextSize plus 10 dp below yOrigin, the same band getTitleHeight
        // reserved, so the text lands near the bottom edge.
        float y = yOrigin + titleTextSize + ScreenUtils.dip2px(10);
        canvas.drawText(title, x, y, titleTextPaint);

    }

    /**
     * 设置值
     *
     * @param xTextValue
     * @param yTextValue
     * @param averageValue
     * @param value
     */
    public void setValue(String title, Map<String, String> value, List<String> xTextValue, List<String> yTextValue, float averageValue) {
        // Keeps the caller's map and lists as given, with no copy, so later changes to them show
        // on the next draw; each x label must be a key of value.
        this.value = value;
        this.xTextValue = xTextValue;
        this.yValue = yTextValue;
        this.averageValue = averageValue;
        this.title = title;
        // Zero makes onLayout re-measure the labels of the new data.
        xTextMaxWidth = 0;
        // Calls onLayout directly with changed set, so origin, steps and limits are recomputed
        // even if the size is unchanged. The view must already be laid out, since width and height
        // come from getWidth and getHeight. xInit is not reset, so the scroll position carries
        // over.
        onLayout(true, getLeft(), getTop(), getRight(), getBottom());
        invalidate();
    }


    /**
     * 获取y轴文字最大宽度
     *
     * @return
     */
    private int getYTextMaxWidth() {
        // Returns -1 for an empty list.
        int max = -1;
        for (String s : yValue) {
            int yTextWidth = getYTextWidth(s);
            if (max < yTextWidth) {
                max = yTextWidth;
            }
        }
        return max;
    }

    /**
     * 获取单个文字的宽度
     *
     * @param text
     * @return
     */
    private int getYTextWidth(String text) {
        // Width is truncated to whole pixels.
        return (int) yAxisTextPaint.measureText(text, 0, text.length());
    }

    /**
     * 获取x底部文字的最大高度
     *
     * @return
     */
    private int getXTextMaxHeight() {
        // Wraps each label at xTextMaxWidth, so that width must be set first; returns -1 for an
        // empty list.
        int max = -1;
        for (String s : xTextValue) {
            DynamicLayout staticLayout = new DynamicLayout(s, xAxisTextPaint, xTextMaxWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
            int height = getTextHeight(staticLayout);
            if (max < height) {
                max = height;
            }
        }
        return max;
    }

    /**
     * 获取x底部文字的最大宽度
     *
     * @return
     */
    private int getXTextMaxWidth() {
        // Measures single-line, unwrapped widths; -1 for an empty list.
        int max = -1;
        for (String s : xTextValue) {
            int textWidth = (int) xAxisTextPaint.measureText(s, 0, s.length());
            if (max < textWidth) {
                max = textWidth;
            }
        }
        return max;
    }

    /**
     * 获取值的最大宽度
     *
     * @return
     */
    private int getValueTextMaxWidth() {
        int max = -1;
        // Measures every entry in value, including any whose key is not an x label.
        for (Map.Entry<String, String> stringStringEntry : value.entrySet()) {
            String stringValue = stringStringEntry.getValue();
            int textWidth = (int) valueTextPaint.measureText(stringValue, 0, stringValue.length());
            if (max < textWidth) {
                max = textWidth;
            }
        }
        return max;
    }

    /**
     * 自动换行后的文字占据高度
     *
     * @param layout
     * @return
     */
    private int getTextHeight(DynamicLayout layout) {
        // Multiplies the line count by the first line's height, assuming equal lines; a label
        // wrapped to three lines of 16 px gives 48.
        int lineCount = layout.getLineCount();
        int singleLineHeight = layout.getLineBottom(0) - layout.getLineTop(0);
        return lineCount * singleLineHeight;
    }

    //以下为缩放相关

    /**
     * x轴的初始单位
     */
    private int xInitUnit;

    /**
     * 最大x轴的长度
     */
    private int xMaxAxisUnit;

    /**
     * 最小的x轴长度
     */
    private int xMinAxisUnit;

    /**
     * 临界的x轴长度(>则为面积线图,<则为折线图)
     */
    private int xLimitAxisUnit;

    /**
     * 如果重设了x轴单位,则不设置默认值
     */
    private boolean isSetxAxisUnit;

    /**
     * 是否是单线(不显示其它)
     */
    private boolean isOnlyLine;

    /**
     * 系数
     */
    private float FACTOR = 1.2f;
    /**
     * Upper zoom bound as a multiple of the widest label; FACTOR sets both the default step and
     * the threshold for hiding texts.
     */
    private float MAX_FACTOR = 1.5f;

    /**
     * xInit may go as low as -leftMoveLimit, which lets the last points scroll into view.
     */
    private float leftMoveLimit;
    /**
     * Upper bound of xInit, set to xOrigin, so the first point cannot move right of the y axis.
     */
    private float rightMoveLimit;


    /**
     * Previous touch position for one-finger scrolling; updated only on moves this view handles.
     */
    private float lastX, lastY;
    private float moveX, moveY;
    /**
     * Set while two fingers are down and kept until up or cancel, so the finger left after a pinch
     * does not scroll the chart.
     */
    private boolean isZoom = false;
    /**
     * Horizontal finger spread at the previous pinch step; each move applies only the change since
     * then.
     */
    private float firstDistance;

    /**
     * Routes one-finger horizontal drags to scrolling and two-finger moves to horizontal zoom.
     * Vertical drags and drags past a scroll limit go back to the parent, so an enclosing scroll
     * view can take over.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Parent interception is allowed by default on each event; the branches below claim the
        // gesture only when they handle it.
        getParent().requestDisallowInterceptTouchEvent(false);
        boolean b = true;
        //多个触摸点
        int pointerCount = event.getPointerCount();
        if (pointerCount == 1) {
            int action = event.getAction();
            // Up or cancel ends any pinch; the event then passes through the switch and is
            // consumed.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                isZoom = false;
            }
            // Single-finger events during a pinch are consumed without scrolling.
            if (isZoom) {
                return b;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    // Consuming the down event is what lets the following moves arrive here.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    moveX = event.getX();
                    moveY = event.getY();
                    float scrollX = moveX - lastX;

                    //返回false,交给父类的滑动去处理,不自己处理
                    if ((scrollX > 0 && xInit >= rightMoveLimit) || (scrollX < 0 && xInit < -leftMoveLimit)) {
                        // Already at a limit and moving further: the parent may intercept, and
                        // lastX is left unchanged.
                        getParent().requestDisallowInterceptTouchEvent(false);
                        b = super.onTouchEvent(event);
                        break;
                    }

                    // Treats the drag as horizontal unless vertical motion beats horizontal by
                    // more than 20 px. Example: dx 10, dy 25 scrolls; dx 10, dy 35 goes to the
                    // parent.
                    if ((Math.abs(scrollX) + 20) > Math.abs(moveY - lastY)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        // Shifts all points by the finger's horizontal motion, then clamps xInit
                        // between -leftMoveLimit and rightMoveLimit.
                        xInit = xInit + scrollX;
                        if (scrollX > 0 && xInit >= rightMoveLimit) {
                            xInit = rightMoveLimit;
                        }
                        if (scrollX < 0 && xInit < -leftMoveLimit) {
                            xInit = -leftMoveLimit;
                        }
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        b = super.onTouchEvent(event);
                        break;
                    }

                    invalidate();
                    lastX = moveX;
                    lastY = moveY;
                    break;
            }
        } else if (pointerCount == 2) {

            // Two fingers keep the gesture from the parent.
            getParent().requestDisallowInterceptTouchEvent(true);
            isZoom = true;
            //事件类型(如果有多个触摸点,比如双指操作,那它的主事件就会和pointer_mask相与)
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                //第二个触摸点按下
                case MotionEvent.ACTION_POINTER_DOWN:
                    //记录x轴的距离
                    firstDistance = getXDistance(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float lastDistance = getXDistance(event);
                    float moveDistance = lastDistance - firstDistance;
                    // Adds the spread change in pixels straight to the step, then clamps it.
                    // xMinAxisUnit stays 0 until setOnlyLine sets it, and if it exceeds the
                    // maximum the maximum wins. Example: step 120, spread grows 40 px, max 150
                    // gives 150.
                    xAxisUnit = (int) (xAxisUnit + moveDistance);
                    if (xAxisUnit < xMinAxisUnit) {
                        xAxisUnit = xMinAxisUnit;
                    }
                    if (xAxisUnit > xMaxAxisUnit) {
                        xAxisUnit = xMaxAxisUnit;
                    }
                    CommonLogUtils.logD(xAxisUnit + "," + xMinAxisUnit + "," + xMaxAxisUnit);
                    //如果加缩放已超出显示的面积,则实行自动向右滑动
                    if (xInit <= xOrigin) {
                        xInit = xInit + Math.abs(moveDistance * 3);
                        if (xInit >= rightMoveLimit) {
                            xInit = rightMoveLimit;
                        }
                    }
                    //增加边界限制
                    resetLimit();
                    invalidate();
                    // Makes the next delta relative to this step, not to the pinch start.
                    firstDistance = lastDistance;
                    break;
            }
        } else {
            // Three or more pointers go to the default View handling.
            b = super.onTouchEvent(event);
        }
        return b;
    }

    /**
     * 重新设置边界限制
     */
    private void resetLimit() {
        // xLimitAxisUnit is still 0 before the first layout pass, so the label widths are measured
        // here instead.
        if (xLimitAxisUnit == 0) {
            xTextMaxWidth = Math.max(getXTextMaxWidth(), getValueTextMaxWidth());
            xLimitAxisUnit = (int) (xTextMaxWidth * FACTOR);
        }

        // Below the threshold, x labels and value texts are hidden so they do not overlap.
        // Example: widest label 100 px gives a threshold of 120, so a 110 px step hides them.
        if (xAxisUnit < xLimitAxisUnit) {
            isOnlyLine = true;
        } else {
            isOnlyLine = false;
        }
        // Same bounds formula as onLayout, evaluated with the current step.
        leftMoveLimit = Math.max(xAxisUnit * (xTextValue.size() - 1) - (width - xOrigin) + xOrigin, -xOrigin);
        rightMoveLimit = xOrigin;
    }

    /**
     * 按控件宽度平分x轴单位,使所有点在一屏内显示
     */
    public void setOnlyLine() {
        // Stops onLayout from replacing the step with the label-based default.
        isSetxAxisUnit = true;
        // Divides the plot width evenly among the points and makes that the zoom minimum. It needs
        // a prior layout and a non-empty xTextValue, since integer division by zero throws.
        // Example: width 1000, xOrigin 100 and 10 points give 90 px, which with 100 px labels
        // turns isOnlyLine on.
        xAxisUnit = (width - xOrigin) / xTextValue.size();
        xMinAxisUnit = xAxisUnit;
        CommonLogUtils.logD(xAxisUnit + "," + xMinAxisUnit);
        resetLimit();
        invalidate();
    }

    /**
     * 获得两个点的中间坐标
     *
     * @param event
     * @return
     */
    private PointF getCenterPoint(MotionEvent event) {
        PointF pointF = new PointF();
        // Averages pointers 0 and 1, so the event must carry at least two pointers.
        float x = (event.getX() + event.getX(1)) / 2;
        float y = (event.getY() + event.getY(1)) / 2;
        pointF.x = x;
        pointF.y = y;
        return pointF;
    }


    /**
     * 获取两个触摸点在x轴上的距离
     *
     * @param event
     * @return
     */
    private float getXDistance(MotionEvent event) {
        // Uses pointers 0 and 1 only; the absolute value makes the result independent of finger
        // order.
        float x0 = event.getX();
        float x1 = event.getX(1);
        return Math.abs(x0 - x1);
    }

    /**
     * 获取标题区域占据的高度
     *
     * @return
     */
    private int getTitleHeight() {
        // Title band below the baseline: text size plus 10 dp, matching the offset drawTitle uses.
        return titleTextSize + ScreenUtils.dip2px(10);
    }
}
