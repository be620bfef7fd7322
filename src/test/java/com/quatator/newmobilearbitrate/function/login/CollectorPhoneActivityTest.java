/*
 * Drives the collector step of the login: the app's caches are filled as the earlier screens would
 * leave them, the collector list opens, its one row is tapped, and the phone screen that follows
 * asks the stub server for a code sent to the collector's phone. The code the stub recorded is
 * typed back, and the tab host must open with the chosen collector kept.
 */
package com.quatator.newmobilearbitrate.function.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.quatator.newmobilearbitrate.BaseTabActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.FindPhoneResponse;
import com.quatator.newmobilearbitrate.cache.MarketCacheManager;
import com.quatator.newmobilearbitrate.cache.OrganizationManager;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.commom.view.particle_edit_text.ParticleEditText;
import com.quatator.newmobilearbitrate.function.login.bean.Organization;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;
import com.quatator.newmobilearbitrate.function.login.view.CollectorPhoneActivity;
import com.quatator.newmobilearbitrate.function.login.view.SelectCollectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * From just behind the licence check with the member's user info kept: a collector is chosen,
 * confirms with the code sent to the collector's phone, and the tab host opens.
 */
public class CollectorPhoneActivityTest extends LoginTestBase {

    @Test
    public void chosenCollectorConfirmsWithTheCodeSentToTheirPhone() throws Exception {
        // The cached market's url path is set to "wh", the same url under which LoginTestBase
        // registers its market on the stub server.
        FindPhoneResponse.Markets.Market market = new FindPhoneResponse.Markets.Market();
        market.setUrl("wh");
        MarketCacheManager.get().saveMarket(market);
        UserCacheManager.get().savePhoneToSp(PHONE);
        Organization organization = new Organization();
        organization.setId("org1");
        OrganizationManager.get().saveOrganization(organization);
        // The member's JSON is parsed into a UserInfo, so the cached user info carries the
        // member's gathers list with its single collector, which gives the collector list its row
        // 0.
        UserInfoCacheManager.get().saveUserInfo(JSON.parseObject(member.toJSONString(), UserInfo.class));

        // The isSkip extra is set to true; only the started activity reads it.
        SelectCollectorActivity select = Robolectric.buildActivity(SelectCollectorActivity.class,
                new Intent().putExtra("isSkip", true)).setup().get();
        tapRow((RecyclerView) select.findViewById(R.id.recyclerView), 0);
        Intent intent = shadowOf(select).getNextStartedActivity();
        assertEquals(CollectorPhoneActivity.class.getName(), intent.getComponent().getClassName());

        CollectorPhoneActivity activity = Robolectric.buildActivity(CollectorPhoneActivity.class, intent).setup().get();
        activity.findViewById(R.id.bt_get_code).performClick();
        // The stub records the code under COLLECTOR_PHONE, not PHONE, which shows that the request
        // named the chosen collector's phone.
        waitUntil(() -> login.codes.containsKey(COLLECTOR_PHONE));
        ParticleEditText code = activity.findViewById(R.id.pet_code);
        // the code field takes the focus 200 ms after the code is sent
        waitUntil(() -> "验证码已发送到您的手机".equals(ShadowToast.getTextOfLatestToast()));
        // The main looper is moved 200 ms forward so that the delayed focus has happened before
        // the code is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Text is set on the particle field's zero-size EditText, the view that takes the input;
        // the test then waits for a started activity, as it does after every other request.
        code.getZeroSizeEditText().setText(login.codes.get(COLLECTOR_PHONE));
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(BaseTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(COLLECTOR_PHONE, UserCacheManager.get().getSelectCollector().getPhone());
    }
}
