/*
 * Tests the photo screens of a person's entry one at a time, each started directly with a
 * SummitCasePeopleInfo from person(). Most steps go through photoThenNext: bt_next only toasts
 * MISSING until takePicture has saved the photo, and then the next screen is returned. Other tests
 * cover ID card recognition once both sides exist, the manual check with its format and name
 * checks, the protocol book, the zoom and face check on the head or hand-held photo, and an upload
 * refused without the ID card back. Photos a screen needs from earlier steps are written first to
 * the paths GetConfirmBaseModel gives for the same info.
 */
package com.quatator.newmobilearbitrate.function.confirm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.commom.dialog.InputBankCardDialog;
import com.quatator.newmobilearbitrate.commom.model.GetConfirmBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmCheckIDCardActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmTakeArbitratePetitionActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmTakeArbitrateProcedureDeclarationBookActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmTakeIDCardActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmTakeProtocolBookActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmTakeRefundProtocolActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmTakeUserPhotoActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.CheckModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photos a person's entry takes, each screen holding its next step until its photo is there:
 * the case's petition, mediation agreement and procedure declaration, the ID card (recognized by
 * the server) and its check, the protocol book, the head or hand-held photo and its upload.
 */
public class ConfirmTakePhotoScreensTest extends ConfirmTestBase {
    /**
     * The toast every photo screen here gives when next or complete is pressed before its photo
     * file exists.
     */
    private static final String MISSING = "所需照片文件不存在，请拍摄";
    private static final String ID_NUMBER = "110101199001011234";

    /**
     * A person newly added to case confirm-1 with the given type. The photo paths come from this
     * info, so files written through GetConfirmBaseModel for it are the files the screen looks
     * for.
     */
    private static SummitCasePeopleInfo person(String personType) {
        SummitCasePeopleInfo info = new SummitCasePeopleInfo();
        info.setApplyId("confirm-1");
        info.setPersonType(personType);
        info.setIsNewCasePeople(true);
        return info;
    }

    private static <T extends Activity> T open(Class<T> type, SummitCasePeopleInfo info) {
        return start(type, new Intent().putExtra("summitCasePeopleInfo", info));
    }

    /** Next is refused without the photo; with it the next screen opens. */
    private static <T extends Activity> T photoThenNext(Activity activity, int take, int color, Class<T> type)
            throws Exception {
        // The first press has no photo, so the toast must be MISSING and no activity may start.
        // Only after takePicture does the second press open the next screen.
        click(activity, R.id.bt_next);
        assertEquals(MISSING, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(activity, take);
        takePicture(activity, color);
        click(activity, R.id.bt_next);
        return next(activity, type);
    }

    @Test
    public void theCasePhotosEachWaitForTheirPhoto() throws Exception {
        login(UserInfo.OPERATE_TYPE_AGENT);
        ConfirmTakeArbitratePetitionActivity petition = open(ConfirmTakeArbitratePetitionActivity.class, person("02"));
        ConfirmTakeRefundProtocolActivity refund =
                photoThenNext(petition, R.id.bt_take_photo, Color.YELLOW, ConfirmTakeRefundProtocolActivity.class);
        // The refund protocol screen labels its photo as the mediation agreement.
        assertEquals("调解协议", ((TextView) refund.findViewById(R.id.tv_hint)).getText().toString());
        ConfirmTakeArbitrateProcedureDeclarationBookActivity declaration =
                photoThenNext(refund, R.id.bt_take_photo, Color.CYAN, ConfirmTakeArbitrateProcedureDeclarationBookActivity.class);

        click(declaration, R.id.bt_next);
        assertEquals(MISSING, ShadowToast.getTextOfLatestToast());
        click(declaration, R.id.bt_take_photo);
        takePicture(declaration, Color.LTGRAY);
        // Tapping the saved picture opens ZoomImageActivity, with the declaration's photo name as
        // the first entry of photoNames.
        click(declaration, R.id.iv_take_picture);
        Intent zoom = shadowOf(declaration).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("仲裁程序声明书", zoom.getStringArrayListExtra("photoNames").get(0));
        click(declaration, R.id.bt_next);
        next(declaration, ConfirmTakeIDCardActivity.class);
    }

    @Test
    public void theIDCardsFrontIsRecognizedOnceBothSidesAreTaken() throws Exception {
        login(UserInfo.OPERATE_TYPE_PROPOSER, "spotCard");
        CheckModule.Person registered = new CheckModule.Person(ID_NUMBER, "王五");
        registered.address = "某市某路3号";
        registered.cardImage = jpeg(Color.BLUE);
        server.module(CheckModule.class).people.put(ID_NUMBER, registered);
        ConfirmTakeIDCardActivity idCard = open(ConfirmTakeIDCardActivity.class, person("01"));
        click(idCard, R.id.bt_front_take_id_card_photo);
        takePicture(idCard, Color.BLUE);
        // The front's tag becomes visible as soon as the front photo is saved.
        assertEquals(View.VISIBLE, idCard.findViewById(R.id.iv_take_id_card_front_picture_tag).getVisibility());

        // With only the front taken, next is still refused with MISSING.
        click(idCard, R.id.bt_next);
        assertEquals(MISSING, ShadowToast.getTextOfLatestToast());
        click(idCard, R.id.bt_back_take_idcard_photo);
        takePicture(idCard, Color.GREEN);
        click(idCard, R.id.bt_next);
        // Under this login the front is recognized, and the name and number come from the
        // CheckModule record for ID_NUMBER. The title follows person type 01 as given to person().
        ConfirmCheckIDCardActivity check = next(idCard, ConfirmCheckIDCardActivity.class);
        assertEquals("王五", ((EditText) check.findViewById(R.id.et_name)).getText().toString());
        assertEquals(ID_NUMBER, ((EditText) check.findViewById(R.id.et_id_number)).getText().toString());
        assertNotNull(find(check.getTitleView(), "被保险人身份证校验"));
    }

    @Test
    public void aCheckedIDCardTheServerDoesNotKnowFallsBackToTheBankCard() throws Exception {
        login(UserInfo.OPERATE_TYPE_PROPOSER, "safety");
        ConfirmCheckIDCardActivity check = open(ConfirmCheckIDCardActivity.class, person("01"));
        ((EditText) check.findViewById(R.id.et_name)).setText("王五");
        ((EditText) check.findViewById(R.id.et_id_number)).setText("1101011990");
        ((EditText) check.findViewById(R.id.et_address)).setText("某市某路3号");
        // A ten-character number fails the local format check as soon as the confirm dialog is
        // accepted.
        click(check, R.id.bt_read_id_card_check);
        clickDialog(check, "已核对");
        assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) check.findViewById(R.id.et_id_number)).setText(ID_NUMBER);
        click(check, R.id.bt_read_id_card_check);
        clickDialog(check, "已核对");
        // A well-formed number takes two confirmations. The server then rejects the name and
        // number pair, and an InputBankCardDialog fragment is added instead of a next screen.
        clickDialog(check, "已核对");
        waitUntil(() -> "身份证号与姓名不一致".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(check.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof InputBankCardDialog));
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void aMissingProtocolBookPhotoIsCaught() throws Exception {
        login(UserInfo.OPERATE_TYPE_PROPOSER);
        ConfirmTakeProtocolBookActivity protocol = open(ConfirmTakeProtocolBookActivity.class, person("01"));
        // Only the first protocol book photo is needed here, because the second block is hidden.
        assertEquals(View.GONE, protocol.findViewById(R.id.ll_take_protocol_two).getVisibility());
        ConfirmTakeUserPhotoActivity userPhoto =
                photoThenNext(protocol, R.id.bt_take_protocol_one_photo, Color.MAGENTA, ConfirmTakeUserPhotoActivity.class);
        assertNotNull(find(userPhoto.getTitleView(), "被保险人手持材料拍照"));
    }

