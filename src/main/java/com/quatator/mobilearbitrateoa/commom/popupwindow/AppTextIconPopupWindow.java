/*
 * Restyles the library's text-and-icon popup and dims the host window while it shows. It sets a
 * white rounded menu background, grey dividers and dark 15-size titles. show installs a dismiss
 * listener that restores full opacity, then halves the window alpha before displaying. The context
 * must be an Activity, because setBackgroundAlpha casts it to reach the window.
 */
package com.quatator.mobilearbitrateoa.commom.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.almevik.uilib.popupwindow.TextIconPopupWindow;

import com.quatator.mobilearbitrateoa.R;

public class AppTextIconPopupWindow extends TextIconPopupWindow {
    public AppTextIconPopupWindow(Context context) {
        super(context);
        getPopupMenu().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_white_small_round));
    }

    @Override
    public void addTextItem(int icon, String title, boolean showDivider, View.OnClickListener onClickListener) {
        super.addTextItem(icon,title,showDivider,onClickListener);
        // Restyling happens after super.addTextItem, so the inherited divider and tvTitle views
        // have already been set up by the parent.
        divider.setBackgroundColor(Color.parseColor("#cdcdcd"));
        tvTitle.setTextColor(Color.parseColor("#222222"));
        tvTitle.setTextSize(15);
    }

    @Override
    public void show(View anchor) {
        // The listener is registered before dimming, so however the popup closes, the alpha
        // returns to 1.
        getPopupMenu().setOnDismissListener(new PopupWindow.OnDismissListener(){

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });
        setBackgroundAlpha(0.5f);
        super.show(anchor);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole Activity window: 0.5f dims everything behind the popup, and 1
        // restores it.
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) getContext()).getWindow().setAttributes(lp);
    }
}
