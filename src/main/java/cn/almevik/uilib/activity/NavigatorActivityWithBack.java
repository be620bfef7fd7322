/*
 * Adds a back button on the left of the navigation bar: after the parent onCreate builds the bar,
 * init adds an icon button that hides the soft keyboard and then calls onBackPressed, and the
 * plugin then gets an extra creation callback.
 */
package cn.almevik.uilib.activity;

import android.os.Bundle;
import android.view.View;

import cn.almevik.uilib.R;
import cn.almevik.uilib.utils.SoftKeyBoardUtils;
import cn.almevik.uilib.view.NavButton;
import cn.almevik.uilib.view.ScreenUtils;

public class NavigatorActivityWithBack extends NavigatorActivity {
    private NavButton mLeftButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which sets up the navigation bar this button is added to.
        init();

        if (mActivityLifecycle != null) {
            mActivityLifecycle.onNavigatorActivityWithBackOnCreate(this);
        }
    }

    private void init() {
        mLeftButton = new NavButton(this);
        mLeftButton.setImage(R.drawable.uilib_icon_uilib_icon_return);
        mLeftButton.setImageMargin(ScreenUtils.dip2px(12), 0, ScreenUtils.dip2px(12), 0);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyBoardUtils.hideSoftKeyBoard(getWindow().getDecorView());
                onBackPressed();
            }
        });
        getNavigationBar().addLeftButton(mLeftButton);
    }

    protected NavButton getLeftButton() {
        return mLeftButton;
    }
}
