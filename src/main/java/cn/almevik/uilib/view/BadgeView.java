/*
 * A TextView with a red rounded background and small white centered text, styled in code so it
 * also works when created without XML attributes.
 */
package cn.almevik.uilib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 红色圆形角标，显示数字
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // The corner radius is half the 18dp minimum width, so the ends stay rounded as longer
        // numbers widen the badge.
        background.setCornerRadius(ScreenUtils.dip2px(9));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setMinWidth(ScreenUtils.dip2px(18));
        setPadding(ScreenUtils.dip2px(4), 0, ScreenUtils.dip2px(4), 0);
    }
}
