/*
 * Drives the verify screen against the stub server's login module. A second market, "sz", with its
 * own organization holding the member, makes the phone lookup offer a market dialog. Choosing 深圳
 * sends the SMS code, and entering it opens the gesture-lock setup with the code, phone and market
 * config kept. Two more tests check that a wrong code is refused and that an empty phone is
 * stopped before any request.
 */
package com.quatator.newmobilearbitrate.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.cache.MarketCacheManager;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.commom.dialog.SelectMarketListDialog;
import com.quatator.newmobilearbitrate.function.login.view.SettingGestureLockActivity;
import com.quatator.newmobilearbitrate.function.login.view.VerifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.LoginModule;

/**
 * The verify screen: the phone's markets are looked up, one is chosen, the SMS code is asked for
 * and checked, and the config of the chosen market is kept.
 */
public class VerifyActivityTest extends LoginTestBase {
    private VerifyActivity activity;

    @Before
    public void openVerifyScreen() {
        activity = Robolectric.buildActivity(VerifyActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so a second call returns the
     * following one or null.
     */
    private Intent nextScreen() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void choosesTheMarketThenLogsInWithTheSmsCode() throws Exception {
        // the member also works in a second market
        LoginModule.Market shenzhen = new LoginModule.Market("深圳", "sz");
        shenzhen.config.put("market", "sz");
        login.markets.put(shenzhen.url, shenzhen);
        // The member is put in an organization of the second market, so the phone's lookup finds
        // two markets and the market dialog shows.
        LoginModule.Organization organization = new LoginModule.Organization("org2", "深圳仲裁委", "sz");
        organization.members.put(PHONE, member);
        login.organizations.put(organization.id, organization);

        type(R.id.et_tel, PHONE);
        activity.findViewById(R.id.bt_get_verify).performClick();
        waitUntil(() -> marketDialog() != null);
        // Adapter position 2 is expected to hold 深圳; the market url path checked below confirms
        // the choice.
        tapRow((RecyclerView) marketDialog().getDialog().findViewById(R.id.rv_main), 2);
        waitUntil(() -> login.codes.containsKey(PHONE));
        waitUntil(() -> "验证码已发送到您的手机".equals(ShadowToast.getTextOfLatestToast()));
        // The chosen market's url is cached before the code is entered.
        assertEquals("sz", MarketCacheManager.get().getMarketUrlPath());

        type(R.id.et_verify, login.codes.get(PHONE));
        activity.findViewById(R.id.bt_verify).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = nextScreen();
        assertEquals(SettingGestureLockActivity.class.getName(), next.getComponent().getClassName());
        // The code the stub sent is passed on to the gesture-lock setup.
        assertEquals(login.codes.get(PHONE), next.getStringExtra("verifyCode"));
        assertEquals(PHONE, UserCacheManager.get().getUserPhoneFormSp());
        // The config the stub gave market "sz" is now the one kept for the app.
        assertEquals("sz", UserCacheManager.get().getMarketForConfig(""));
        assertTrue(activity.isFinishing());
    }

    /**
     * The market dialog is found among the support fragments. Until it is added, this returns
     * null, which is what the wait above polls for.
     */
    private SelectMarketListDialog marketDialog() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SelectMarketListDialog) {
                return (SelectMarketListDialog) fragment;
            }
        }
        return null;
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        type(R.id.et_tel, PHONE);
        activity.findViewById(R.id.bt_get_verify).performClick();
        waitUntil(() -> login.codes.containsKey(PHONE));
        // The wrong code is picked to differ from whatever the stub sent: "1111" if the stub sent
        // "0000", otherwise "0000".
        String wrong = login.codes.get(PHONE).equals("0000") ? "1111" : "0000";

        type(R.id.et_verify, wrong);
        activity.findViewById(R.id.bt_verify).performClick();
        // The refusal is read from the dialog's texts, and no screen is started.
        waitUntil(() -> dialogTexts().contains("验证码错误"));
        assertNull(nextScreen());
    }

    @Test
    public void emptyPhoneIsCaught() {
        activity.findViewById(R.id.bt_get_verify).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // An empty phone is caught on the screen, before any request reaches the stub server.
        assertTrue(server.getRequestLog().isEmpty());
    }
}
