/*
 * Adds a right navigation button to the back-button activity, with 16 dp horizontal padding and
 * size-16 light text. It is created after the parent's onCreate, and then the plugin gets its own
 * creation callback.
 */
package cn.almevik.uilib.activity;

import android.graphics.Color;
import android.os.Bundle;

import cn.almevik.uilib.view.NavButton;
import cn.almevik.uilib.view.ScreenUtils;

public class NavigatorActivityWithCreate extends NavigatorActivityWithBack {
    private NavButton mRightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the bar and the back button already exist.
        init();
        if (mActivityLifecycle != null) {
            mActivityLifecycle.onNavigatorActivityWithCreateOnCreate(this);
        }
    }

    private void init() {
        int padding = ScreenUtils.dip2px(16);
        mRightButton = new NavButton(this);
        mRightButton.setPadding(padding, 0, padding, 0);
        mRightButton.getTextView().setTextSize(16);
        mRightButton.getTextView().setTextColor(Color.parseColor("#fcfcfc"));
        getNavigationBar().addRightButton(mRightButton);
    }

    protected NavButton getRightButton() {
        return mRightButton;
    }

}
