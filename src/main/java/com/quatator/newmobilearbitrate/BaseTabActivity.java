/*
 * Hosts the app's main screens as tabs, each backed by its own activity: home, an optional
 * statistics tab, and more. onCreate first reads the cached user. If the user has any auth entry
 * with the statistics flag, the statistics tab is added; if there is no cached user, the activity
 * opens verification and finishes without building tabs. Tabs are built from tabNames and
 * stateListDrawableResource by shared index. The change listener maps a tab id back to its index
 * in tabNames and resets the status bar to white with black text.
 */
package com.quatator.newmobilearbitrate;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import java.util.List;

import cn.almevik.uilib.activity.BaseActivity;
import cn.almevik.uilib.utils.StatusBarUtil;
import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.mobilearbitrateoa.function.statistics.main.view.StatisticsMainActivity;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;
import com.quatator.newmobilearbitrate.function.login.view.CollectorPhoneActivity;
import com.quatator.newmobilearbitrate.function.login.view.SelectCollectorActivity;
import com.quatator.newmobilearbitrate.function.login.view.SelectOrganizationActivity;
import com.quatator.newmobilearbitrate.function.login.view.VerifyActivity;
import com.quatator.newmobilearbitrate.function.more.view.MoreActivity;
import com.quatator.newmobilearbitrate.main.view.NewMainActivity3;
import com.quatator.newmobilearbitrate.util.UIUtils;

public class BaseTabActivity extends TabActivity {
  /**
   * Assigned in onCreate only after initTabData succeeds; createTabSpec relies on it being set.
   */
  TabHost mTabHost;

  /**
   * Each label is both the tab tag and its visible text, and the change listener matches tags
   * against this array.
   */
  protected String[] tabNames = new String[] { "首页", "统计", "更多" };

  /**
   * Indexed in parallel with tabNames and filled only when a cached user exists.
   */
  protected int[] stateListDrawableResource;

  public static void startActivity(Context context) {
    Intent intent = new Intent(context, BaseTabActivity.class);
    context.startActivity(intent);
    // After launching the tab screen, closes the login-flow activities still on the stack.
    BaseActivity.finishActivityByClass(SelectOrganizationActivity.class,
        SelectCollectorActivity.class, CollectorPhoneActivity.class);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_main_tab_layout);
    setWindowStatusBarColor(R.color.white);
    StatusBarUtil.setStatusBarBlackText(this);

    initTabData();
    // initTabData calls finish when no user is cached; returning here keeps tabs from being built
    // with a null drawable array.
    if (isFinishing()) {
      return;
    }

    mTabHost = getTabHost();

    createTabs();

    mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
      @Override public void onTabChanged(String tabId) {
        // Matching is by name, so indexes follow tabNames, not the host's positions: without
        // statistics, the second tab in the host ("更多") still yields index 2.
        for (int i = 0; i < tabNames.length; i++) {
          if (tabNames[i].equals(tabId)) {
            onTabIndexChanged(i);
          }
        }
      }
    });
  }

  /**
   * Defaults to false, so the statistics tab appears only when an auth entry grants it.
   */
  private boolean isHasStatistics = false;

  private void initTabData() {
    UserInfo userInfo = UserInfoCacheManager.get().getUserInfo();
    if (userInfo != null) {
      List<UserInfo.Auth> authList = userInfo.getAuth();
      // Stops at the first auth entry that has the statistics flag.
      for (UserInfo.Auth auth : authList) {
        if (auth.isMobileArbitrateStatistics()) {
          isHasStatistics = true;
          break;
        }
      }
      stateListDrawableResource = UIUtils.getBaseTabBottomStateDrawable();
    } else {
      // With no cached user, the app goes back to verification and builds no tabs.
      VerifyActivity.startActivity(this);
      ToastUtil.showLongToast("用户信息为空");
      finish();
    }
  }

  private void createTabs() {
    TabSpec[] tabSpecs = allTabs();
    for (TabSpec tabSpec : tabSpecs) {
      mTabHost.addTab(tabSpec);
    }
    // Opens on the home tab.
    mTabHost.setCurrentTab(0);
  }

  /**
   * Builds one tab whose indicator is an inflated icon-and-title view and whose content launches
   * activity c.
   */
  protected TabSpec createTabSpec(String labelId, int stateListDrawable, Class<?> c) {
    TabSpec spec = mTabHost.newTabSpec(labelId);
    View tabIndicator =
        LayoutInflater.from(this).inflate(R.layout.tab_indicator, getTabWidget(), false);
    TextView title = (TextView) tabIndicator.findViewById(R.id.tvTitle);
    title.setTextColor(getResources().getColorStateList(UIUtils.getBaseTabBottomStateColor()));
    title.setText(labelId);

    ImageView icon = (ImageView) tabIndicator.findViewById(R.id.ivIcon);
    icon.setImageResource(stateListDrawable);

    spec.setIndicator(tabIndicator);
    Intent intent = new Intent(this, c);
    spec.setContent(intent);
    return spec;
  }

  /**
   * Both branches read indexes 0 and 2, and the statistics branch also reads 1, so both arrays
   * need at least three entries.
   */
  protected TabSpec[] allTabs() {
    if (isHasStatistics) {
      return new TabSpec[] {
          createTabSpec(tabNames[0], stateListDrawableResource[0], NewMainActivity3.class),
          createTabSpec(tabNames[1], stateListDrawableResource[1], StatisticsMainActivity.class),
          createTabSpec(tabNames[2], stateListDrawableResource[2], MoreActivity.class)
      };
    } else {
      return new TabSpec[] {
          createTabSpec(tabNames[0], stateListDrawableResource[0], NewMainActivity3.class),
          createTabSpec(tabNames[2], stateListDrawableResource[2], MoreActivity.class)
      };
    }
  }

  public void setWindowStatusBarColor(int colorResId) {
    // Only takes effect on Lollipop and later; any exception is printed so that coloring the bar
    // cannot abort onCreate.
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Window window = getWindow();
        // The window must draw system bar backgrounds for setStatusBarColor to have any effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(colorResId));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected void onTabIndexChanged(int position) {
    // Each of indexes 0 to 2 sets a white bar with black text; any other index leaves the bar
    // unchanged.
    switch (position) {
      case 0:
        setWindowStatusBarColor(R.color.white);
        StatusBarUtil.setStatusBarBlackText(this);
        break;
      case 1:
        setWindowStatusBarColor(R.color.white);
        StatusBarUtil.setStatusBarBlackText(this);
        break;
      case 2:
        setWindowStatusBarColor(R.color.white);
        StatusBarUtil.setStatusBarBlackText(this);
        break;
    }
  }
}
