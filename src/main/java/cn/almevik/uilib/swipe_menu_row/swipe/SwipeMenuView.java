package cn.almevik.uilib.swipe_menu_row.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.uilib.swipe_menu_row.SwipeListRow;

/**
 * One side's menu of a swipe row: a button for each SwipeMenuItem. A click on a button of an
 * open menu goes to the item click listener.
 */
public class SwipeMenuView extends LinearLayout {
    private SwipeMenuLayout mSwipeMenuLayout;
    private SwipeMenuItemClickListener mItemClickListener;
    private SwipeListRow.ViewHolder mViewHolder;

    public SwipeMenuView(Context context) {
        super(context);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param direction 1 for the left menu, -1 for the right one
     */
    public void createMenu(SwipeMenu swipeMenu, SwipeMenuLayout swipeMenuLayout, SwipeMenuItemClickListener listener, int direction) {
        removeAllViews();
        mSwipeMenuLayout = swipeMenuLayout;
        mItemClickListener = listener;
        for (SwipeMenuItem item : swipeMenu.getMenuItems()) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getText());
            button.setTextColor(item.getTextColor());
            if (item.getBackground() != 0) {
                button.setBackgroundResource(item.getBackground());
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null && mSwipeMenuLayout.isMenuOpen()) {
                        mItemClickListener.onItemClick(new SwipeMenuBridge(mSwipeMenuLayout, getAdapterPosition()));
                    }
                }
            });
            addView(button, new LayoutParams(item.getWidth(), item.getHeight() > 0 ? item.getHeight() : LayoutParams.MATCH_PARENT));
        }
    }

    public void bindViewHolder(SwipeListRow.ViewHolder viewHolder) {
        mViewHolder = viewHolder;
    }

    /**
     * The row's holder is not the one RecyclerView binds, so its own position is asked.
     */
    protected int getAdapterPosition() {
        return mViewHolder.getMyPosition();
    }
}
