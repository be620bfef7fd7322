/*
 * Signature pad view: a stroke is built in a Path while the finger is down and drawn onto an
 * off-screen white bitmap when it lifts. onDraw paints the bitmap and then the stroke in progress,
 * so both show. clear repaints the bitmap white and resets the signed flag; save writes the bitmap
 * as JPEG.
 */
package com.quatator.newmobilearbitrate.commom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名板：手指划过的笔迹画在白底上，可清除，可保存为JPEG图片
 */
public class LinePathView extends View {

    private static final int PAINT_WIDTH_DP = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //当前一笔
    private final Path path = new Path();
    //已画完的笔迹
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;

    private float lastX;
    private float lastY;
    //是否已签名
    private boolean isTouched = false;

    public LinePathView(Context context) {
        this(context, null);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Converts dp to pixels, e.g. 4 dp at density 3 gives a 12 px stroke.
        paint.setStrokeWidth(PAINT_WIDTH_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize starts a new white bitmap, dropping earlier strokes; the white fill matters
        // because JPEG has no transparency.
        cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
        cacheCanvas.drawColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves to the midpoint of the previous and current points with the previous
                // point as control, e.g. last (10,10) and now (20,30) end the segment at (15,20);
                // only movement counts as signed, so a bare tap does not.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                isTouched = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (cacheCanvas != null) {
                    // Commits the stroke to the bitmap before the reset, or it would vanish.
                    cacheCanvas.drawPath(path, paint);
                }
                path.reset();
                break;
            default:
                break;
        }
        // Saved after the switch so the next move event uses this point as its previous one.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * 清除签名
     */
    public void clear() {
        if (cacheCanvas != null) {
            cacheCanvas.drawColor(Color.WHITE);
        }
        path.reset();
        isTouched = false;
        invalidate();
    }

    public boolean getTouched() {
        return isTouched;
    }

    /**
     * 保存签名到指定路径（JPEG）
     */
    public void save(String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            // Quality 100 is the highest JPEG quality; finally closes the stream even if compress
            // or flush throws.
            cacheBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
