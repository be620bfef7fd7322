/*
 * Starts from the case list, as the flow test does, and checks two branches of beginning a new
 * case. With "money" in the cached user's define list, the apply button first opens a dialog; the
 * amount typed there reaches the identity screen's info as a string. Without it, choosing the
 * third identity row opens the list of people authenticated on the cloud. That list carries the
 * stubbed cached person and a person type of "01".
 */
package com.quatator.newmobilearbitrate.function.arbitrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetAuthenticationUserListResponse;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateAuthenticationUserListActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateCaseListActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateSelectIdentityActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import stubserver.AffirmModule;

/**
 * The identity of the person to enter: a new case asks for the contract amount first where the
 * organization requires it, and a chosen identity offers the people authenticated on the cloud.
 */
public class ArbitrateSelectIdentityActivityTest extends ArbitrateTestBase {

    @Test
    public void newCaseAsksForTheContractAmountFirst() throws Exception {
        // The define list is saved back to the cache before the case list is built, so the screen
        // sees "money".
        UserInfo userInfo = UserInfoCacheManager.get().getUserInfo();
        userInfo.setDefine(Collections.singletonList("money"));
        UserInfoCacheManager.get().saveUserInfo(userInfo);
        ArbitrateCaseListActivity list = Robolectric.buildActivity(ArbitrateCaseListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // As in the flow test, the visible no-data view means the empty load has answered.
        waitUntil(() -> list.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);

        list.findViewById(R.id.bt_apply).performClick();
        ((EditText) inDialog(R.id.et_back_card_number)).setText("50000");
        // inDialog searches from the last shown dialog, so this finds the confirm button of the
        // amount dialog just opened.
        inDialog(R.id.tv_confirm).performClick();

        SummitCasePeopleInfo info = follow(list, ArbitrateSelectIdentityActivity.class)
                .getIntent().getParcelableExtra("summitCasePeopleInfo");
        // The amount typed as "50000" arrives unchanged as a string.
        assertEquals("50000", info.getContractAmount());
    }

    @Test
    public void chosenIdentityOffersTheCloudsPeople() throws Exception {
        // The stub answers with this one cached person under the key "u1"; the screen passes the
        // list on in the intent.
        server.module(AffirmModule.class).cachedPeople.put("u1", new AffirmModule.CachedPerson("郑七", "420101199001015678", "武汉市"));
        ArbitrateCaseListActivity list = Robolectric.buildActivity(ArbitrateCaseListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitUntil(() -> list.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.bt_apply).performClick();
        ArbitrateSelectIdentityActivity activity = follow(list, ArbitrateSelectIdentityActivity.class);

        // Position 2 is the third identity.
        tapRow((RecyclerView) activity.findViewById(R.id.recyclerView), 2);

        ArbitrateAuthenticationUserListActivity people = follow(activity, ArbitrateAuthenticationUserListActivity.class);
        List<GetAuthenticationUserListResponse.CacheCasePeople> offered =
                (List<GetAuthenticationUserListResponse.CacheCasePeople>) people.getIntent().getSerializableExtra("cacheCasePeopleArrayList");
        // The list is serialized into the intent extra, and its first entry is the stubbed person.
        assertEquals("郑七", offered.get(0).getName());
        // 第三项：担保人
        assertEquals("01", ((SummitCasePeopleInfo) people.getIntent().getParcelableExtra("summitCasePeopleInfo")).getPersonType());
    }
}
