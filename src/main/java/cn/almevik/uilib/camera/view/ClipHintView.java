/*
 * Draws a rectangular crop frame over the view and lets the user resize it by dragging an edge or
 * corner, or move it by dragging its inside. The four corner Points are the shared state:
 * onSizeChanged or setClipSize place them, onTouchEvent rewrites them through changeClipRange, and
 * onDraw reads them to draw an optional outside shadow, the frame, optional corner brackets and,
 * in debug mode, the touch zones. A press picks a zone once with getClickClipLinePosition, and
 * later moves reuse that zone. clipWidth and clipHeight are refreshed from the corners after each
 * resize so a later move keeps the frame's size.
 */
package cn.almevik.uilib.camera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.almevik.uilib.R;
import cn.almevik.uilib.view.ScreenUtils;

public class ClipHintView extends View{
    /**
     * 裁剪框宽和高
     */
    private float clipWidth;
    /**
     * In pixels; after layout they follow the corners, recomputed by limitChangeXY after a resize
     * and by getClickClipLinePosition when a move starts.
     */
    private float clipHeight;
    /**
     * 裁剪框颜色
     */
    private int clipLineColor;
    /**
     * 裁剪框四角颜色
     */
    private int clipLineAngleColor;
    /**
     * 裁剪框线宽
     */
    private int clipLineWidth;
    /**
     * 裁剪框四角线宽
     */
    private int clipLineAngleWidth;
    /**
     * 裁剪框四角线的长度
     */
    private float clipAngleLineLength;
    /**
     * 触摸偏移量
     */
    private float touchOffset;

    /**
     * 裁剪框上下左右偏移量
     */
    float marginOffset;
    /**
     * 裁剪框左上角坐标
     */
    private Point leftTop = new Point();
    /**
     * 裁剪框右上角界限
     */
    private Point rightTop = new Point();
    /**
     * 裁剪框左下角界限
     */
    private Point leftBottom = new Point();
    /**
     * 裁剪框右下角界限
     */
    private Point rightBottom = new Point();
    /**
     * 未标记，出界
     */
    private static final int UNKNOW = -1;
    /**
     * 裁剪框上界
     */
    private static final int TOP = 0x1;
    /**
     * 裁剪框下界
     */
    private static final int BOTTOM = 0x2;
    /**
     * 裁剪框左界
     */
    private static final int LEFT = 0x4;
    /**
     * 裁剪框左上界
     */
    private static final int LEFT_TOP = LEFT | TOP;
    /**
     * 裁剪框左下界
     */
    private static final int LEFT_BOTTOM = LEFT | BOTTOM;
    /**
     * 裁剪框右界
     */
    private static final int RIGHT = 0x8;
    /**
     * 裁剪框右上界
     */
    private static final int RIGHT_TOP = RIGHT | TOP;
    /**
     * 裁剪框右下界
     */
    private static final int RIGHT_BOTTOM = RIGHT | BOTTOM;
    /**
     * 裁剪框中间
     */
    private static final int CENTER =  LEFT | TOP | RIGHT | BOTTOM;

    /**
     * The zone picked on the last primary press; every later ACTION_MOVE of that gesture applies
     * to this zone.
     */
    private int touchPosition = UNKNOW;

    /**
     * One paint is shared by every draw step, so each step sets its own color, style and stroke
     * width before drawing.
     */
    private Paint clipLinePaint;
    private int width;
    private int height;
    private boolean isDrag;
    /**
     * Starts at -1, the same value as UNKNOW; only pointer index 0 drives a drag, and releasing it
     * resets this to UNKNOW.
     */
    private int index = -1;
    private float downX;
    private float downY;
    private boolean isShowClipAngle;
    /**
     * Position of the previous move event, used by moveClipRect and getMoveDirection to get the
     * per-event delta.
     */
    private float lastX;
    private float lastY;
    private boolean debug;
    private boolean isShowShadow;

