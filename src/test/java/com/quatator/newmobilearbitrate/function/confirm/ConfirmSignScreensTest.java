/*
 * Tests each signing screen on its own, logged in as an agent, by starting it with a
 * CasePeopleDocInfo built by doc for a person put on the case created in setUp. The tests cover
 * the detail button chosen by sign status, the document screen's read-to-end gate and its signed
 * mode, the phone code check, a signature refused for a finished case, the hand-held photo checks,
 * and the applicant's document with the submit status. The server's case item is the shared state:
 * tests set its finished flag or a person's sign status before acting, and read them afterwards.
 */
package com.quatator.newmobilearbitrate.function.confirm;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.almevik.uilib.activity.NavigatorActivity;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.view.particle_edit_text.ParticleEditText;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmCasePeopleDetailActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmDocumentReadActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmPhoneActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmRespondentDocumentReadActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmRespondentSignActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmSubmitStatusActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmCaseListActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmTakeHandArbitrateActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmTakeHandArbitrateHelpActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.AffirmModule;
import stubserver.LoginModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens a person signs on: the detail, the document, the phone, the signature pad, the
 * hand-held photo with its help; then the applicant's document and the submit status.
 */
public class ConfirmSignScreensTest extends ConfirmTestBase {
    /**
     * Recreated in setUp for every test, so people and the finished flag never carry over from one
     * test to the next.
     */
    private AffirmModule.Case item;

    @Before
    public void setUp() {
        login(UserInfo.OPERATE_TYPE_AGENT);
        item = putConfirmCase(server.module(AffirmModule.class), "confirm-1", "202600001");
    }

    /**
     * Builds the info the sign screens read: case id, person id and type, and the document URL on
     * the test server, where applyid and did select that person's document.
     */
    private CasePeopleDocInfo doc(AffirmModule.Person person) {
        CasePeopleDocInfo info = new CasePeopleDocInfo();
        info.setApplyid(item.applyId);
        info.setDid(person.id);
        info.setPersonType(person.getPersonType());
        info.setUrl(server.getUrl() + "/market-1/app/mobile/doc?applyid=" + item.applyId + "&did=" + person.id);
        return info;
    }

    /**
     * The first child of the navigation bar's right container; on the hand-held photo screen this
     * child opens the help screen.
     */
    private static View rightButton(NavigatorActivity activity) {
        return activity.getNavigationBar().getRightContainer().getChildAt(0);
    }

    @Test
    public void theDetailOffersTheSignatureOrTheHandHeldPhoto() throws Exception {
        // A SIGNED person with a phone and a signature file makes the detail button lead to the
        // hand-held photo. The UNSIGNED person below makes it lead to signing for the document.
        AffirmModule.Person signed = putPerson(item, 1, "李四", "02", AffirmModule.SIGNED);
        signed.phone = "13712345678";
        signed.files.put("签名", jpeg(Color.BLACK));
        AffirmModule.Person unsigned = putPerson(item, 2, "王五", "01", AffirmModule.UNSIGNED);

        ConfirmCasePeopleDetailActivity detail = start(ConfirmCasePeopleDetailActivity.class,
                new Intent().putExtra("casePeopleDocInfo", doc(signed)));
        Button button = detail.findViewById(R.id.bt_continue_sign);
        // The button label is set only after the detail has loaded, so it is waited on before the
        // phone number and title are checked.
        waitUntil(() -> "拍手持文书".contentEquals(button.getText()));
        assertNotNull(find(detail.findViewById(R.id.rv_root), "13712345678"));
        assertNotNull(find(detail.getTitleView(), "受害人详情"));
        click(detail, R.id.bt_continue_sign);
        next(detail, ConfirmTakeHandArbitrateActivity.class);

        ConfirmCasePeopleDetailActivity other = start(ConfirmCasePeopleDetailActivity.class,
                new Intent().putExtra("casePeopleDocInfo", doc(unsigned)));
        Button sign = other.findViewById(R.id.bt_continue_sign);
        waitUntil(() -> "签收".contentEquals(sign.getText()));
        click(other, R.id.bt_continue_sign);
        Intent read = shadowOf(other).getNextStartedActivity();
        assertEquals(ConfirmRespondentDocumentReadActivity.class.getName(), read.getComponent().getClassName());
        // The default of true makes a missing isSign extra fail, so the unsigned path must pass
        // false explicitly.
        assertFalse(read.getBooleanExtra("isSign", true));
    }

