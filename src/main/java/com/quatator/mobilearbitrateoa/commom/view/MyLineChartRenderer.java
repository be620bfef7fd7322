/*
 * Draws line charts on top of the hellocharts line renderer. Before the library draws the lines,
 * each filled line gets the area under its curve painted with a vertical gradient. Afterwards, a
 * dashed horizontal line marks an average value when the chart data carries one. In drawUnclipped
 * this class draws the points itself instead of the library: white discs ringed in the line
 * colour, skipping each line's first and last value. Labels appear only when few enough points are
 * in view, and a touched point is redrawn larger.
 */
package com.quatator.mobilearbitrateoa.commom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;

import cn.almevik.uilib.view.ScreenUtils;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.provider.LineChartDataProvider;
import lecho.lib.hellocharts.renderer.LineChartRenderer;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.Chart;

import java.util.List;

public class MyLineChartRenderer extends LineChartRenderer {
    /**
     * The gradient starts at the top of the canvas (y = 0) and reaches the end colour at the
     * canvas height, whatever the line's own extent.
     */
    private int brokenLineAreaLinearGradientStartColor = 0xFF0E8E94; // 区域颜色
    private int brokenLineAreaLinearGradientEndColor = 0xFFFFFFFF; // 区域颜色
    private int averageLineColor = Color.RED;
    /**
     * Converted from 1dp to pixels once, when the renderer is built.
     */
    private int averageLineWidth = ScreenUtils.dip2px(1);

    /**
     * isDrawLabel hides every label of a line once more than this many of its points lie in the
     * content rect: with 8 visible points labels show, with 9 they do not.
     */
    private int maxVisibleCount = 8;

    // hellocharts 1.5.8 keeps these of LineChartRenderer private, and draws areas and points in
    // private methods: this renderer has its own and draws its areas and points itself
    private final LineChartDataProvider dataProvider;
    /**
     * Shared by every filled line in draw, so it must be empty when a line starts; draw resets it
     * after each area.
     */
    private final Path path = new Path();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A 2dp tolerance in pixels for isWithinContentRect, so points lying right on the content edge
     * still count as visible.
     */
    private final int checkPrecision;

    public MyLineChartRenderer(Context context, Chart chart, LineChartDataProvider dataProvider) {
        super(context, chart, dataProvider);
        this.dataProvider = dataProvider;
        // density is inherited from the base renderer, so the tolerance follows the screen
        // density.
        checkPrecision = ChartUtils.dp2px(density, 2);
    }

    @Override
    public void draw(Canvas canvas) {
        // The gradient areas go under the lines that super.draw draws.
        for (Line line : dataProvider.getLineChartData().getLines()) {
            if (line.isFilled()) {
                for (PointValue pointValue : line.getValues()) {
                    // The first value of each line starts the path and later values extend it,
                    // giving the curve as straight segments between points.
                    if (path.isEmpty()) {
                        path.moveTo(computator.computeRawX(pointValue.getX()), computator.computeRawY(pointValue.getY()));
                    } else {
                        path.lineTo(computator.computeRawX(pointValue.getX()), computator.computeRawY(pointValue.getY()));
                    }
                }
                // drawArea closes the curve down to the base value and fills it; the reset below
                // runs even when drawArea returned early for a short line.
                drawArea(canvas, line);
                path.reset();
            }
        }
        // Called after the areas so the library's lines are drawn over the gradient fill.
        super.draw(canvas);
        // Drawn last so the dashed average line sits above both areas and lines.
        drawAverageValueLine(canvas);
    }


