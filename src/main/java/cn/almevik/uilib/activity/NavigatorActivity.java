/*
 * Activity shell with a navigation bar. onCreate installs a cached root layout, looks up its
 * container, bar, touch mask and reload views, sets up a centred title button, and then creates an
 * optional lifecycle plugin. setContentView is redirected so subclass layouts are added to the
 * container instead of replacing the root, and setFragment replaces that same container. Each
 * lifecycle callback calls super first, then forwards to the plugin when one exists.
 */
package cn.almevik.uilib.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.almevik.androidsupport.cache.ViewCacheManager;
import cn.almevik.javasupport.defer.Creators;
import cn.almevik.uilib.R;
import cn.almevik.uilib.defer.UiLibDeferObjectCreator;
import cn.almevik.uilib.defer.activitylifecycle.IActivityLifecycle;
import cn.almevik.uilib.view.NavButton;
import cn.almevik.uilib.view.NavigationBar;
import cn.almevik.uilib.view.ResizeRelativeLayout;
import cn.almevik.uilib.view.ScreenUtils;

public class NavigatorActivity extends BaseActivity {
    /**
     * Null when no creator is registered or it creates no plugin; package-visible so subclass
     * onCreate methods can forward their own events.
     */
    IActivityLifecycle mActivityLifecycle;
    View mContentView;
    private ResizeRelativeLayout mRRLRoot;
    private FrameLayout mContent;
    private LayoutInflater mInflater;
    private NavigationBar mNavigationBar;
    private NavButton mTitleView;
    private FrameLayout mTouchMask;//点击的时候不响应用户的其它事件
    private FrameLayout mReloadPage;//刷新页面
    protected Button mBTNReloadPage; //刷新页面按钮

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.setContentView installs the root directly, because this class's setContentView
        // adds into mContent, which is still null here.
        super.setContentView(ViewCacheManager.get().getCachedViewByInflatingIfNotExistAndRebuildOne(R.layout.uilib_navigator_activity));

        // Must be set before any setContentView(int) call, which inflates with it.
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRRLRoot = findView(R.id.activity_root);
        mContent = findView(R.id.activity_container);
        mNavigationBar = findView(R.id.navigation_bar);
        mTouchMask = findView(R.id.activity_flTouch);
        mReloadPage = findView(R.id.reloadPage);
        mBTNReloadPage = findView(R.id.btnReloadPage);


        // Runs after the lookups, since it uses the navigation bar found above.
        initNav();

        // init plugin activity
        UiLibDeferObjectCreator uilibDeferObjectCreator = (UiLibDeferObjectCreator) Creators.get().getDeferObjectCreator();
        if (uilibDeferObjectCreator != null) {
            mActivityLifecycle = uilibDeferObjectCreator.createBaseActivityPlugin();
        }
        if (mActivityLifecycle != null) {
            // The plugin's onCreate runs once the layout and title are ready; subclasses make
            // their own plugin calls after this returns.
            mActivityLifecycle.onCreate(this);
        }

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflates with a null parent, so the layout's root layout_ attributes are not applied
        // before the view is added to the container.
        setContentView(mInflater.inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // Each call adds another child to mContent without removing earlier ones; mContentView
        // keeps only the latest.
        mContentView = view;
        mContent.addView(view);
    }

    private void initNav() {
        mTitleView = new NavButton(this);
        LinearLayout container = (LinearLayout) mTitleView.findViewById(R.id.llTabContainer);
        // Centres the title's contents inside the NavButton's tab container.
        container.setGravity(Gravity.CENTER);
        mTitleView.getTextView().setTextSize(20);
        mTitleView.getTextView().setTextColor(Color.parseColor("#333333"));
        getNavigationBar().addCenterView(mTitleView);
        // The title is centred in the bar only when addCenterView gave it FrameLayout params.
        if (mTitleView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTitleView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
        }
        resetSize(mTitleView, -1, -1);
        // Bar height is 50 dp converted to pixels, then passed to AutoSizeManager.
        resetSize(getNavigationBar(), -1, ScreenUtils.dip2px(50));
        getNavigationBar().setBackgroundColor(Color.parseColor("#f7f7f8"));
        getNavigationBar().getRedLine().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mActivityLifecycle != null) {
            mActivityLifecycle.onStart(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mActivityLifecycle != null) {
            mActivityLifecycle.onResume(this);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mActivityLifecycle != null) {
            mActivityLifecycle.onPause(this);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mActivityLifecycle != null) {
            mActivityLifecycle.onStop(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mActivityLifecycle != null) {
            mActivityLifecycle.onDestroy(this);
        }

    }

    public IActivityLifecycle getActivityLifecycle() {
        return mActivityLifecycle;
    }

    public View getContentView() {
        return mContentView;
    }

    public FrameLayout getContent() {
        return mContent;
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    public NavigationBar getNavigationBar() {
        return mNavigationBar;
    }

    public NavButton getTitleView() {
        return mTitleView;
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the string and routes it through setTitle(String), so the text lands on the
        // custom title button.
        setTitle(getResources().getString(resId));
    }

    protected ImageView getRedLine() {
        return getNavigationBar().getRedLine();
    }

    public int getNavHeight() {
        return ScreenUtils.getMeasuredSize(getNavigationBar()).height();
    }

    public FrameLayout getTouchMask() {
        return mTouchMask;
    }

    public ResizeRelativeLayout getRootView() {
        return mRRLRoot;
    }

    public int getStatusBarHeight() {
        // Uses the root's y position in its window as the status bar height.
        int[] positions = new int[2];
        getRootView().getLocationInWindow(positions);
        return positions[1];
    }

    public FrameLayout getReloadPage() {
        return mReloadPage;
    }

    public Button getReloadPageButton() {
        return mBTNReloadPage;
    }

    protected void setFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Replaces whatever fragment is in activity_container, the same container setContentView
        // adds views to.
        ft.replace(R.id.activity_container, fragment);
        // commitAllowingStateLoss avoids an exception when called after onSaveInstanceState, but
        // the change can be lost if state is restored.
        ft.commitAllowingStateLoss();
    }

    protected void setFragment(Fragment fragment, int resId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(resId, fragment);
        ft.commitAllowingStateLoss();
    }

    protected BaseActivity getThisActivity() {
        return this;
    }
}
