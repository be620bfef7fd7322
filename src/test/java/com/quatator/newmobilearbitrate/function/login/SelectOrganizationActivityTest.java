/*
 * Drives the organization choice that follows the login: a second organization, org2, is added in
 * market "wh" holding a renamed copy of the member, and the app's caches are filled as the login
 * would leave them. After both organizations are listed, org2's row is tapped. The test then
 * checks that org2 and its user info were cached and that the collector list opens next.
 */
package com.quatator.newmobilearbitrate.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.FindPhoneResponse;
import com.quatator.newmobilearbitrate.cache.MarketCacheManager;
import com.quatator.newmobilearbitrate.cache.OrganizationManager;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;
import com.quatator.newmobilearbitrate.function.login.view.SelectCollectorActivity;
import com.quatator.newmobilearbitrate.function.login.view.SelectOrganizationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.LoginModule;

/**
 * From just behind the licence check (phone, market and gesture password kept as the login left
 * them): the member's organizations are listed, the chosen one's user info is loaded and kept, and
 * a member who works through collectors goes on to choose one.
 */
public class SelectOrganizationActivityTest extends LoginTestBase {

    @Test
    public void chosenOrganizationLoadsTheUserInfo() throws Exception {
        // A second organization in the same market, so the member's lookup returns two rows.
        LoginModule.Organization second = new LoginModule.Organization("org2", "武汉分会", "wh");
        JSONObject info = (JSONObject) member.clone();
        // The copy gets a different name, so the cached user info shows which organization it was
        // loaded from.
        info.put("name", "张三(分会)");
        second.members.put(PHONE, info);
        login.organizations.put(second.id, second);
        FindPhoneResponse.Markets.Market market = new FindPhoneResponse.Markets.Market();
        market.setMarketName("武汉");
        market.setUrl("wh");
        MarketCacheManager.get().saveMarket(market);
        UserCacheManager.get().savePhoneToSp(PHONE);
        // "12369" is the pattern 1-2-3-6-9 as the lock reports its answer.
        UserCacheManager.get().saveGesturePassword("12369");

        SelectOrganizationActivity activity = Robolectric.buildActivity(SelectOrganizationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The test waits until both org1 and org2 have come back from the stub server before
        // tapping.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is expected to be org2, as the cached organization id checked below confirms.
        tapRow(list, 1);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectCollectorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("org2", OrganizationManager.get().getOrganization().getId());
        UserInfo userInfo = UserInfoCacheManager.get().getUserInfo();
        assertEquals("张三(分会)", userInfo.getName());
        // The member works through a gather rather than collecting alone, which is why the next
        // screen is the collector list.
        assertFalse(userInfo.isSelfCollector());
        assertEquals(COLLECTOR_PHONE, userInfo.getGathers().get(0).getPhone());
    }
}
