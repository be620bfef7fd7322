/*
 * Row whose view is a swipe-menu container: the subclass supplies a content view and a menu
 * creator, and this class places them in a shared layout with left and right swipe menus.
 * onCreateView builds the whole view once, including menu items and their click listener, and tags
 * the root with a ViewHolder. getView returns the view unchanged, so any per-position update
 * belongs to subclass code.
 */
package cn.almevik.uilib.swipe_menu_row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.almevik.uilib.R;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenu;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuCreator;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuItemClickListener;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuLayout;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuView;

public abstract class SwipeListRow<T> extends RecyclerRow<T> {

    public SwipeListRow(Context context, T data, int type) {
        super(context, data, type);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No rebinding happens here; the view built by onCreateView is returned as is.
        return convertView;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.uilib_item_swipe_list, null);
        ViewHolder holder = new ViewHolder(view);
        holder.root = view;
        holder.swipeMenuLayout = holder.getView(view, R.id.swipeMenuLayout);
        holder.frameLayout = holder.getView(view, R.id.swipe_content);
        // addContentView receives a holder whose swipe layout and content frame are already found,
        // so the subclass can use them.
        holder.frameLayout.addView(addContentView(holder));
        SwipeMenuCreator mSwipeMenuCreator = setSwipeMenu();
        SwipeMenu swipeLeftMenu = new SwipeMenu(holder.swipeMenuLayout, 1);
        SwipeMenu swipeRightMenu = new SwipeMenu(holder.swipeMenuLayout, 1);
        // One call fills both menus; setSwipeMenu must return a non-null creator or this line
        // throws NullPointerException.
        mSwipeMenuCreator.onCreateMenu(swipeLeftMenu, swipeRightMenu, 1);

        int leftMenuCount = swipeLeftMenu.getMenuItems().size();
        // A side is built only when the creator added at least one item to it; the left menu gets
        // 1 and the right menu -1 as the last createMenu argument.
        if (leftMenuCount > 0) {
            SwipeMenuView swipeLeftMenuView = holder.swipeMenuLayout.findViewById(R.id.swipe_left);
            swipeLeftMenuView.setOrientation(swipeLeftMenu.getOrientation());
            // The listener field is read here, at creation time, so setSwipeMenuItemClickListener
            // must be called before the view is created to reach these menus.
            swipeLeftMenuView.createMenu(swipeLeftMenu, holder.swipeMenuLayout, mSwipeMenuItemClickListener, 1);
            swipeLeftMenuView.bindViewHolder(holder);
        }

        int rightMenuCount = swipeRightMenu.getMenuItems().size();
        if (rightMenuCount > 0) {
            SwipeMenuView swipeRightMenuView = holder.swipeMenuLayout.findViewById(R.id.swipe_right);
            swipeRightMenuView.setOrientation(swipeRightMenu.getOrientation());
            swipeRightMenuView.createMenu(swipeRightMenu, holder.swipeMenuLayout, mSwipeMenuItemClickListener, -1);
            swipeRightMenuView.bindViewHolder(holder);
        }

        // The holder is stored as the root's tag so code holding only the view can get it back
        // with getTag.
        view.setTag(holder);
        return view;
    }

    public abstract SwipeMenuCreator setSwipeMenu();

    private SwipeMenuItemClickListener mSwipeMenuItemClickListener;

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener swipeMenuItemClickListener) {
        this.mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }

    public abstract View addContentView(ViewHolder holder);


    /**
     * Inner rather than static, so each holder belongs to the row instance that created it and
     * shares its type parameter T.
     */
    public class ViewHolder extends GetViewViewHolder {
        public T data;
        public SwipeMenuLayout swipeMenuLayout;
        public FrameLayout frameLayout;
        /**
         * Not set anywhere in this class; callers fill it through setMyPosition, as they fill data
         * through setItemData.
         */
        public int myPosition;

        public int getMyPosition() {
            return myPosition;
        }

        public void setMyPosition(int myPosition) {
            this.myPosition = myPosition;
        }


        public ViewHolder(View itemView) {
            super(itemView);
        }

        public T getItemData() {
            return data;
        }

        public void setItemData(T item) {
            data = item;
        }
    }
}