    public ClipHintView(Context context) {
        this(context, null);
    }

    public ClipHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr( attrs);
        initPaint();
    }

    private void initAttr(AttributeSet attrs){
        // Dimensions come back in pixels; the defaults are dp values converted with
        // ScreenUtils.dip2px, and a zero frame size is filled in later from the view size.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ClipHintView);
        clipWidth = typedArray.getDimension(R.styleable.ClipHintView_ClipRectWidth, 0);
        clipHeight = typedArray.getDimension(R.styleable.ClipHintView_ClipRectHeight, 0);
        clipLineColor = typedArray.getColor(R.styleable.ClipHintView_ClipLineColor, Color.BLUE);
        clipLineAngleColor = typedArray.getColor(R.styleable.ClipHintView_ClipLineAngleColor, Color.RED);
        clipLineWidth = (int) typedArray.getDimension(R.styleable.ClipHintView_ClipLineWidth, ScreenUtils.dip2px(1));
        clipLineAngleWidth = (int) typedArray.getDimension(R.styleable.ClipHintView_ClipLineAngleWidth,ScreenUtils.dip2px(4));
        clipAngleLineLength = (int) typedArray.getDimension(R.styleable.ClipHintView_ClipAngleLineLength, ScreenUtils.dip2px(15));
        marginOffset = (int) typedArray.getDimension(R.styleable.ClipHintView_AngleMarginOffset, ScreenUtils.dip2px(4));
        touchOffset = (int) typedArray.getDimension(R.styleable.ClipHintView_TouchOffset, ScreenUtils.dip2px(10));
        debug = typedArray.getBoolean(R.styleable.ClipHintView_Debug, false);
        isDrag = typedArray.getBoolean(R.styleable.ClipHintView_IsDrag, true);
        isShowClipAngle = typedArray.getBoolean(R.styleable.ClipHintView_IsShowClipAngle, true);
        isShowShadow = typedArray.getBoolean(R.styleable.ClipHintView_IsShowShadow,false);
        typedArray.recycle();
    }
    private void initPaint(){
        clipLinePaint = new Paint();
        clipLinePaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the parent's size for EXACTLY and AT_MOST specs, so a wrap_content
        // view fills the space it is offered.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        // A frame size of zero, or one larger than the view, falls back to the full view size.
        if (clipWidth == 0 || clipWidth > width) {
            clipWidth = width;
        }
        if (clipHeight == 0 || clipHeight > height) {
            clipHeight = height;
        }
        // Centers the frame, e.g. width 1080 and clipWidth 800 give leftTop.x 140 and rightTop.x
        // 940.
        leftTop.x = (int) ((width - clipWidth) / 2f);
        leftTop.y = (int) ((height - clipHeight) / 2f);
        rightTop.x = (int) (leftTop.x + clipWidth);
        rightTop.y = (int) ((height - clipHeight) / 2f);
        leftBottom.x = (int) ((width - clipWidth) / 2);
        leftBottom.y = (int) (leftTop.y + clipHeight);
        rightBottom.x = (int) (leftTop.x + clipWidth);
        rightBottom.y = (int) (leftTop.y + clipHeight);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn first so the frame and brackets are painted over the shade.
        if (isShowShadow) {//绘制阴影
            drawShadow(canvas);
        }
        clipLinePaint.setColor(clipLineColor);
        clipLinePaint.setStyle(Paint.Style.STROKE);//空心
        clipLinePaint.setStrokeWidth(clipLineWidth);//空心边的宽度
        canvas.drawRect(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y, clipLinePaint);
        if (isShowClipAngle) {//四角样式
            // Pushes each bracket diagonally outward past the frame line, e.g. line width 3,
            // bracket width 12 and margin 12 give 1.5 + 6 + 12 = 19.5 px. The rotations turn one
            // left-top shape into each corner: 90 makes the arms point down and left, 270 makes
            // them point up and right, and 180 makes them point left and up.
            float translateOffset = clipLineWidth * 0.5f + clipLineAngleWidth * 0.5f + marginOffset;//裁剪框线宽一半 + 四角宽度的一半 + 边距偏移量
            drawAngle(canvas, leftTop, 0, -translateOffset, -translateOffset);
            drawAngle(canvas, rightTop, 90, translateOffset, -translateOffset);
            drawAngle(canvas, leftBottom, 270, -translateOffset, translateOffset);
            drawAngle(canvas, rightBottom, 180, translateOffset, translateOffset);

        }
        if (debug) {
            //边框点击触摸范围绘制
            clipLinePaint.setColor(Color.GREEN);
            clipLinePaint.setStrokeWidth(2);
            // Repeats the rectangle math of getClickClipLinePosition so the green outer and yellow
            // inner boxes show the real hit zones.
            int offset = (int) (clipLineWidth * 0.5f + marginOffset + clipLineAngleWidth);
            Point operationLeftTop = new Point(leftTop.x - offset, leftTop.y - offset);
            Point operationRightBottom = new Point(rightBottom.x + offset, rightBottom.y + offset);
            RectF outRect = new RectF(operationLeftTop.x - touchOffset, operationLeftTop.y - touchOffset, operationRightBottom.x + touchOffset, operationRightBottom.y + touchOffset);
            RectF innerRect = new RectF(leftTop.x + touchOffset, leftTop.y + touchOffset, rightBottom.x - touchOffset, rightBottom.y - touchOffset);
            canvas.drawRect(outRect, clipLinePaint);
            clipLinePaint.setColor(Color.YELLOW);
            canvas.drawRect(innerRect, clipLinePaint);
        }
    }

    /**
     * 绘制阴影的方法
     * @param canvas
     */
    private void drawShadow(Canvas canvas) {
        // A translucent black fill.
        clipLinePaint.setColor(Color.parseColor("#B0000000"));
        clipLinePaint.setStyle(Paint.Style.FILL); //实心矩形框

        Path  path= new Path();
        RectF mFrameRect = new RectF(0,0,getWidth(),getHeight()); //获取矩形
        RectF overlayRect = new RectF(leftTop.x,leftTop.y,rightBottom.x,rightBottom.y); //获取矩形
        // Because the inner and outer rectangles wind in opposite directions, the default winding
        // fill leaves the frame area as a hole, so only the outside is shaded.
        path.addRect(overlayRect, Path.Direction.CW); //添加path
        path.addRect(mFrameRect,Path.Direction.CCW); //添加反方向path
        canvas.drawPath(path,clipLinePaint);
    }

    /**
     * 四角绘制方法
     * @param canvas
     * @param translate
     * @param angle
     * @param translateOffsetX
     * @param translateOffsetY
     */
    private void drawAngle(Canvas canvas,Point translate, float angle, float translateOffsetX,float translateOffsetY){
        // save and restore keep this corner's translate and rotate from affecting the next corner.
        canvas.save();
        clipLinePaint.setColor(clipLineAngleColor);
        clipLinePaint.setStrokeWidth(clipLineAngleWidth);
        canvas.translate(translate.x + translateOffsetX,translate.y + translateOffsetY);
        canvas.rotate(angle);
        // The arm is shortened by half the stroke width, and the vertical arm starts half a stroke
        // above the origin. That fills the square where the two thick butt-capped lines meet, so
        // each arm spans exactly clipAngleLineLength.
        canvas.drawLine(0, 0, clipAngleLineLength - clipLineAngleWidth * 0.5f, 0, clipLinePaint);//画左上角横线
        canvas.drawLine(0, -clipLineAngleWidth * 0.5f, 0, clipAngleLineLength - clipLineAngleWidth * 0.5f, clipLinePaint);//画左上角竖线
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With dragging off, the base View handles the event and the frame stays fixed.
        if(!isDrag)
            return super.onTouchEvent(event);
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // For a plain ACTION_DOWN the index bits are zero, so index becomes 0 and this
                // press can drive a drag.
                index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (index == 0) {
                    downX = event.getX();
                    downY = event.getY();
                    lastX = downX;
                    lastY = downY;
                    touchPosition = getClickClipLinePosition(downX, downY);
                    // A press outside every zone is handed to the base View; if that returns
                    // false, the rest of this gesture is not delivered here.
                    if(touchPosition == UNKNOW)
                        return super.onTouchEvent(event);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if(index == 0){
                    float x = event.getX(index);
                    float y = event.getY(index);
                    // Nothing changes until the finger has moved more than the system touch slop
                    // from the press point. lastX and lastY still advance, so the first real move
                    // uses only the delta since the previous event.
                    if(Math.sqrt((x - downX)*(x - downX) + (y - downY)*(y - downY)) > ViewConfiguration.get(getContext()).getScaledTouchSlop())
                        changeClipRange(touchPosition, x, y);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                if(index == 0) {
                    index = UNKNOW;
                    lastX = 1.6842924E07F;
                    lastY = 1.6842924E07F;
                }
                break;
            default:
                break;
        }
        // Returning true keeps the move and up events of this gesture coming to this view.
        return true;
    }

    /**
     * 改变裁剪框边界坐标
     * @param x
     * @param y
     */
    private void changeClipRange(int position, float x, float y){
        // Edge and corner cases set the corners straight to the finger position, not by a delta. A
        // corner also moves the neighbor corners that share its x or y so the frame stays a
        // rectangle. limitChangeXY then enforces the minimum size and the view bounds.
        switch (position){
            case UNKNOW:
                break;
            case TOP:
                leftTop.y = (int) y;
                rightTop.y = (int) y;
                limitChangeXY(TOP);
                break;
            case BOTTOM:
                leftBottom.y = (int) y;
                rightBottom.y = (int) y;
                limitChangeXY(BOTTOM);
                break;
            case LEFT:
                leftTop.x = (int) x;
                leftBottom.x = (int) x;
                limitChangeXY(LEFT);
                break;
            case RIGHT:
                rightTop.x = (int) x;
                rightBottom.x = (int) x;
                limitChangeXY(RIGHT);
                break;
            case LEFT_TOP:
                leftBottom.x = (int) x;
                rightTop.y = (int) y;
                leftTop.x = (int) x;
                leftTop.y = (int) y;
                limitChangeXY(LEFT);
                limitChangeXY(TOP);
                break;
            case LEFT_BOTTOM:
                leftTop.x = (int) x;
                rightBottom.y = (int) y;
                leftBottom.x = (int) x;
                leftBottom.y = (int) y;
                limitChangeXY(LEFT);
                limitChangeXY(BOTTOM);
                break;
            case RIGHT_TOP:
                rightBottom.x = (int) x;
                leftTop.y = (int) y;
                rightTop.x = (int) x;
                rightTop.y = (int) y;
                limitChangeXY(RIGHT);
                limitChangeXY(TOP);
                break;
            case RIGHT_BOTTOM:
                leftBottom.y = (int) y;
                rightTop.x = (int) x;
                rightBottom.x = (int) x;
                rightBottom.y = (int) y;
                limitChangeXY(RIGHT);
                limitChangeXY(BOTTOM);
                break;
            case CENTER:
                moveClipRect(x,y);
                break;
        }
        // Every call redraws, even for UNKNOW.
        invalidate();
    }

    /**
     * 移动裁剪框
     * @param x 当前交互点x坐标
     * @param y 当前交互点y坐标
     */
    private void moveClipRect(float x, float y){
        // Each flag is true when the frame's outer stroke edge touches or passes that side of the
        // view. When all four are true the frame fills the view and cannot move.
        boolean leftMax = false;
        boolean rightMax = false;
        boolean topMax = false;
        boolean bottomMax = false;
        if(leftTop.x - clipLineWidth * 0.5f <= 0){
            leftMax = true;
        }
        if(rightTop.x + clipLineWidth * 0.5f >= getWidth()){
            rightMax = true;
        }
        if(leftTop.y - clipLineWidth * 0.5f <= 0){
            topMax = true;
        }
        if(leftBottom.y + clipLineWidth * 0.5f >= getHeight()){
            bottomMax = true;
        }
        if (leftMax && rightMax && topMax && bottomMax)
            return;
        int direction = getMoveDirection(x, y);//获取移动方向
        //横向移动裁剪框
        if ((!leftMax && (direction & LEFT) == LEFT) || (!rightMax && (direction & RIGHT) == RIGHT)) {
            // The compound assignment truncates the float delta back to int, so sub-pixel moves
            // are dropped.
            leftTop.x += x - lastX;
            leftBottom.x += x - lastX;
            rightTop.x += x - lastX;
            rightBottom.x += x - lastX;
        }
        //纵向移动
        if ((!topMax && (direction & TOP) == TOP) || (!bottomMax && (direction & BOTTOM) == BOTTOM)) {
            leftTop.y += y - lastY;
            rightTop.y += y - lastY;
            leftBottom.y += y - lastY;
            rightBottom.y += y - lastY;
        }
        // Each clamp puts the frame back inside the view and rebuilds the opposite side from
        // clipWidth or clipHeight so the size does not change. For example, line width 3 sets
        // leftTop.x to (int) 1.5 = 1 and rightTop.x to 1 + clipWidth.
        if(leftTop.x - clipLineWidth * 0.5f <= 0){//触及左边
            leftTop.x = (int) (clipLineWidth * 0.5f);
            leftBottom.x = (int) (clipLineWidth * 0.5f);
            rightTop.x = (int) (leftTop.x + clipWidth );
            rightBottom.x = (int) (leftTop.x + clipWidth);
        }
        if(rightTop.x + clipLineWidth * 0.5f >= getWidth()){//触及右边
            rightTop.x = (int) (getWidth() - clipLineWidth * 0.5f);
            rightBottom.x = (int) (getWidth() - clipLineWidth * 0.5f);
            leftTop.x = (int) (rightTop.x - clipWidth);
            leftBottom.x = (int) (rightBottom.x - clipWidth);
        }
        if(leftTop.y - clipLineWidth * 0.5f <= 0){//触及上边
            leftTop.y = (int) (clipLineWidth * 0.5f);
            rightTop.y = (int) (clipLineWidth * 0.5f);
            leftBottom.y = (int) (leftTop.y + clipHeight);
            rightBottom.y = (int) (rightTop.y + clipHeight);
        }
        if(leftBottom.y + clipLineWidth * 0.5f >= getHeight()){//触及下边
            leftBottom.y = (int) (getHeight() - clipLineWidth * 0.5f);
            rightBottom.y = (int) (getHeight() - clipLineWidth * 0.5f);
            leftTop.y = (int) (leftBottom.y - clipHeight );
            rightTop.y = (int) (rightBottom.y - clipHeight);
        }
    }

    /**
     * 获取移动方向
     * @param x
     * @param y
     * @return
     */
    private int getMoveDirection(float x,float y){
        int direction = 0;
        // The (int) cast truncates toward zero, so a delta under one pixel counts as no motion and
        // reads as RIGHT or BOTTOM. For example, lastX 100 and x 99.4 give 0.6, which becomes 0,
        // so the result is RIGHT.
        direction = (int) (lastX - x) > 0 ? LEFT : RIGHT;
        direction |= ((int) (lastY - y) > 0 ? TOP : BOTTOM);
        return direction;
    }

    /**
     *
     * @param position 限制的位置
     */
    private void limitChangeXY(int position) {
        // Minimum frame span in pixels, e.g. bracket length 45, bracket width 12, line width 3 and
        // touch offset 30 give 90 - 24 - 3 + 60 = 123. The check also catches an edge dragged past
        // the opposite one, where the span turns negative, and pushes the dragged edge back.
        int limit = (int) (clipAngleLineLength*2f - clipLineAngleWidth*2 - clipLineWidth + touchOffset*2);
        switch (position){
            case TOP:
                if (leftBottom.y - leftTop.y <= limit){
                    leftTop.y = leftBottom.y - limit;
                    rightTop.y = leftBottom.y - limit;
                }
                break;
            case BOTTOM:
                if (leftBottom.y - leftTop.y <= limit){
                    leftBottom.y = leftTop.y + limit;
                    rightBottom.y = rightTop.y + limit;
                }
                break;
            case LEFT:
                if (rightTop.x - leftTop.x <= limit){
                    leftTop.x = rightTop.x - limit;
                    leftBottom.x = rightTop.x - limit;
                }
                break;
            case RIGHT:
                if (rightTop.x - leftTop.x <= limit){
                    rightTop.x = leftTop.x + limit;
                    rightBottom.x = leftTop.x + limit;
                }
                break;
            default:
                break;
        }
        // After the size limit, every side is clamped so the stroke stays inside the view.
        if(leftTop.x - clipLineWidth * 0.5f <= 0){//触及左边
            leftTop.x = (int) (clipLineWidth * 0.5f);
            leftBottom.x = (int) (clipLineWidth * 0.5f);
        }
        if(rightTop.x + clipLineWidth * 0.5f >= getWidth()){//触及右边
            rightTop.x = (int) (getWidth() - clipLineWidth * 0.5f);
            rightBottom.x = (int) (getWidth() - clipLineWidth * 0.5f);
        }
        if(leftTop.y - clipLineWidth * 0.5f <= 0){//触及上边
            leftTop.y = (int) (clipLineWidth * 0.5f);
            rightTop.y = (int) (clipLineWidth * 0.5f);
        }
        if(leftBottom.y + clipLineWidth * 0.5f >= getHeight()){//触及下边
            leftBottom.y = (int) (getHeight() - clipLineWidth * 0.5f);
            rightBottom.y = (int) (getHeight() - clipLineWidth * 0.5f);
        }
        // Stored so a later move and the public getters use the resized frame.
        clipWidth = Math.abs(rightTop.x - leftTop.x);
        clipHeight = Math.abs(rightBottom.y - rightTop.y);
    }

    /**
     * 获取点击到裁剪框哪条边
     * @param downX
     * @param downY
     * @return
     */
    private int getClickClipLinePosition(float downX, float downY) {
        // Hit-testing uses two rectangles. The outer one is the frame grown by half the line
        // width, the margin, the bracket width and touchOffset. The inner one is the frame shrunk
        // by touchOffset. A press inside the inner one moves the frame; a press in the ring
        // between them resizes it.
        int offset = (int) (clipLineWidth * 0.5f + marginOffset + clipLineAngleWidth);
        Point operationLeftTop = new Point(leftTop.x - offset, leftTop.y - offset);
        Point operationRightBottom = new Point(rightBottom.x + offset, rightBottom.y + offset);
        RectF outRect = new RectF(operationLeftTop.x - touchOffset, operationLeftTop.y - touchOffset, operationRightBottom.x + touchOffset, operationRightBottom.y + touchOffset);
        RectF innerRect = new RectF(leftTop.x + touchOffset, leftTop.y + touchOffset, rightBottom.x - touchOffset, rightBottom.y - touchOffset);
        if(innerRect.contains(downX,downY)){//处于内框内,移动裁剪框
            // Captures the current size so moveClipRect keeps it while clamping.
            clipWidth = rightTop.x - leftTop.x;
            clipHeight = leftBottom.y - leftTop.y;
            return CENTER;
        }
        if(outRect.contains(downX, downY) && !innerRect.contains(downX,downY)){//处于外框内，并且处于内框外
            // A corner zone reaches clipAngleLineLength in from the outer edge, or to the inner
            // edge if that is further. For example, with outRect.left 100, bracket length 45 and
            // innerRect.left 170, a press at x below 170 counts as the left side.
            if(downX < Math.max(outRect.left + clipAngleLineLength, innerRect.left)){//left
                //left-top or left-bottom or left
                if(downY < Math.max(outRect.top + clipAngleLineLength, innerRect.top)){//top
                    return LEFT_TOP;
                }else if(downY > Math.min(outRect.bottom - clipAngleLineLength, innerRect.bottom)){//bottom
                    return LEFT_BOTTOM;
                }else{//left
                    return LEFT;
                }
            }else if(downX > Math.min(outRect.right - clipAngleLineLength, innerRect.right)){//right
                //right-top or right-bottom or right
                if(downY < Math.max(outRect.top + clipAngleLineLength, innerRect.top)){//top
                    return RIGHT_TOP;
                }else if(downY > Math.min(outRect.bottom - clipAngleLineLength, innerRect.bottom)){//bottom
                    return RIGHT_BOTTOM;
                }else{//right
                    return RIGHT;
                }
            }else{
                //top or bottom
                if(downY < innerRect.top)
                    return TOP;
                else
                    return BOTTOM;
            }
        }
        return UNKNOW;
    }

    /**
     * Affects touch handling only, so no redraw is needed.
     */
    public void setDrag(boolean drag) {
        isDrag = drag;
    }

    public void setShowClipAngle(boolean showClipAngle){
        isShowClipAngle = showClipAngle;
        invalidate();
    }
    public void setDebug(boolean debug){
        this.debug = debug;
        invalidate();
    }

    /**
     * Reports the stored width minus one line width.
     */
    public float getClipWidth() {
        return clipWidth - clipLineWidth;
    }

    public float getClipHeight() {
        return clipHeight - clipLineWidth;
    }

    /**
     * Returns the live field, so a caller that changes it moves that corner at the next redraw.
     */
    public Point getLeftTop() {
        return leftTop;
    }

    public Point getRightTop() {
        return rightTop;
    }

    public Point getLeftBottom() {
        return leftBottom;
    }

    public Point getRightBottom() {
        return rightBottom;
    }

    /**
     * 设置裁剪框大小，不能超过当前view的大小
     * @param clipWidth
     * @param clipHeight
     */
    public void setClipSize(float clipWidth, float clipHeight) {
        // Before layout, width and height are 0, so the size cap is skipped and a zero size stays
        // zero.
        this.clipWidth = clipWidth;
        this.clipHeight = clipHeight;
        if (this.clipWidth == 0 || (width > 0 && this.clipWidth > width)) {
            this.clipWidth = width;
        }
        if (this.clipHeight == 0 || (height > 0 && this.clipHeight > height)) {
            this.clipHeight = height;
        }
        // Centers the frame so the outer edges of its stroke span the requested size, e.g. width
        // 1080, clipWidth 800 and line width 4 give leftTop.x 142 and rightTop.x 938, so the
        // stroke runs from 140 to 940.
        leftTop.x = (int) ((width - this.clipWidth + clipLineWidth) / 2f);
        leftTop.y = (int) ((height - this.clipHeight + clipLineWidth) / 2f);
        rightTop.x = (int) (leftTop.x + this.clipWidth - clipLineWidth);
        rightTop.y = (int) ((height - this.clipHeight + clipLineWidth) / 2f);
        leftBottom.x = (int) ((width - this.clipWidth + clipLineWidth) / 2f);
        leftBottom.y = (int) (leftTop.y + this.clipHeight - clipLineWidth);
        rightBottom.x = (int) (leftTop.x + this.clipWidth  - clipLineWidth);
        rightBottom.y = (int) (leftTop.y + this.clipHeight - clipLineWidth);
        invalidate();
    }
}
