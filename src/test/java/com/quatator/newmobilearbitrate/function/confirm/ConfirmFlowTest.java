/*
 * Drives one confirmation case from the case list to the submit status under Robolectric, logged
 * in as an agent operator. Each screen is obtained by passing the previous activity to next, so
 * the steps must run in this order and a screen that stops starting its successor breaks every
 * later step. The server's AffirmModule case item is the state shared with the app: it is filled
 * before the list opens, and after each upload the test waits for the next activity to start
 * before reading what the server stored. Each photo uses its own colour, so byte comparisons show
 * which picture reached which file key.
 */
package com.quatator.newmobilearbitrate.function.confirm;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.galsara.topesa.TCAErrCode;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmCaseListActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmCasePeopleListActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmCheckIDCardActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmDocumentReadActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmPhoneActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmRespondentDocumentReadActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmRespondentSignActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmSubmitStatusActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmTakeArbitratePetitionActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmTakeArbitrateProcedureDeclarationBookActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmTakeHandArbitrateActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmTakeIDCardActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmTakeProtocolBookActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmTakeRefundProtocolActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmTakeUserPhotoActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.AffirmModule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A case entered beforehand, walked by the agent's operator from the list: the victim's case
 * photos, ID card, protocol book and head photo, phone, signature and hand-held photo; then the
 * applicant's document to the submit status, after which the case lists as finished. Every step
 * that signs meets the licence check's refusal.
 */
public class ConfirmFlowTest extends ConfirmTestBase {
    /**
     * Typed by hand on the check screen and later asserted as the idNum stored for the victim, so
     * both uses must stay the same value.
     */
    private static final String ID_NUMBER = "110101199001011234";
    /**
     * Entered through confirmPhone and asserted as the person's phone once the signature is saved.
     */
    private static final String PHONE = "13712345678";