    @Test
    public void theHandHeldPhotoIsShownAndClearedWhenTheFaceCheckFails() throws Exception {
        login(UserInfo.OPERATE_TYPE_PROPOSER, "avatar");
        SummitCasePeopleInfo insured = person("01");
        // Writes the ID card front to the path the model gives for this info, so the screen finds
        // a front already taken.
        String front = new GetConfirmBaseModel<>().getConfirmIDCardFrontPicturePath(insured);
        write(front, jpeg(Color.BLUE));
        ConfirmTakeUserPhotoActivity userPhoto = open(ConfirmTakeUserPhotoActivity.class, insured);
        // For type 01 the screen asks for a photo holding the mediation agreement and the receipt
        // list.
        assertEquals("手持调解协议和签收清单拍照", ((TextView) userPhoto.findViewById(R.id.tv_take_photo)).getText().toString());
        click(userPhoto, R.id.bt_take_photo);
        takePicture(userPhoto, Color.DKGRAY);
        String hand = new GetConfirmBaseModel<>().getConfirmHandListPicturePath(insured);
        // The photo is saved at the hand list path, and the zoom view is given that same path.
        assertTrue(new File(hand).exists());
        click(userPhoto, R.id.iv_take_picture);
        Intent zoom = shadowOf(userPhoto).getNextStartedActivity();
        assertEquals(hand, zoom.getStringArrayListExtra("photoPaths").get(0));

        click(userPhoto, R.id.bt_check_user_photo);
        // Under this login the face check fails, and a dialog shows the recognition failure text.
        waitUntil(() -> dialogShows(userPhoto, "身份证识别失败，请重新拍摄"));
        // 比对失败的提示在签名被拒绝的提示之上
        for (Fragment dialog : userPhoto.getSupportFragmentManager().getFragments()) {
            // Every fragment with a view is searched, and only the one holding the failure text
            // has its confirm button clicked.
            if (dialog.getView() != null && find(dialog.getView(), "身份证识别失败，请重新拍摄") != null) {
                find(dialog.getView(), "确定").performClick();
            }
        }
        idle();
        // Confirming the failure deletes the hand-held photo, so it must be taken again.
        assertFalse(new File(hand).exists());
    }

    @Test
    public void anUploadWithoutTheIDCardsBackIsRefused() throws Exception {
        login(UserInfo.OPERATE_TYPE_PROPOSER);
        SummitCasePeopleInfo insured = person("01");
        GetConfirmBaseModel<?> paths = new GetConfirmBaseModel<>();
        // The front and protocol book files exist but the back does not, so the submit ends in the
        // missing-back toast and no screen opens.
        write(paths.getConfirmIDCardFrontPicturePath(insured), jpeg(Color.BLUE));
        write(paths.getConfirmProtocolBookOnePicturePath(insured), jpeg(Color.MAGENTA));
        ConfirmTakeUserPhotoActivity userPhoto = open(ConfirmTakeUserPhotoActivity.class, insured);
        click(userPhoto, R.id.bt_take_photo);
        takePicture(userPhoto, Color.DKGRAY);
        click(userPhoto, R.id.bt_check_user_photo);
        clickDialog(userPhoto, "提交");
        waitUntil(() -> "身份证反面照片文件不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(userPhoto).getNextStartedActivity());
    }
}