    @Test
    public void theDocumentIsSignedForOnceReadToTheEndAndAfterSigningThereIsNoWayBack() throws Exception {
        AffirmModule.Person person = putPerson(item, 1, "李四", "02", AffirmModule.UNSIGNED);
        ConfirmRespondentDocumentReadActivity read = start(ConfirmRespondentDocumentReadActivity.class,
                new Intent().putExtra("respondentDocInfo", doc(person)));
        // Sign stays disabled until readToTheEnd has reached the bottom of the document.
        assertFalse(read.findViewById(R.id.bt_sign).isEnabled());
        readToTheEnd(read);
        next(read, ConfirmPhoneActivity.class);

        ConfirmRespondentDocumentReadActivity signed = start(ConfirmRespondentDocumentReadActivity.class,
                new Intent().putExtra("respondentDocInfo", doc(person)).putExtra("isSign", true));
        assertEquals("下一步", ((Button) signed.findViewById(R.id.bt_sign)).getText().toString());
        assertEquals(View.GONE, signed.getNavigationBar().getLeftContainer().getChildAt(0).getVisibility());
        // In signed mode the left navigation button is gone and the test expects false from
        // onKeyDown for Back, while the sign button's label changes to the next-step text.
        assertFalse(signed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        readToTheEnd(signed);
        next(signed, ConfirmTakeHandArbitrateActivity.class);
    }

    @Test
    public void aWrongCodeIsRefusedAndTheCodeBoxesOpenAgain() throws Exception {
        AffirmModule.Person person = putPerson(item, 1, "李四", "02", AffirmModule.UNSIGNED);
        ConfirmPhoneActivity phone = start(ConfirmPhoneActivity.class, new Intent().putExtra("respondentDocInfo", doc(person)));
        EditText tel = phone.findViewById(R.id.et_tel);
        // A seven-digit number fails the local format check with a toast, before any code is
        // requested.
        tel.setText("1371234");
        click(phone, R.id.bt_get_code);
        assertEquals("手机号格式不正确,请确认后再提交", ShadowToast.getTextOfLatestToast());

        tel.setText("13712345678");
        click(phone, R.id.bt_get_code);
        LoginModule login = server.module(LoginModule.class);
        // The code request reaches LoginModule, which records the sent code by phone number, so
        // the key appearing means the request has finished.
        waitUntil(() -> login.codes.containsKey("13712345678"));
        idleFor(200);
        // Get code stays disabled after a code has been sent.
        assertFalse(phone.findViewById(R.id.bt_get_code).isEnabled());
        ParticleEditText code = phone.findViewById(R.id.pet_code);
        code.getZeroSizeEditText().requestFocus();
        // Types whichever of 0000 and 1111 differs from the real code. If the server sent 0000,
        // 1111 is typed; otherwise 0000 is typed. Either way the entry is wrong.
        code.getZeroSizeEditText().setText("0000".equals(login.codes.get("13712345678")) ? "1111" : "0000");
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code clears the boxes so they can be filled again, and no next screen is
        // started.
        assertEquals("", code.getText());
        assertNull(shadowOf(phone).getNextStartedActivity());
    }

    @Test
    public void aSignatureOfAFinishedCaseIsRefusedAndCanBeSentAgain() throws Exception {
        AffirmModule.Person person = putPerson(item, 1, "李四", "02", AffirmModule.UNSIGNED);
        CasePeopleDocInfo info = doc(person);
        info.setTel("13712345678");
        ConfirmRespondentSignActivity signature = start(ConfirmRespondentSignActivity.class,
                new Intent().putExtra("respondentDocInfo", info));
        // With no path drawn, commit raises no confirm dialog.
        click(signature, R.id.bt_commit);
        assertFalse(dialogShows(signature, "是"));

        // The case is marked finished on the server before the drawn signature is committed, so
        // the upload is refused.
        item.finished = true;
        draw(signature.findViewById(R.id.lpv_sign_path));
        click(signature, R.id.bt_commit);
        clickDialog(signature, "是");
        // Commit is disabled while the upload runs and enabled again after the refusal toast, so
        // the signature can be sent again. The person's status on the server stays UNSIGNED.
        assertFalse(signature.findViewById(R.id.bt_commit).isEnabled());
        waitUntil(() -> "案件已完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(signature.findViewById(R.id.bt_commit).isEnabled());
        assertEquals(AffirmModule.UNSIGNED, person.signStatus);
    }

    @Test
    public void theHandHeldPhotoIsNeededAndOnlyASignedPersonsIsTaken() throws Exception {
        AffirmModule.Person person = putPerson(item, 1, "李四", "02", AffirmModule.UNSIGNED);
        ConfirmTakeHandArbitrateActivity hand = start(ConfirmTakeHandArbitrateActivity.class,
                new Intent().putExtra("respondentDocInfo", doc(person)));
        // Back is not let through on the hand-held photo screen either.
        assertFalse(hand.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        rightButton(hand).performClick();
        ConfirmTakeHandArbitrateHelpActivity help = next(hand, ConfirmTakeHandArbitrateHelpActivity.class);
        assertNotNull(find(help.getTitleView(), "示例图"));

        // Complete with no photo gives the missing-file toast before anything is sent.
        click(hand, R.id.bt_complete);
        assertEquals("所需照片文件不存在，请拍摄", ShadowToast.getTextOfLatestToast());
        click(hand, R.id.bt_take_photo);
        takePicture(hand, Color.WHITE);
        click(hand, R.id.bt_complete);
        // With a photo, the server refuses because the person is still UNSIGNED. Complete is
        // enabled again and no screen opens.
        waitUntil(() -> "该人员尚未签名".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(hand.findViewById(R.id.bt_complete).isEnabled());
        assertNull(shadowOf(hand).getNextStartedActivity());
    }

    @Test
    public void theApplicantsDocumentOfAFinishedCaseIsRefusedAndTheStatusLeadsBackToTheList() throws Exception {
        // A finished case with one complete person: reading the applicant's document to the end
        // brings the case-finished toast and starts nothing.
        putPerson(item, 1, "李四", "02", AffirmModule.COMPLETE);
        item.finished = true;
        ConfirmDocumentReadActivity applicant = start(ConfirmDocumentReadActivity.class, new Intent()
                .putExtra("applyId", item.applyId)
                .putExtra("url", server.getUrl() + "/market-1/app/mobile/doc?applyid=" + item.applyId));
        assertNotNull(find(applicant.getTitleView(), "文书签收"));
        readToTheEnd(applicant);
        waitUntil(() -> "案件已完成".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(applicant).getNextStartedActivity());

        ConfirmSubmitStatusActivity status = start(ConfirmSubmitStatusActivity.class, new Intent());
        // The submit status screen's left navigation button starts the case list and finishes the
        // status screen itself.
        status.getNavigationBar().getLeftContainer().getChildAt(0).performClick();
        assertEquals(ConfirmCaseListActivity.class.getName(),
                shadowOf(status).getNextStartedActivity().getComponent().getClassName());
        assertTrue(status.isFinishing());
    }
}
