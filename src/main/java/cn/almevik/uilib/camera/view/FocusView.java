/*
 * Draws a green 1 dp rectangle outline that stays hidden until beginFocus. beginFocus shows it at
 * 1.5x scale, shrinks it to 1x over 300 ms, and hides it 500 ms after the shrink ends.
 */
package cn.almevik.uilib.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.almevik.uilib.view.ScreenUtils;

/**
 * 对焦框：点击对焦时在点击处显示一个缩小的方框，随后隐藏
 */
public class FocusView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ScreenUtils.dip2px(1));
        mPaint.setColor(Color.GREEN);
        setVisibility(INVISIBLE);
    }

    public void beginFocus() {
        // Cancelling a running shrink first lets a new tap start again from 1.5x.
        animate().cancel();
        setVisibility(VISIBLE);
        setScaleX(1.5f);
        setScaleY(1.5f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(INVISIBLE);
                    }
                }, 500);
            }
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half of a stroke falls outside its rectangle, so insetting by half the width keeps the
        // whole line inside the view.
        float inset = mPaint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, mPaint);
    }
}