    private void drawArea(Canvas canvas, Line line) {
        final int lineSize = line.getValues().size();
        // With fewer than two values there is no area to enclose; the partial path is discarded by
        // the caller's reset.
        if (lineSize < 2) {
            return;
        }

        final Rect contentRect = computator.getContentRectMinusAllMargins();
        // The base value in pixels, clamped into the content rect: if it maps to y = 900 while the
        // rect's bottom is 800, the fill stops at 800.
        final float baseRawValue = Math.min(contentRect.bottom, Math.max(computator.computeRawY(dataProvider.getLineChartData().getBaseValue()), contentRect.top));

        float firstRawX = 0;
        float lastRawX = 0;

        // The first x is clamped to the left edge and the last x to the right edge, so a curve
        // scrolled past the viewport is not filled outside it.
        firstRawX = Math.max(computator.computeRawX(line.getValues().get(0).getX()), contentRect.left);
        lastRawX = Math.min(computator.computeRawX(line.getValues().get(lineSize - 1).getX()), contentRect.right);

        // From the last point, drop to the base, run back to the first x and close, enclosing the
        // region between curve and base.
        path.lineTo(lastRawX, baseRawValue);
        path.lineTo(firstRawX, baseRawValue);
        path.close();

        linePaint.setStyle(Paint.Style.FILL);
        // A new shader is built on each call, spanning the full canvas height top to bottom.
        linePaint.setShader(new LinearGradient(0, 0, 0,
                canvas.getHeight(), brokenLineAreaLinearGradientStartColor, brokenLineAreaLinearGradientEndColor,
                Shader.TileMode.CLAMP));
        canvas.drawPath(path, linePaint);

        // Restores STROKE after the fill so later uses of linePaint are not left filling.
        linePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void drawUnclipped(Canvas canvas) {
        // Each line with points is drawn in mode 0; the touched line is then drawn again in mode
        // 1, so the highlight lands on top.
        List<Line> lines = dataProvider.getLineChartData().getLines();
        for (int lineIndex = 0; lineIndex < lines.size(); lineIndex++) {
            if (lines.get(lineIndex).hasPoints()) {
                drawPoints(canvas, lines.get(lineIndex), lineIndex, 0);
            }
        }
        if (isTouched()) {
            // The selected value's first index names the line, which picks both the list entry and
            // the index passed on.
            drawPoints(canvas, lines.get(selectedValue.getFirstIndex()), selectedValue.getFirstIndex(), 1);
        }
    }

    private void drawPoints(Canvas canvas, Line line, int lineIndex, int mode) {
        pointPaint.setColor(line.getPointColor());
        int pointIndex = 0;
        for (final PointValue pointValue : line.getValues()) {
            // 最开始结束,不显示
            if (pointIndex++ == 0 || pointIndex == line.getValues().size()) {
                continue;
            }

            // The line's radius is in dp and converted here for each point.
            int pointRadius = ChartUtils.dp2px(density, line.getPointRadius());

            final float rawX = computator.computeRawX(pointValue.getX());
            final float rawY = computator.computeRawY(pointValue.getY());

            // Points outside the content rect, beyond the tolerance, get neither a point, a label
            // nor a highlight.
            if (computator.isWithinContentRect(rawX, rawY, checkPrecision)) {

                // mode 0: 绘制, mode 1: 高亮
                if (0 == mode) {
                    drawPoint(canvas, line, pointValue, rawX, rawY, pointRadius);
                    if (line.hasLabels() && isDrawLabel(line)) {
                        // The label is lifted by the library's label offset plus the point radius
                        // so it clears the circle.
                        drawLabel(canvas, line, pointValue, rawX, rawY, labelOffset + pointRadius);
                    }
                } else if (1 == mode) {
                    // pointIndex was already incremented, so minus one gives the value's 0-based
                    // index to compare with the selection.
                    highlightPoint(canvas, line, pointValue, rawX, rawY, lineIndex, pointIndex - 1);
                } else {
                    // The only callers pass 0 or 1, so this branch is reached only if a new caller
                    // passes another mode.
                    throw new IllegalStateException("Cannot process points in mode: " + mode);
                }
            }
        }
    }

    private boolean isDrawLabel(Line line) {
        boolean isDrawLabel = true;
        // Lines with fewer values than the limit are always labelled without counting; otherwise
        // every value is converted and tested.
        if (line.getValues().size() >= maxVisibleCount) {
            int size = 0;
            for (int i = 0; i < line.getValues().size(); i++) {
                PointValue pointValue = line.getValues().get(i);
                final float rawX = computator.computeRawX(pointValue.getX());
                final float rawY = computator.computeRawY(pointValue.getY());
                if (computator.isWithinContentRect(rawX, rawY, checkPrecision)) {
                    size++;
                }
            }
            if (size > maxVisibleCount) {
                isDrawLabel = false;
            }
        }

        return isDrawLabel;
    }

    private void drawPoint(Canvas canvas, Line line, PointValue pointValue, float rawX, float rawY, float pointRadius) {
        // A white filled disc hides the line beneath the point, then a 1dp ring in the line's
        // colour is stroked at the same radius.
        pointPaint.setColor(Color.WHITE);
        pointPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(rawX, rawY, pointRadius, pointPaint);

        // 再画一个空心小圆
        pointPaint.setColor(line.getColor());
        pointPaint.setStrokeWidth(ScreenUtils.dip2px(1));
        pointPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(rawX, rawY, pointRadius, pointPaint);

        // Leaves pointPaint in FILL for the next point.
        pointPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The touched point is drawn again 2dp larger.
     */
    private void highlightPoint(Canvas canvas, Line line, PointValue pointValue, float rawX, float rawY, int lineIndex, int valueIndex) {
        // Only the value at the selected second index is redrawn, at the line's radius plus 2dp.
        if (selectedValue.getSecondIndex() == valueIndex) {
            drawPoint(canvas, line, pointValue, rawX, rawY, ChartUtils.dp2px(density, line.getPointRadius() + 2));
        }
    }

    /**
     * The value's label, centred above the point.
     */
    private void drawLabel(Canvas canvas, Line line, PointValue pointValue, float rawX, float rawY, float offset) {
        // The formatter writes the characters at the end of labelBuffer and returns their count,
        // so the text starts at length minus that count.
        final int numChars = line.getFormatter().formatChartValue(labelBuffer, pointValue);
        final int start = labelBuffer.length - numChars;
        final float labelWidth = labelPaint.measureText(labelBuffer, start, numChars);
        canvas.drawText(labelBuffer, start, numChars, rawX - labelWidth / 2, rawY - offset, labelPaint);
    }

    private void drawAverageValueLine(Canvas canvas) {
        // The cast throws ClassCastException unless the provider's data is a MyLineChartData.
        MyLineChartData data = (MyLineChartData) (this.dataProvider.getLineChartData());
        final float averageValue = data.getAverageValue();
        // -1 means no average line is drawn, so an actual average of exactly -1 can't be shown.
        if (averageValue != -1) {
            final float rawY = computator.computeRawY(averageValue);
            Paint pathPaint = new Paint();
            pathPaint.setColor(averageLineColor);
            pathPaint.setStyle(Paint.Style.STROKE);
            pathPaint.setAntiAlias(true);
            pathPaint.setFilterBitmap(true);
            // Dashes of 20 pixels on and 5 off, with a phase of 1.
            DashPathEffect effects = new DashPathEffect(new float[]{20, 5, 20, 5}, 1);
            pathPaint.setPathEffect(effects);
            pathPaint.setStrokeWidth(averageLineWidth);
            Path path = new Path();
            // The dashed line spans the content rect from left to right at the average's y.
            path.moveTo(computator.getContentRectMinusAllMargins().left, rawY);
            path.lineTo(computator.getContentRectMinusAllMargins().right, rawY);
            canvas.drawPath(path, pathPaint);
        }
    }
}
