/*
 * A drop-down menu whose rows are text items with an optional icon and divider. BasePopMenu
 * inflates the layout named by getLayout and owns the PopupWindow. Each addTextItem call inflates
 * one row, styles it and appends it to the llContainer view inside that root, so rows appear in
 * call order. show places the menu below the anchor, shifted left by 88dp.
 */
package cn.almevik.uilib.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.almevik.uilib.R;
import cn.almevik.uilib.popupwindow.base.BasePopMenu;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.view.ScreenUtils;

/**
 * 带图标的弹窗
 */
public class TextIconPopupWindow extends BasePopMenu {
    protected ImageView ivIcon;
    protected TextView tvTitle;
    protected View divider;

    public TextIconPopupWindow(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        // BasePopMenu calls this from its constructor, before this class's fields exist, so it
        // returns a constant resource id.
        return R.layout.uilib_popup_menu_layout;
    }

    /**
     * 添加文字菜单
     */
    public void addTextItem(int resId, String title, boolean isDivider, final View.OnClickListener onClickListener) {
        // This variant keeps the row's icon, title and divider in the fields, so after several
        // calls they refer to the last row added. Its click listener is attached as given, without
        // closing the menu.
        ViewGroup content = (ViewGroup) getRootView().findViewById(R.id.llContainer);
        View parent = LayoutInflater.from(getContext()).inflate(R.layout.uilib_item_text_icon_menu_layout, null);
        ivIcon = (ImageView) parent.findViewById(R.id.ivIcon);
        divider = parent.findViewById(R.id.divider);
        if (!isDivider) {
            divider.setVisibility(View.GONE);
        }
        tvTitle = (TextView) parent.findViewById(R.id.tvTitle);
        tvTitle.setTextSize(16);
        ivIcon.setImageResource(resId);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setText(title);

        parent.setOnClickListener(onClickListener);

        content.addView(parent);

        AutoSizeManager.get().resetSize(ivIcon, ScreenUtils.dip2px(18), ScreenUtils.dip2px(18));
        AutoSizeManager.get().resetMargin(ivIcon, ScreenUtils.dip2px(16), 0, ScreenUtils.dip2px(12), 0);
        tvTitle.setMinHeight(ScreenUtils.dip2px(50));
        AutoSizeManager.get().resetSize(tvTitle, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tvTitle.setGravity(Gravity.CENTER_VERTICAL);
        tvTitle.setPadding(0, 0, ScreenUtils.dip2px(12), 0);
    }

    /**
     * Icon-less variant: the icon is hidden, the views stay local, and the title gets an 18dp left
     * padding in place of the icon's space.
     */
    public void addTextItem(String title, boolean isDivider, final View.OnClickListener onClickListener) {
        ViewGroup content = (ViewGroup) getRootView().findViewById(R.id.llContainer);
        View parent = LayoutInflater.from(getContext()).inflate(R.layout.uilib_item_text_icon_menu_layout, null);
        ImageView ivIcon = (ImageView) parent.findViewById(R.id.ivIcon);
        TextView tvTitle = (TextView) parent.findViewById(R.id.tvTitle);
        tvTitle.setTextSize(16);
        View divider = parent.findViewById(R.id.divider);
        if (!isDivider) {
            divider.setVisibility(View.GONE);
        }
        ivIcon.setVisibility(View.GONE);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setText(title);

        // A click closes the menu first and then calls the given listener, so the listener must
        // not be null.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onClickListener.onClick(v);
            }
        });

        content.addView(parent);

        tvTitle.setMinHeight(ScreenUtils.dip2px(50));
        AutoSizeManager.get().resetSize(tvTitle, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tvTitle.setGravity(Gravity.CENTER_VERTICAL);
        tvTitle.setPadding(ScreenUtils.dip2px(18), 0, ScreenUtils.dip2px(12), 0);
    }

    @Override
    public void show(View v) {
        // isShow is set here because this override replaces BasePopMenu.show; the dismiss listener
        // in BasePopMenu clears it again.
        isShow = true;
        // The offset is stored on the menu and is also added by any later showAtLocation call.
        setOffsetX(-ScreenUtils.dip2px(88));
        showAtLocation(v, AlignTypeEnum.ALIGN_TYPE_LEFT_BOTTOM_DROP_DOWN);
    }
}
