/*
 * cacheUser fills the market, config and user caches that home and the tab host read. openHome
 * calls verifyUserValidSuccess(null) directly, so the entries are built as if the server had
 * accepted the user. It then lays the list out so that its rows exist as children. Tests compare
 * each row's icon resource and the activity a tap starts: market "wh" lists every entry with a
 * permitted or unpermitted icon, and market "xy" lists only the permitted entries. Row 0 is never
 * asserted, so entries are counted from index 1.
 */
package com.quatator.newmobilearbitrate.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.quatator.newmobilearbitrate.BaseTabActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.StubServerTest;
import com.quatator.newmobilearbitrate.api.datamodel.response.FindPhoneResponse;
import com.quatator.newmobilearbitrate.cache.MarketCacheManager;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.commom.dialog.TitleMessageSomeButtonDialog;
import com.quatator.newmobilearbitrate.device.view.BindBluetoothDeviceActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmCaseListActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateCaseListActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmCaseListActivity;
import com.quatator.newmobilearbitrate.function.login.bean.Config;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;
import com.quatator.newmobilearbitrate.function.login.view.VerifyActivity;
import com.quatator.newmobilearbitrate.function.more.view.MoreActivity;
import com.quatator.newmobilearbitrate.function.scancode.view.ScanCodeActivity;
import com.quatator.newmobilearbitrate.main.view.NewMainActivity3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home, from just behind the licence check: the market, the config and the user with its auth in
 * the app's caches. Home checks the user with the server on each resume; that check needs a
 * signature that only a certificate past the licence check can make, so the server refuses it
 * here, and the entries are shown as home shows them once the server accepts the user.
 */
public class NewMainActivity3Test extends StubServerTest {

    /** Caches a user of the market with one auth entry per business (all its roles 采集员). */
    private static void cacheUser(String market, List<String> define, String... businesses) {
        // The same market code goes into the market's url and the config, and the tests show that
        // home's entries change with it.
        FindPhoneResponse.Markets.Market chosen = new FindPhoneResponse.Markets.Market();
        chosen.setMarketName(market + "仲裁委");
        chosen.setUrl(market);
        MarketCacheManager.get().saveMarket(chosen);
        Config config = new Config();
        config.setMarket(market);
        UserCacheManager.get().saveConfig(config);
        UserInfo userInfo = new UserInfo();
        // define turns on extras: scan makes the scan entry appear and open, and readCard changes
        // where the affirm entry leads.
        userInfo.setDefine(define);
        List<UserInfo.Auth> auths = new ArrayList<>();
        for (String business : businesses) {
            // Auth is an inner class, so each one is created through the userInfo instance.
            UserInfo.Auth auth = userInfo.new Auth();
            auth.setBusiness(business);
            // Every auth gets the single role 采集员, and a business named twice produces two auths,
            // which the "xy" test relies on.
            auth.setRoles(Arrays.asList("采集员"));
            auths.add(auth);
        }
        userInfo.setAuth(auths);
        UserInfoCacheManager.get().saveUserInfo(userInfo);
    }

    /** Home with the entries it shows when the server has accepted the user. */
    private static RecyclerView openHome() {
        NewMainActivity3 home = Robolectric.buildActivity(NewMainActivity3.class).setup().get();
        // The success callback is called directly with null, which builds the entries the way home
        // does after an accepted check.
        home.verifyUserValidSuccess(null);
        RecyclerView rows = home.findViewById(R.id.rv_main);
        // A RecyclerView creates row views only during layout; measuring at exactly 1080 wide and
        // up to 4000 tall, then laying out, turns the rows into children that getChildAt can
        // index.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        return rows;
    }

    private static int imageOf(View row) {
        // getCreatedFromResId gives the drawable's resource id, so icons are compared by resource.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_show)).getDrawable()).getCreatedFromResId();
    }

    private static String click(RecyclerView rows, int index) {
        rows.getChildAt(index).performClick();
        // The application shadow records starts from any context, and null means the tap opened
        // nothing.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void tabHostOpensOnHomeBesideMore() {
        cacheUser("wh", new ArrayList<>(), UserInfo.MOBILE_AFFIRM);
        // With a user cached, the tab host must open on home and keep MoreActivity under the tab
        // tagged 更多.
        TabHost host = Robolectric.buildActivity(BaseTabActivity.class).setup().get().getTabHost();

        assertEquals(NewMainActivity3.class.getName(), contentOf(shadowOf(host).getCurrentTabSpec()));
        assertEquals(MoreActivity.class.getName(), contentOf(shadowOf(host).getSpecByTag("更多")));
    }

