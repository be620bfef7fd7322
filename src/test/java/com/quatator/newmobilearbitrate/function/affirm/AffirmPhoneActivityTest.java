/*
 * Tests the phone-confirmation screen for the borrower of apply-1 against the stub LoginModule,
 * which records the code it sends for each number. setUp rebuilds the screen before each test. One
 * test presses get-code with no number. The other sends a code, tries back during the countdown,
 * enters a wrong code, and then advances the clock until back is allowed.
 */
package com.quatator.newmobilearbitrate.function.affirm;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;


import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.view.particle_edit_text.ParticleEditText;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmPhoneActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.LoginModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The person's phone: a code is sent only to a number given, a wrong code is refused, and the
 * screen is kept until the code's countdown is over.
 */
public class AffirmPhoneActivityTest extends AffirmTestBase {
    /**
     * A fresh activity per test, built in setUp.
     */
    private AffirmPhoneActivity phone;

    @Before
    public void setUp() {
        login(UserInfo.OPERATE_TYPE_PROPOSER);
        CasePeopleDocInfo docInfo = new CasePeopleDocInfo();
        docInfo.setApplyid("apply-1");
        docInfo.setDid(1);
        docInfo.setPersonType(SummitCasePeopleInfo.PERSON_TYPE_BORROWER);
        phone = Robolectric.buildActivity(AffirmPhoneActivity.class, new Intent().putExtra("respondentDocInfo", docInfo)).setup().get();
    }


    @Test
    public void anEmptyPhoneIsCaught() {
        click(phone, R.id.bt_get_code);

        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // The empty number is refused before any request is sent.
        assertTrue(server.getRequestLog().isEmpty());
    }

    @Test
    public void aWrongCodeIsRefusedAndBackWaitsForTheCountdown() throws Exception {
        ((EditText) phone.findViewById(R.id.et_tel)).setText("13712345678");
        click(phone, R.id.bt_get_code);
        LoginModule login = server.module(LoginModule.class);
        View back = phone.getNavigationBar().getLeftContainer().getChildAt(0);
        waitUntil(() -> "验证码已发送到您的手机".equals(ShadowToast.getTextOfLatestToast()));
        // A short idle lets the countdown start before back is tried.
        idleFor(200);
        back.performClick();
        // Back is refused with a toast asking to wait for the countdown, and the activity keeps
        // running.
        assertEquals("请等待验证码读秒倒计时结束再返回", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.isFinishing());

        ParticleEditText code = phone.findViewById(R.id.pet_code);
        // Typing goes to the widget's zero-size inner EditText, so it takes focus before the text
        // is set.
        code.getZeroSizeEditText().requestFocus();
        // Whichever of "0000" and "1111" differs from the code the stub sent is entered, so the
        // code is always wrong.
        code.getZeroSizeEditText().setText(login.codes.get("13712345678").equals("0000") ? "1111" : "0000");
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // A refused code is cleared from the widget and no next screen opens.
        assertEquals("", code.getText());
        assertNull(shadowOf(phone).getNextStartedActivity());
        // Advancing the clock by 92 seconds runs the countdown out, after which back finishes the
        // activity.
        idleFor(92000);
        back.performClick();
        assertTrue(phone.isFinishing());
    }
}
