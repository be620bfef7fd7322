/*
 * Opens car loan signing screens directly, each with a CasePeopleDocInfo built from a case placed
 * in the car loan module and one of its people. The phone test asks for a code, enters one that
 * differs from the code LoginModule recorded, then advances time until the voice code link appears
 * and checks the voice request. The hand-held photo test makes the lender the last person not
 * COMPLETE, so finishing its photo finishes the case. It then goes through the submit status
 * screen back to the case list.
 */
package com.quatator.newmobilearbitrate.function.carloan;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import cn.almevik.uilib.view.dialog.ProgressDialog;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.view.particle_edit_text.ParticleEditText;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanCaseListActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanPhoneActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanSubmitStatusActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanTakeHandArbitrateActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AffirmModule;
import stubserver.LoginModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A person's signing: a wrong code is refused and the voice code offered once the countdown ends;
 * the agent's lender, signing last, finishes the case with its hand-held photo.
 */
public class CarLoanSigningTest extends CarLoanTestBase {
    private static final String PHONE = "13612345678";

    private AffirmModule.Case item;

    @Before
    public void setUp() {
        // A fresh case, car-1 with its filing number, is put into the car loan module before each
        // test; each test adds its own people.
        item = putCase(carLoan(), "car-1", "202600001");
    }

    /**
     * Builds the respondentDocInfo extra the signing screens read: the case's apply id, the
     * person's id as did, and the person's type.
     */
    private static CasePeopleDocInfo docInfo(AffirmModule.Case item, AffirmModule.Person person) {
        CasePeopleDocInfo info = new CasePeopleDocInfo();
        info.setApplyid(item.applyId);
        info.setDid(person.id);
        info.setPersonType(person.getPersonType());
        return info;
    }

    @Test
    public void aWrongCodeIsRefusedAndTheVoiceCodeFollowsTheCountdown() throws Exception {
        login(UserInfo.OPERATE_TYPE_PROPOSER);
        AffirmModule.Person borrower = putPerson(item, 1, "王五", SummitCasePeopleInfo.PERSON_TYPE_BORROWER, AffirmModule.UNSIGNED);
        CarLoanPhoneActivity phone = Robolectric.buildActivity(CarLoanPhoneActivity.class,
                new Intent().putExtra("respondentDocInfo", docInfo(item, borrower))).setup().get();
        ((EditText) phone.findViewById(R.id.et_tel)).setText(PHONE);
        click(phone, R.id.bt_get_code);
        LoginModule login = server.module(LoginModule.class);
        // The code request is done once LoginModule has stored a code for the phone; the idle lets
        // the screen settle after the reply.
        waitUntil(() -> login.codes.containsKey(PHONE));
        idleFor(200);

        ParticleEditText code = phone.findViewById(R.id.pet_code);
        code.getZeroSizeEditText().requestFocus();
        // Always a wrong code: if the server stored "0000" the test types "1111", otherwise
        // "0000".
        code.getZeroSizeEditText().setText("0000".equals(login.codes.get(PHONE)) ? "1111" : "0000");
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code clears the input and starts no next screen.
        assertEquals("", code.getText());
        assertNull(shadowOf(phone).getNextStartedActivity());

        // 倒计时结束后才能要语音验证码
        View voice = phone.findViewById(R.id.tv_voice_code);
        // The voice link stays hidden while the countdown runs. After idleFor(92000) it shows, and
        // the get code button is enabled again.
        assertEquals(View.GONE, voice.getVisibility());
        idleFor(92000);
        assertEquals(View.VISIBLE, voice.getVisibility());
        assertTrue(phone.findViewById(R.id.bt_get_code).isEnabled());
        voice.performClick();
        waitUntil(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        // When the voice request succeeds, no progress dialog may still be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
        assertTrue(server.getRequestLog().contains("market-1/app/sendvoicecode"));
    }

    @Test
    public void theAgentsLenderSigningLastFinishesTheCase() throws Exception {
        login(UserInfo.OPERATE_TYPE_AGENT);
        // The lender is SIGNED and the borrower already COMPLETE, so the lender's hand-held photo
        // is the last step of the case.
        AffirmModule.Person lender = putPerson(item, 1, "某某汽车金融公司", SummitCasePeopleInfo.PERSON_TYPE_LOANER, AffirmModule.SIGNED);
        putPerson(item, 2, "王五", SummitCasePeopleInfo.PERSON_TYPE_BORROWER, AffirmModule.COMPLETE);
        CarLoanTakeHandArbitrateActivity hand = Robolectric.buildActivity(CarLoanTakeHandArbitrateActivity.class,
                new Intent().putExtra("respondentDocInfo", docInfo(item, lender))).setup().get();
        click(hand, R.id.bt_take_photo);
        takePicture(hand, Color.WHITE);
        click(hand, R.id.bt_complete);
        // Completion disables its button at once, before the upload returns.
        assertFalse(hand.findViewById(R.id.bt_complete).isEnabled());
        waitUntil(() -> shadowOf(hand).peekNextStartedActivity() != null);
        // The server now has the lender COMPLETE and the case finished, and the photo screen
        // closes itself.
        assertEquals(AffirmModule.COMPLETE, lender.signStatus);
        assertTrue(item.finished);

        assertTrue(hand.isFinishing());
        CarLoanSubmitStatusActivity status = next(hand, CarLoanSubmitStatusActivity.class);
        click(status, R.id.bt_back);
        // Back on the status screen returns to the case list and finishes the status screen.
        assertEquals(CarLoanCaseListActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
        assertTrue(status.isFinishing());
    }
}
