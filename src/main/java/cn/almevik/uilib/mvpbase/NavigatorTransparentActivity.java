/*
 * Activity base that restyles the window each time content is set: either full-screen and locked
 * to portrait, or with a transparent status bar over a root view painted with a status color or
 * drawable. Subclasses choose through isFullScreen, getStatusColor and getStatusDrawable.
 */
package cn.almevik.uilib.mvpbase;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.WindowManager;

import cn.almevik.uilib.activity.NavigatorActivityWithCreate;
import cn.almevik.uilib.utils.StatusBarUtil;

public abstract class NavigatorTransparentActivity<V extends BaseView, T extends BaseModelImpl<V>> extends NavigatorActivityWithCreate implements BaseView {
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload restyles after setting content, so calling setContentView again reapplies
        // the style.
        setTransparent();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setTransparent();
    }

    protected void setTransparent() {
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // The root view carries the color or drawable; content is white over a plain color and
            // transparent over a drawable, letting the drawable show through.
            setStatusBarColor(getStatusColor());
            getContent().setBackgroundColor(Color.WHITE);
            // getStatusDrawable is called twice, so an override should return the same drawable
            // each time.
            if (getStatusDrawable() != null) {
                setStatusBarDrawable(getStatusDrawable());
                getContent().setBackgroundColor(Color.TRANSPARENT);
            }
            StatusBarUtil.setTransparent(getThisActivity());
        }
    }

    private void setStatusBarColor(int color) {
        getRootView().setBackgroundColor(color);
    }

    private void setStatusBarDrawable(Drawable drawable) {
        getRootView().setBackgroundDrawable(drawable);
    }

    protected int getStatusColor() {
        return Color.parseColor("#00878d");
    }

    /**
     * 设置状态栏字体为浅色(白色)
     */
    public void setStatusBarTextWhiteColor() {
        StatusBarUtil.setStatusBarWhiteText(getThisActivity());
    }

    /**
     * 设置状态栏字体为深色(黑色)
     */
    public void setStatusBarTextBlackColor() {
        StatusBarUtil.setStatusBarBlackText(getThisActivity());
    }

    protected Drawable getStatusDrawable() {
        return null;
    }

    protected boolean isFullScreen() {
        return false;
    }
}
