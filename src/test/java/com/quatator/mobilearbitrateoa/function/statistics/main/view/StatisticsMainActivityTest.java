/*
 * Robolectric tests of the statistics main screen and its 统计 tab, run against the stub server on
 * top of the cached market, organization and token that the base class sets up. cacheUser decides,
 * through the cached user's role, whether BaseTabActivity offers the tab at all. The screen tests
 * seed cases, build the activity and idle. They then poll the list, the request log or the latest
 * toast before comparing row texts joined by "|".
 */
package com.quatator.mobilearbitrateoa.function.statistics.main.view;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import cn.almevik.uilib.view.ScreenUtils;
import cn.almevik.uilib.view.dialog.SelectDateTimeDialog;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.StatisticsServerTest;
import com.quatator.newmobilearbitrate.BaseTabActivity;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.function.login.bean.Config;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StatisticsMainActivityTest extends StatisticsServerTest {

    /** A user of market wh whose auth has the mobile arbitrate statistics (an operator of mobile rulings), or not. */
    private static void cacheUser(String role) {
        // Must be cached before BaseTabActivity is built, since the tabs it offers depend on this
        // user; the market is wh and the auth covers MOBILE_ARBITRATE with exactly one role.
        Config config = new Config();
        config.setMarket("wh");
        UserCacheManager.get().saveConfig(config);
        UserInfo userInfo = new UserInfo();
        // Auth is an inner class, so each instance is created through its enclosing UserInfo.
        UserInfo.Auth auth = userInfo.new Auth();
        auth.setBusiness(UserInfo.MOBILE_ARBITRATE);
        auth.setRoles(Collections.singletonList(role));
        userInfo.setAuth(Collections.singletonList(auth));
        UserInfoCacheManager.get().saveUserInfo(userInfo);
    }

    @Test
    public void theTabShowsTheYearsFiguresComputedByTheServer() throws Exception {
        // The 25000 case shows as 2.50 in 万元 and the 8000 case as the pre-accepted amount; the
        // 70000 case and last year's 520000 appear in no figure.
        addCase(TODAY, 25000, "02", "06", "t1");
        addCase(TODAY, 8000, "01", "06", "t1");
        addCase(TODAY, 70000, "00", "06", "t1");
        addCase(TODAY.minusYears(1), 520000, "02", "06", "t1");
        cacheUser("操作员");

        BaseTabActivity tabs = Robolectric.buildActivity(BaseTabActivity.class).setup().get();
        // the tab host starts its tab's screen from the tab's intent
        Intent tab = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("统计")).getContentAsIntent();
        // The screen is built from the tab's own intent, with whatever extras the tab passes, not
        // from a bare intent as in the other tests.
        StatisticsMainActivity activity = Robolectric.buildActivity(StatisticsMainActivity.class, tab).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.rv_main);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // 总计: accepted amount and count, pre-accepted count and amount; deleted and last year's cases left out
        assertEquals("标的额（万元）|2.50|受案量（笔）|1|预受理（笔）|1|预受理标的额（笔）|8000|", row(list, 1));
        assertTrue(row(list, 3).startsWith("标的额（万元）|2.50|"));
    }

    @Test
    public void withoutTheStatisticsAuthThereIsNoStatisticsTab() {
        cacheUser("查看员");
        BaseTabActivity tabs = Robolectric.buildActivity(BaseTabActivity.class).setup().get();
        assertNull(shadowOf(tabs.getTabHost()).getSpecByTag("统计"));
        // 更多 is still present, which shows the tab host was built and only the 统计 tab was left
        // out.
        assertNotNull(shadowOf(tabs.getTabHost()).getSpecByTag("更多"));
    }

    @Test
    public void anEarlierYearFromTheYearPickerShowsItsWeeklyAndMonthlyAverages() throws Exception {
        addCase(TODAY.minusYears(1), 520000, "02", "06", "t1");
        StatisticsMainActivity activity = Robolectric.buildActivity(StatisticsMainActivity.class).setup().get();
        idle();
        // Waits for the first load's request so the year change comes after it.
        waitUntil(() -> server.getRequestLog().size() == 1);

        activity.getTitleView().getTextView().performClick();
        waitUntil(() -> picker(activity) != null);
        // Lets the dialog lay out its picker columns before the touches are sent.
        idle();
        dragDownOneItem(picker(activity).findView(cn.almevik.uilib.R.id.dpv_year));
        picker(activity).findView(cn.almevik.uilib.R.id.tv_select).performClick();
        String lastYear = String.valueOf(TODAY.getYear() - 1);
        // One row up from the current year gives the previous year, which the title shows followed
        // by 年度.
        assertEquals(lastYear + "年度", activity.getTitleView().getTextView().getText().toString());

        final RecyclerView list = activity.findViewById(R.id.rv_main);
        // Six rows mark the reload for the picked year; 520000 / 52 = 10000 yuan reads 1.00 in 万元,
        // and 520000 / 12 = 43333.33 yuan reads 4.33.
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        // 520000 over 52 weeks and over 12 months
        assertTrue(row(list, 3).startsWith("标的额（万元）|1.00|" + lastYear + "年52周平均值|"));
        assertTrue(row(list, 5).startsWith("标的额（万元）|4.33|" + lastYear + "年12个月平均值|"));
    }

    @Test
    public void withoutAStatisticsTokenTheLoginStopsAtTheCertificateCheck() throws Exception {
        // With the phone arbitrate user info cleared there is no statistics token, so the screen
        // starts the login instead of loading figures.
        UserCacheManager.get().clearPhoneArbitrateUserInfo();
        Robolectric.buildActivity(StatisticsMainActivity.class).setup();
        idle();
        // the login id is signed with the certificate, which the licence check keeps closed
        waitUntil(() -> "signContent不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // The verify call is the second logged request, and the main figures are never requested.
        assertEquals("market1/app/statistics/login/verify", server.getRequestLog().get(1));
        assertFalse(server.getRequestLog().contains("market1/app/statistics/main"));
    }

    @Test
    public void anExpiredTokenIsRefused() throws Exception {
        // The stub holds no token any more, so the cached TOKEN is refused.
        statistics.tokens.clear();
        Robolectric.buildActivity(StatisticsMainActivity.class).setup();
        idle();
        waitUntil(() -> "token失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void dragDownOneItem(View picker) {
        // Puts the finger down at (10, 10), then sends the move and the up one 36dp row lower, all
        // at one timestamp.
        long time = SystemClock.uptimeMillis();
        float itemHeight = ScreenUtils.dip2px(36);
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10, 10 + itemHeight, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10, 10 + itemHeight, 0));
    }

    /**
     * Returns the first SelectDateTimeDialog among the activity's fragments, or null while none
     * has been added, so waitUntil can poll for the dialog.
     */
    private static SelectDateTimeDialog picker(StatisticsMainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SelectDateTimeDialog) {
                return (SelectDateTimeDialog) fragment;
            }
        }
        return null;
    }
}
