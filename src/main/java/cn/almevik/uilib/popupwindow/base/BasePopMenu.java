/*
 * Builds a menu on a PopupWindow and places it against an anchor view or the activity's screen.
 * The constructor inflates the layout from getLayout as root, wraps it in a focusable PopupWindow
 * that closes on outside touch, and clears isShow on dismiss. show marks the menu as shown and
 * calls showAtLocation. That method turns an AlignTypeEnum into either a gravity on the decor view
 * or x and y offsets for a drop-down from the anchor, adding the stored offsetX and offsetY. The
 * context must be an Activity, because the decor view is reached through a cast.
 */
package cn.almevik.uilib.popupwindow.base;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.almevik.uilib.R;

/**
 * 菜单
 *
 */
public abstract class BasePopMenu {
    /**
     * True from show until the PopupWindow reports dismissal.
     */
    protected boolean isShow = false;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 菜单视图
     */
    private View root;
    /**
     * PopupWindow
     */
    private PopupWindow popupMenu;
    /**
     * 横向偏移量
     */
    private int offsetX;
    /**
     * 纵向偏移量
     */
    private int offsetY;
    /**
     * 菜单宽和高
     */
    private int popupMenuWidth, popupMenuHeight;

    //获取layout Id
    public abstract int getLayout();

