/*
 * Checks the more tab and the about screen with the caches filled directly, without the stub
 * server: market 武汉仲裁委, an organization, a phone, and user info whose define list holds two
 * entries. The more tab must show these values and open a screen for each row; only the
 * organization change finishes it. The about screen's rows must read, in order, the market, six
 * yes/no switches and the organization name.
 */
package com.quatator.newmobilearbitrate.function.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.FindPhoneResponse;
import com.quatator.newmobilearbitrate.cache.MarketCacheManager;
import com.quatator.newmobilearbitrate.cache.OrganizationManager;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.device.view.BindBluetoothDeviceActivity;
import com.quatator.newmobilearbitrate.function.login.bean.Organization;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;
import com.quatator.newmobilearbitrate.function.login.view.SelectOrganizationActivity;
import com.quatator.newmobilearbitrate.function.login.view.UnlockGestureLockActivity;
import com.quatator.newmobilearbitrate.function.more.view.AboutActivity;
import com.quatator.newmobilearbitrate.function.more.view.MoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The more tab and the about screen, from just behind the licence check: the user, its phone,
 * market and organization in the app's caches.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    /**
     * The test fills the caches as the login would leave them. The market and organization have
     * only their names set, because only the names are shown.
     */
    @Before
    public void cacheUser() {
        FindPhoneResponse.Markets.Market market = new FindPhoneResponse.Markets.Market();
        market.setMarketName("武汉仲裁委");
        MarketCacheManager.get().saveMarket(market);
        Organization organization = new Organization();
        organization.setName("江汉区调解中心");
        OrganizationManager.get().saveOrganization(organization);
        UserCacheManager.get().savePhoneToSp("13800000001");
        UserInfo userInfo = new UserInfo();
        // These two define entries are expected to be the two 是 rows of the about list (读卡校验 and
        // 公安部验证); every other switch reads 否.
        userInfo.setDefine(Arrays.asList("readCard", "safety"));
        UserInfoCacheManager.get().saveUserInfo(userInfo);
    }

    /**
     * Clicks the view, takes the next started intent off the queue and returns its class name. If
     * the click started nothing, reading the component throws.
     */
    private static String opens(MoreActivity more, int row) {
        more.findViewById(row).performClick();
        Intent started = shadowOf(more).getNextStartedActivity();
        return started.getComponent().getClassName();
    }

    @Test
    public void moreShowsTheUserAndEachRowOpensItsScreen() {
        MoreActivity more = Robolectric.setupActivity(MoreActivity.class);
        // Idling the main looper runs the work the screen posted while it was set up.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("江汉区调解中心", ((TextView) more.findViewById(R.id.tv_org_name)).getText().toString());
        assertEquals("13800000001", ((TextView) more.findViewById(R.id.tv_user_tel)).getText().toString());
        assertEquals("1.0", ((TextView) more.findViewById(R.id.tv_version)).getText().toString());
        // 更新检查答复“没有更新”，不弹更新对话框
        assertTrue(more.getSupportFragmentManager().getFragments().isEmpty());

        assertEquals(View.VISIBLE, more.findViewById(R.id.ll_bind_device).getVisibility());
        assertEquals(BindBluetoothDeviceActivity.class.getName(), opens(more, R.id.ll_bind_device));
        assertEquals(AboutActivity.class.getName(), opens(more, R.id.ll_about));
        // Exiting opens the unlock screen but leaves the more tab running.
        assertEquals(UnlockGestureLockActivity.class.getName(), opens(more, R.id.tv_exit));
        assertFalse(more.isFinishing());
        assertEquals(SelectOrganizationActivity.class.getName(), opens(more, R.id.ll_org_changed));
        // Changing the organization opens the organization list and finishes the more tab.
        assertTrue(more.isFinishing());
    }

    @Test
    public void aboutListsTheMarketTheSwitchesAndTheOrganization() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = about.findViewById(R.id.rv_main);
        List<String> lines = new ArrayList<>();
        // Only the rows laid out as children are read; all seven fit on the default screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            lines.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText() + ""
                    + ((TextView) rows.getChildAt(i).findViewById(R.id.tv_content)).getText());
        }
        // Each line is title and content joined. The order is the order of the list's children.
        assertEquals(Arrays.asList("所属仲裁委:武汉仲裁委", "是否身份证识别:否", "是否读卡校验:是", "是否公安部验证:是",
                "是否头像对比:否", "是否输入合同金额:否", "当前机构名称:江汉区调解中心"), lines);
    }
}