    @Test
    public void enteredCaseWalkedToTheSubmitStatusListsAsFinished() throws Exception {
        login(UserInfo.OPERATE_TYPE_AGENT);
        AffirmModule module = server.module(AffirmModule.class);
        AffirmModule.Case item = putConfirmCase(module, "confirm-1", "202600001");
        // Person 1, of type 02, is still to be entered and is the row tapped below. Person 2 is
        // already COMPLETE, so finishing person 1 leaves every person on the case complete, which
        // the case complete button waits for at the end.
        putPerson(item, 1, "李四", "02", NOT_ENTERED);
        putPerson(item, 2, "王五", "01", AffirmModule.COMPLETE);

        ConfirmCaseListActivity list = Robolectric.buildActivity(ConfirmCaseListActivity.class).setup().get();
        // Runs queued work so that the first tab's fragment has a view before
        // getFragments().get(0).getView() is read.
        idleFor(200);
        RecyclerView cases = list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        // The list fills from a server request, so the row with the case number is waited for
        // before the first row is tapped.
        waitUntil(() -> find(cases, "202600001") != null);
        tapRow(cases, 0);

        // 受害人先录入：案件的三份材料
        ConfirmCasePeopleListActivity people = next(list, ConfirmCasePeopleListActivity.class);
        RecyclerView rows = people.findViewById(R.id.recyclerView);
        // Row 0 is tapped on the assumption that the not-entered victim is listed first.
        waitUntil(() -> find(rows, "未录入") != null);
        tapRow(rows, 0);
        // The petition, refund protocol and declaration screens each take one photo and open the
        // next screen through bt_next. The yellow petition is compared with the case file at the
        // submit step.
        ConfirmTakeArbitratePetitionActivity petition = next(people, ConfirmTakeArbitratePetitionActivity.class);
        click(petition, R.id.bt_take_photo);
        takePicture(petition, Color.YELLOW);
        click(petition, R.id.bt_next);
        ConfirmTakeRefundProtocolActivity refund = next(petition, ConfirmTakeRefundProtocolActivity.class);
        click(refund, R.id.bt_take_photo);
        takePicture(refund, Color.CYAN);
        click(refund, R.id.bt_next);
        ConfirmTakeArbitrateProcedureDeclarationBookActivity declaration =
                next(refund, ConfirmTakeArbitrateProcedureDeclarationBookActivity.class);
        click(declaration, R.id.bt_take_photo);
        takePicture(declaration, Color.LTGRAY);
        click(declaration, R.id.bt_next);

        // 身份证：不识别、不读卡，核对手填的信息
        ConfirmTakeIDCardActivity idCard = next(declaration, ConfirmTakeIDCardActivity.class);
        click(idCard, R.id.bt_front_take_id_card_photo);
        takePicture(idCard, Color.BLUE);
        click(idCard, R.id.bt_back_take_idcard_photo);
        takePicture(idCard, Color.GREEN);
        click(idCard, R.id.bt_next);
        ConfirmCheckIDCardActivity check = next(idCard, ConfirmCheckIDCardActivity.class);
        ((EditText) check.findViewById(R.id.et_name)).setText("李四");
        ((EditText) check.findViewById(R.id.et_id_number)).setText(ID_NUMBER);
        ((EditText) check.findViewById(R.id.et_address)).setText("某市某路1号");
        // The check button is answered twice with the same dialog label before the protocol book
        // screen is asked for; the test depends on both confirmations.
        click(check, R.id.bt_read_id_card_check);
        clickDialog(check, "已核对");
        clickDialog(check, "已核对");

        ConfirmTakeProtocolBookActivity protocol = next(check, ConfirmTakeProtocolBookActivity.class);
        click(protocol, R.id.bt_take_protocol_one_photo);
        takePicture(protocol, Color.MAGENTA);
        click(protocol, R.id.bt_next);

        // 头像，不比对，提交：打包的签名被许可证校验拒绝，提交照常
        ConfirmTakeUserPhotoActivity userPhoto = next(protocol, ConfirmTakeUserPhotoActivity.class);
        click(userPhoto, R.id.bt_take_photo);
        takePicture(userPhoto, Color.DKGRAY);
        // Submitting uploads the whole entry. Waiting until a next activity has been started means
        // the upload has returned, so the server records read below are complete.
        click(userPhoto, R.id.bt_check_user_photo);
        clickDialog(userPhoto, "提交");
        waitUntil(() -> shadowOf(userPhoto).peekNextStartedActivity() != null);
        // The licence failure shows as a dialog whose text ends in TCAErrCode.ERR_LICENSE, and
        // this holds even though the flow has already gone on to the next screen.
        assertTrue(dialogShows(userPhoto, "导入license失败：" + TCAErrCode.ERR_LICENSE));
        // The first person on the server must be the one put with id 1, and its stored ID number
        // must equal the number typed on the check screen.
        AffirmModule.Person victim = item.people.get(0);
        assertEquals(1, victim.id);
        assertEquals(ID_NUMBER, victim.info.getString("idNum"));
        // Files are keyed by upload name. The head photo belongs to the person and the petition to
        // the case, and each is compared byte for byte with the JPEG built from the same colour.
        assertArrayEquals(jpeg(Color.DKGRAY), victim.files.get("当事人头像"));
        assertArrayEquals(jpeg(Color.YELLOW), item.files.get("仲裁申请书"));

        // 文书读到底，手机号确认，签名，签收后的文书，手持材料照
        ConfirmRespondentDocumentReadActivity read = next(userPhoto, ConfirmRespondentDocumentReadActivity.class);
        // Reading to the end is what lets the document screen go on to the phone screen, where
        // confirmPhone supplies the number and its code.
        readToTheEnd(read);
        ConfirmPhoneActivity phone = next(read, ConfirmPhoneActivity.class);
        confirmPhone(phone, PHONE);

        ConfirmRespondentSignActivity signature = next(phone, ConfirmRespondentSignActivity.class);
        // A drawn path is needed for commit to raise its confirm dialog; ConfirmSignScreensTest
        // shows that committing with no path raises none.
        draw(signature.findViewById(R.id.lpv_sign_path));
        click(signature, R.id.bt_commit);
        clickDialog(signature, "是");
        waitUntil(() -> shadowOf(signature).peekNextStartedActivity() != null);
        // After the signature upload, the server record holds SIGNED and the phone given at the
        // phone step.
        assertEquals(AffirmModule.SIGNED, victim.signStatus);
        assertEquals(PHONE, victim.phone);

        // The same document activity opens again, this time in its signed mode, and must also be
        // read to the end before the hand-held photo screen opens.
        ConfirmRespondentDocumentReadActivity signed = next(signature, ConfirmRespondentDocumentReadActivity.class);
        readToTheEnd(signed);
        ConfirmTakeHandArbitrateActivity hand = next(signed, ConfirmTakeHandArbitrateActivity.class);
        click(hand, R.id.bt_take_photo);
        takePicture(hand, Color.WHITE);
        click(hand, R.id.bt_complete);
        waitUntil(() -> shadowOf(hand).peekNextStartedActivity() != null);
        // The hand-held photo moves the person to COMPLETE, but the case is not finished until the
        // applicant's document has been read.
        assertEquals(AffirmModule.COMPLETE, victim.signStatus);
        assertFalse(item.finished);

        // 全部完成：录入完成，签署申请人文书
        ConfirmCasePeopleListActivity done = next(hand, ConfirmCasePeopleListActivity.class);
        // Waited on rather than clicked at once, because the button becomes enabled only after the
        // people list has loaded again with both people complete.
        waitUntil(() -> done.findViewById(R.id.bt_case_complete).isEnabled());
        click(done, R.id.bt_case_complete);
        clickDialog(done, "是");
        ConfirmDocumentReadActivity applicant = next(done, ConfirmDocumentReadActivity.class);
        readToTheEnd(applicant);
        waitUntil(() -> shadowOf(applicant).peekNextStartedActivity() != null);
        // Reading the applicant's document to the end is the step that sets the case's finished
        // flag on the server.
        assertTrue(item.finished);

        ConfirmSubmitStatusActivity status = next(applicant, ConfirmSubmitStatusActivity.class);
        click(status, R.id.bt_back);
        ConfirmCaseListActivity again = next(status, ConfirmCaseListActivity.class);
        ((ViewPager) again.findViewById(R.id.vp_main)).setCurrentItem(1);
        idleFor(200);
        // Tab 1 holds finished cases. The pager is switched to it and idled so that its fragment
        // has a view for the lookup.
        View finished = again.getSupportFragmentManager().getFragments().get(1).getView();
        waitUntil(() -> find(finished, "202600001") != null);
        View unfinished = again.getSupportFragmentManager().getFragments().get(0).getView();
        // The unfinished tab's list must now be empty, because its only case has moved to the
        // finished tab.
        assertEquals(0, ((RecyclerView) unfinished.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