    public BasePopMenu(Context context) {
        this(context, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public BasePopMenu(Context context, int iPopupMenuWidth, int iPopupMenuHeight) {
        this.context = context;
        popupMenuWidth = iPopupMenuWidth;
        popupMenuHeight = iPopupMenuHeight;

        // getLayout is virtual and runs before any subclass constructor body, so it must not
        // depend on subclass state.
        root = LayoutInflater.from(this.context).inflate(getLayout(), null);
        popupMenu = new PopupWindow(root, popupMenuWidth, popupMenuHeight);
        // Focusable plus outside-touchable lets a touch outside the menu close it, which fires the
        // dismiss listener below.
        popupMenu.setFocusable(true);
        popupMenu.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.uilib_shape_bg_popupmenu));
        popupMenu.setOutsideTouchable(true);
        popupMenu.update();
        popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow = false;
            }
        });
    }

    public void show(View v) {
        isShow = true;
        showAtLocation(v, AlignTypeEnum.ALIGN_TYPE_CENTER_BOTTOM_DROP_DOWN);
    }

    public void dismiss() {
        if (popupMenu == null) {
            return;
        }

        popupMenu.dismiss();
    }

    public void setOffsetX(int value) {
        offsetX = value;
    }

    public void setOffsetY(int value) {
        offsetY = value;
    }

    public void showAtLocation(View anchor, AlignTypeEnum enumAlignType) {
        if (anchor == null || popupMenu == null) {
            return;
        }

        int nAnchorWidth = anchor.getWidth();
        int nAnchorHeight = anchor.getHeight();
        int nPopupMenuWidth = popupMenu.getWidth();
        int nPopupMenuHeight = popupMenu.getHeight();
        // WRAP_CONTENT and MATCH_PARENT are negative, so those sizes fall back to the measured size
        // of the menu view.
        if (nPopupMenuWidth <= 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            nPopupMenuWidth = root.getMeasuredWidth();
            nPopupMenuHeight = root.getMeasuredHeight();
        }

        // The screen cases position against the decor view and use the anchor only for the null
        // check above.
        View screenView = ((Activity) getContext()).getWindow().getDecorView();
        switch (enumAlignType) {
            case ALIGN_TYPE_CENTER_SCREEN:
                popupMenu.showAtLocation(screenView, Gravity.CENTER, offsetX, offsetY);
                break;
            case ALIGN_TYPE_LEFT_TOP_SCREEN:
                popupMenu.showAtLocation(screenView, Gravity.TOP | Gravity.LEFT, offsetX, offsetY);
                break;
            case ALIGN_TYPE_RIGHT_TOP_SCREEN:
                popupMenu.showAtLocation(screenView, Gravity.TOP | Gravity.RIGHT, offsetX, offsetY);
                break;
            case ALIGN_TYPE_LEFT_BOTTOM_SCREEN:
                popupMenu.showAtLocation(screenView, Gravity.BOTTOM | Gravity.LEFT, offsetX, offsetY);
                break;
            case ALIGN_TYPE_RIGHT_BOTTOM_SCREEN:
                popupMenu.showAtLocation(screenView, Gravity.BOTTOM | Gravity.RIGHT, offsetX, offsetY);
                break;
            case ALIGN_TYPE_CENTER_HORIZONTAL_BOTTOM_SCREEN:
                // The slide animation is set on the shared PopupWindow, so it stays in effect for
                // later shows with other alignments.
                popupMenu.setAnimationStyle(R.style.Base_Popup_Menu_Animation_Slide_Up);
                popupMenu.showAtLocation(screenView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, offsetX, offsetY);
                break;
            case ALIGN_TYPE_CENTER_HORIZONTAL_TOP_SCREEN:
                popupMenu.setAnimationStyle(R.style.Base_Popup_Menu_Animation_Slide_Down);
                // This case ignores offsetX and offsetY.
                popupMenu.showAtLocation(screenView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case ALIGN_TYPE_RIGHT_BOTTOM_DROP_DOWN:
                // Shifting by the anchor width puts the popup's left edge at the anchor's right
                // edge; an anchor 120px wide gives x = offsetX + 120.
                popupMenu.showAsDropDown(anchor, offsetX + nAnchorWidth, offsetY);
                break;
            case ALIGN_TYPE_CENTER_BOTTOM_DROP_DOWN:
                // Centres the popup under the anchor. With an anchor of 100px and a menu of 300px,
                // -(300 - 100) / 2 = -100, so the menu starts 100px left of the anchor and
                // overhangs it equally on both sides.
                popupMenu.showAsDropDown(anchor, offsetX + -(nPopupMenuWidth - nAnchorWidth) / 2, offsetY);
                break;
            case ALIGN_TYPE_LEFT_BOTTOM_DROP_DOWN:
                // Zero extra x aligns the left edges; the drop-down already starts at the anchor's
                // bottom.
                popupMenu.showAsDropDown(anchor, offsetX, offsetY);
                break;
            case ALIGN_TYPE_LEFT_TOP_PULL_UP:
                // The y offset moves the popup so its bottom meets the anchor's top. For example,
                // an anchor of 40px and a popup of 200px give -240 from the anchor's bottom. X keeps
                // the left edges aligned, as in the drop-down case.
                popupMenu.showAsDropDown(anchor, offsetX, offsetY + (-nAnchorHeight - nPopupMenuHeight));
                break;
            case ALIGN_TYPE_CENTER_TOP_PULL_UP:
                // Centers the popup over the anchor, as in the drop-down case.
                popupMenu.showAsDropDown(anchor, offsetX + -(nPopupMenuWidth - nAnchorWidth) / 2, offsetY + (-nAnchorHeight - nPopupMenuHeight));
                break;
            case ALIGN_TYPE_RIGHT_TOP_PULL_UP:
                // Combines the right-edge x of the drop-down case with the pull-up y, so the menu
                // sits above the anchor and starts at its right edge.
                popupMenu.showAsDropDown(anchor, offsetX + nAnchorWidth, offsetY + (-nAnchorHeight - nPopupMenuHeight));
                break;
            default:
                break;
        }
    }

    public Context getContext() {
        return context;
    }

    public View getRootView() {
        return root;
    }

    public PopupWindow getPopupMenu() {
        return popupMenu;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Placement choices for showAtLocation: SCREEN values use a gravity on the whole window,
     * DROP_DOWN values sit below the anchor and PULL_UP values above it.
     */
    public enum AlignTypeEnum {
        /**
         * 显示位置
         */
        ALIGN_TYPE_CENTER_SCREEN, ALIGN_TYPE_LEFT_TOP_SCREEN, ALIGN_TYPE_RIGHT_TOP_SCREEN, ALIGN_TYPE_LEFT_BOTTOM_SCREEN, ALIGN_TYPE_RIGHT_BOTTOM_SCREEN, ALIGN_TYPE_CENTER_HORIZONTAL_TOP_SCREEN, ALIGN_TYPE_CENTER_HORIZONTAL_BOTTOM_SCREEN, ALIGN_TYPE_RIGHT_BOTTOM_DROP_DOWN, ALIGN_TYPE_CENTER_BOTTOM_DROP_DOWN, ALIGN_TYPE_LEFT_BOTTOM_DROP_DOWN, ALIGN_TYPE_LEFT_TOP_PULL_UP, ALIGN_TYPE_CENTER_TOP_PULL_UP, ALIGN_TYPE_RIGHT_TOP_PULL_UP
    }
}
