/*
 * Base for list rows that wrap their content in a swipe menu layout. onCreateView inflates the
 * itme_swipe_list shell, asks the subclass for its content via addContentView and for its menus
 * via setSwipeMenu, builds the left and right menu views, and tags the shell with the holder.
 * Subclasses override getView to read that holder and bind their data, then call this getView,
 * which returns convertView unchanged.
 */
package com.quatator.newmobilearbitrate.commom.adapter.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenu;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenuCreator;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenuItemClickListener;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenuLayout;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenuView;

public abstract class SwipeListRow<T> extends RecyclerRow<T> {
    /**
     * The value held here is passed into the menu views when onCreateView runs, so it has to be
     * set before the row's view is created to reach them.
     */
    private SwipeMenuItemClickListener mSwipeMenuItemClickListener;

    public SwipeListRow(Context context, T data, int id) {
        super(context, data, id);
    }

    public abstract SwipeMenuCreator setSwipeMenu();

    public abstract View addContentView(SwipeListRow.ViewHolder holder);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.itme_swipe_list, null);
        com.quatator.newmobilearbitrate.commom.adapter.row.SwipeListRow.ViewHolder viewHolder = new com.quatator.newmobilearbitrate.commom.adapter.row.SwipeListRow.ViewHolder(view);
        viewHolder.root = view;
        viewHolder.swipeMenuLayout = viewHolder.getView(view, R.id.swipeMenuLayout);
        viewHolder.frameLayout = viewHolder.getView(view, R.id.swipe_content);
        // addContentView runs only after frameLayout is found, since subclasses store their own
        // holder in frameLayout's tag.
        viewHolder.frameLayout.addView(addContentView(viewHolder));
        /*创建菜单*/
        SwipeMenuCreator mSwipeMenuCreator = setSwipeMenu();
        // Both menus are filled by the subclass's creator; a side with no items gets no menu view,
        // so a row can have a menu on one side only.
        SwipeMenu swipeLeftMenu = new SwipeMenu(viewHolder.swipeMenuLayout, 1);
        SwipeMenu swipeRightMenu = new SwipeMenu(viewHolder.swipeMenuLayout, 1);
        mSwipeMenuCreator.onCreateMenu(swipeLeftMenu, swipeRightMenu, 1);
        int leftMenuCount = swipeLeftMenu.getMenuItems().size();
        /*菜单有菜单项时才创建对应的菜单视图*/
        if (leftMenuCount > 0) {
            SwipeMenuView swipeLeftMenuView = viewHolder.swipeMenuLayout.findViewById(R.id.swipe_left);
            swipeLeftMenuView.setOrientation(swipeLeftMenu.getOrientation());
            swipeLeftMenuView.createMenu(swipeLeftMenu, viewHolder.swipeMenuLayout, mSwipeMenuItemClickListener, 1);
            swipeLeftMenuView.bindViewHolder(viewHolder);
        }

        int rightMenuCount = swipeRightMenu.getMenuItems().size();
        if (rightMenuCount > 0) {
            SwipeMenuView swipeRightMenuView = viewHolder.swipeMenuLayout.findViewById(R.id.swipe_right);
            swipeRightMenuView.setOrientation(swipeRightMenu.getOrientation());
            // The right menu view is created with -1 where the left one used 1, and both are bound
            // to this same holder.
            swipeRightMenuView.createMenu(swipeRightMenu, viewHolder.swipeMenuLayout, mSwipeMenuItemClickListener, -1);
            swipeRightMenuView.bindViewHolder(viewHolder);
        }
        view.setTag(viewHolder);
        return view;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener swipeMenuItemClickListener) {
        mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }

    public class ViewHolder extends RecyclerRow.GetViewViewHolder {
        SwipeMenuLayout swipeMenuLayout;
        FrameLayout frameLayout;
        /**
         * Set by subclasses on each getView, so it tracks the row's current position for the menu
         * views bound to this holder.
         */
        int myPosition;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public int getMyPosition() {
            return myPosition;
        }

        public void setMyPosition(int myPosition) {
            this.myPosition = myPosition;
        }
    }
}
