/*
 * Sets the cached user's define to safety alone and plants a person in the stub check module with
 * a card end date and a bank card. Name, id number and address are then typed by hand. After the
 * read-card check button and two 已核对 confirmations, the card check ends in a validity mismatch
 * toast. The bank card typed into the dialog then lets the flow reach the hand-held photo screen,
 * which carries the typed details.
 */
package com.quatator.newmobilearbitrate.function.arbitrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateCheckIDCardActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateTakeHandArbitrateActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.CheckModule;

/**
 * The typed card checked online where the organization asks (银财模式): a card whose validity the
 * check can't confirm is checked by the person's bank card instead.
 */
public class ArbitrateCheckIDCardActivityTest extends ArbitrateTestBase {

    @Test
    public void cardCheckFailsThenTheBankCardPasses() throws Exception {
        UserInfo userInfo = UserInfoCacheManager.get().getUserInfo();
        // define is replaced by a list holding only safety, so any entries the user had before are
        // dropped.
        userInfo.setDefine(Collections.singletonList("safety"));
        UserInfoCacheManager.get().saveUserInfo(userInfo);
        CheckModule.Person person = new CheckModule.Person("420101199001011234", "王五");
        // The person has a fixed end date, which is the value the hand-typed card fails to match.
        person.validDate = "20350301";
        // Stored without spaces, while the dialog gets it with spaces, so the spaces must be
        // ignored for the card to pass.
        person.bankCard = "6222000011112222";
        server.module(CheckModule.class).people.put(person.idNumber, person);
        SummitCasePeopleInfo info = new SummitCasePeopleInfo();
        info.setApplyId("a1");
        info.setPersonType("00");
        ArbitrateCheckIDCardActivity activity = Robolectric.buildActivity(ArbitrateCheckIDCardActivity.class,
                new Intent().putExtra("summitCasePeopleInfo", info)).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("王五");
        ((EditText) activity.findViewById(R.id.et_id_number)).setText("420101199001011234");
        ((EditText) activity.findViewById(R.id.et_address)).setText("武汉市江岸区1号");

        activity.findViewById(R.id.bt_read_id_card_check).performClick();
        // Two confirmation dialogs come up in turn, and each needs 已核对.
        tapDialogButton("已核对");
        tapDialogButton("已核对");
        // 手填的证件按长期有效校验
        waitUntil(() -> "证件有效期不一致".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) inDialog(R.id.et_back_card_number)).setText("6222 0000 1111 2222");
        // Confirming the bank-card dialog is the step the test expects to lead to the next screen.
        inDialog(R.id.tv_confirm).performClick();

        SummitCasePeopleInfo checked = follow(activity, ArbitrateTakeHandArbitrateActivity.class)
                .getIntent().getParcelableExtra("summitCasePeopleInfo");
        // Name and address are the hand-typed values, carried forward on the parcelable.
        assertEquals("王五", checked.getName());
        assertEquals("武汉市江岸区1号", checked.getAddress());
    }
}