    @Test
    public void tabHostWithoutACachedUserGoesBackToVerification() {
        // With the user cache cleared, the tab host finishes and starts VerifyActivity instead.
        UserInfoCacheManager.get().clearUserInfo();
        BaseTabActivity tabs = Robolectric.buildActivity(BaseTabActivity.class).setup().get();

        assertTrue(tabs.isFinishing());
        assertEquals(VerifyActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    private static String contentOf(TabHost.TabSpec tab) {
        return shadowOf(tab).getContentAsIntent().getComponent().getClassName();
    }

    @Test
    public void userCheckWithoutACertificateIsRefusedAndAsksToLogInAgain() throws Exception {
        cacheUser("wh", new ArrayList<>(), UserInfo.MOBILE_AFFIRM);
        NewMainActivity3 home = Robolectric.buildActivity(NewMainActivity3.class).setup().get();

        // Two dialogs appear in order: the licence failure during signing, then the server's
        // refusal of the unsigned check.
        waitUntil(() -> home.getSupportFragmentManager().getFragments().size() == 2);
        // The user check is the only request that reached the stub.
        assertEquals(1, server.getRequestLog().size());
        assertTrue(server.getRequestLog().get(0).endsWith("app/verify/user"));
        List<String> messages = new ArrayList<>();
        for (Fragment dialog : home.getSupportFragmentManager().getFragments()) {
            assertTrue(dialog instanceof TitleMessageSomeButtonDialog);
            messages.add(((TextView) dialog.getView().findViewById(R.id.tv_message)).getText().toString());
        }
        // 签名先被许可检查拦下，服务器再拒绝没有签名的检查
        assertEquals(Arrays.asList("导入license失败：1001", "cert不能为空,请重新登录。"), messages);
        // The check was refused, so no entry rows were added.
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rv_main)).getChildCount());
    }

    @Test
    public void wuhanHomeShowsEveryEntryAndOpensThePermittedOnes() {
        // Three businesses plus the scan feature grant every entry, and camera permission is
        // granted before the scan entry is tapped.
        cacheUser("wh", Arrays.asList("scan"), UserInfo.MOBILE_AFFIRM, UserInfo.MOBILE_ARBITRATE, UserInfo.CONFIRM);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView rows = openHome();

        // Five children: the row at index 0 plus the four entries at indexes 1 to 4.
        assertEquals(5, rows.getChildCount());
        assertEquals(R.drawable.icon_affirm_have_permission, imageOf(rows.getChildAt(1)));
        assertEquals(R.drawable.icon_arbitrate_have_permission, imageOf(rows.getChildAt(2)));
        assertEquals(R.drawable.icon_scan_have_permission, imageOf(rows.getChildAt(3)));
        assertEquals(R.drawable.icon_confirm_have_permission, imageOf(rows.getChildAt(4)));

        // Each tap starts one activity, and click consumes it, so every assertion reads the start
        // its own tap caused.
        assertEquals(AffirmCaseListActivity.class.getName(), click(rows, 1));
        assertEquals(ArbitrateCaseListActivity.class.getName(), click(rows, 2));
        assertEquals(ScanCodeActivity.class.getName(), click(rows, 3));
        assertEquals(ConfirmCaseListActivity.class.getName(), click(rows, 4));
    }

    @Test
    public void anEntryWithoutPermissionOpensNothing() {
        cacheUser("wh", new ArrayList<>(), UserInfo.MOBILE_AFFIRM);
        RecyclerView rows = openHome();

        // With only the affirm business, the arbitrate entry at index 2 shows the no-permission
        // icon and a tap on it starts nothing.
        assertEquals(R.drawable.icon_arbitrate_no_permission, imageOf(rows.getChildAt(2)));
        assertNull(click(rows, 2));
    }

    @Test
    public void otherMarketsListOnlyThePermittedEntriesOnce() {
        cacheUser("xy", Arrays.asList("scan"), UserInfo.MOBILE_ARBITRATE, UserInfo.MOBILE_ARBITRATE);
        RecyclerView rows = openHome();

        // The duplicated arbitrate business yields a single entry, and together with scan and row
        // 0 that makes three rows.
        assertEquals(3, rows.getChildCount());
        // Market "xy" shows its own icon set instead of the permission icons.
        assertEquals(R.drawable.icon_xiangyang_arbitrate, imageOf(rows.getChildAt(1)));
        assertEquals(R.drawable.icon_xiangyang_scan, imageOf(rows.getChildAt(2)));
    }

    @Test
    public void cardReadingWithoutABoundReaderOpensTheBinding() {
        cacheUser("wh", Arrays.asList("readCard"), UserInfo.MOBILE_AFFIRM);
        RecyclerView rows = openHome();

        // With readCard in define and no reader bound, the affirm entry at index 1 opens the
        // Bluetooth binding screen instead of the case list.
        assertEquals(BindBluetoothDeviceActivity.class.getName(), click(rows, 1));
    }
}
