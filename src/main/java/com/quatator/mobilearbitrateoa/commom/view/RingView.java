/*
 * Draws a coloured circle outline sized to fit the view. The stroke width is fixed in dp at
 * construction, and the colour changes through setRingStrokeColor, which also schedules a redraw.
 */
package com.quatator.mobilearbitrateoa.commom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环：饼图列表中标示该项颜色
 */
public class RingView extends View {

    /**
     * Given in dp and converted to pixels with the screen density. Example: density 2 gives a 6 px
     * stroke.
     */
    private static final int RING_STROKE_WIDTH_DP = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(RING_STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
    }

    public void setRingStrokeColor(int color) {
        paint.setColor(color);
        // Requests a redraw so the new colour shows without waiting for another layout pass.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the circle's path, so half its width is taken off each side.
        // Example: in a 40x40 view with a 6 px stroke, the radius is 17 and the outer edge lands
        // at 20, the view's edge.
        float radius = (Math.min(getWidth(), getHeight()) - paint.getStrokeWidth()) / 2;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
