/*
 * Walks one new case end to end against the stub server. The route runs through the case list, the
 * identity choice, the petition and refund photos, and the ID card photos and check. It continues
 * through the protocol pages and the user photo comparison and upload, then the person's reading,
 * phone, signature and hand-held photo. It ends with the applicant's document and the submit
 * status screen. next() is given the current screen and the class expected to open, so the steps
 * depend on this order. The borrower's card image and face are registered in CheckModule as the
 * same bytes later photographed, so the stub recognises the card and accepts the face. After each
 * upload, the test checks the stub AffirmModule's stored fields, files, sign status and finished
 * flag.
 */
package com.quatator.newmobilearbitrate.function.affirm;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.galsara.topesa.TCAErrCode;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmCaseListActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmCasePeopleDetailActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmCasePeopleListActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmCheckIDCardActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmDocumentReadActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmPhoneActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmRespondentDocumentReadActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmRespondentSignActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmSelectIdentityActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmSubmitStatusActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmTakeArbitratePetitionActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmTakeHandArbitrateActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmTakeIDCardActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmTakeProtocolBookActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmTakeRefundProtocolActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmTakeUserPhotoActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.AffirmModule;
import stubserver.CheckModule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new case walked by the proposer's operator from the list through the borrower's ID card,
 * photos, phone, signature and hand-held photo, then the applicant's document, to the submit
 * status; the case then lists as finished. Every step that signs meets the licence check's refusal.
 */
public class AffirmFlowTest extends AffirmTestBase {
    /**
     * Registered in CheckModule and later expected in the uploaded person info.
     */
    private static final String ID_NUMBER = "110101199001011234";
    /**
     * Entered on the phone screen and expected on the stub person once signed.
     */
    private static final String PHONE = "13712345678";

    /**
     * The stub's case store, inspected after the uploads.
     */
    private AffirmModule module;
    private CheckModule.Person borrower;

    @Before
    public void setUp() {
        login(UserInfo.OPERATE_TYPE_PROPOSER, "spotCard", "safety", "avatar");
        module = server.module(AffirmModule.class);
        borrower = new CheckModule.Person(ID_NUMBER, "张三");
        borrower.address = "某市某路1号";
        // Registered as long-term validity, so the hand-entered card's validity check passes here
        // and the two confirmations lead straight to the protocol step instead of the bank-card
        // dialog.
        borrower.validDate = "长期";
        borrower.cardImage = jpeg(Color.BLUE);
        borrower.face = jpeg(Color.DKGRAY);
        server.module(CheckModule.class).people.put(ID_NUMBER, borrower);
    }

    @Test
    public void newCaseWalkedToTheSubmitStatusListsAsFinished() throws Exception {
        AffirmCaseListActivity list = Robolectric.buildActivity(AffirmCaseListActivity.class).setup().get();
        // The list loads after a short idle; the first fragment is the unfinished tab, and its
        // empty view must show before its apply button is pressed.
        idleFor(200);
        View unfinished = list.getSupportFragmentManager().getFragments().get(0).getView();
        waitUntil(() -> unfinished.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        unfinished.findViewById(R.id.bt_apply).performClick();

        // 身份：借款人；已认证人员列表的请求要签名，签名被许可证校验拒绝
        AffirmSelectIdentityActivity identity = next(list, AffirmSelectIdentityActivity.class);
        tapRow(identity.findViewById(R.id.recyclerView), 0);
        // The licence-import failure dialog is expected, yet the identity screen still opens the
        // petition screen next.
        waitUntil(() -> dialogShows(identity, "导入license失败：" + TCAErrCode.ERR_LICENSE));

        AffirmTakeArbitratePetitionActivity petition = next(identity, AffirmTakeArbitratePetitionActivity.class);
        click(petition, R.id.bt_take_photo);
        // This yellow JPEG is compared byte for byte with the stored petition file after upload.
        takePicture(petition, Color.YELLOW);
        click(petition, R.id.bt_next);
        AffirmTakeRefundProtocolActivity refund = next(petition, AffirmTakeRefundProtocolActivity.class);
        click(refund, R.id.bt_take_photo);
        takePicture(refund, Color.CYAN);
        click(refund, R.id.bt_next);

        // 身份证正反面，正面识别出登记的人
        AffirmTakeIDCardActivity idCard = next(refund, AffirmTakeIDCardActivity.class);
        click(idCard, R.id.bt_front_take_id_card_photo);
        // Photographing the registered card image makes the stub recognise the borrower, which
        // fills the name and address asserted on the check screen.
        takePicture(idCard, borrower.cardImage);
        click(idCard, R.id.bt_back_take_idcard_photo);
        takePicture(idCard, Color.GREEN);
        click(idCard, R.id.bt_next);
        AffirmCheckIDCardActivity check = next(idCard, AffirmCheckIDCardActivity.class);
        assertEquals("张三", ((EditText) check.findViewById(R.id.et_name)).getText().toString());
        assertEquals("某市某路1号", ((EditText) check.findViewById(R.id.et_address)).getText().toString());
        click(check, R.id.bt_read_id_card_check);
        clickDialog(check, "已核对");
        // Both confirmations are needed before the protocol-book screen opens.
        clickDialog(check, "已核对");

        AffirmTakeProtocolBookActivity protocol = next(check, AffirmTakeProtocolBookActivity.class);
        click(protocol, R.id.bt_take_protocol_one_photo);
        takePicture(protocol, Color.MAGENTA);
        click(protocol, R.id.bt_take_protocol_two_photo);
        takePicture(protocol, Color.RED);
        click(protocol, R.id.bt_next);

        // 头像与登记的照片比对，通过后打包提交
        AffirmTakeUserPhotoActivity userPhoto = next(protocol, AffirmTakeUserPhotoActivity.class);
        click(userPhoto, R.id.bt_take_photo);
        // The registered face bytes are photographed, so the comparison dialog reports a pass.
        takePicture(userPhoto, borrower.face);
        click(userPhoto, R.id.bt_check_user_photo);
        waitUntil(() -> dialogShows(userPhoto, "通过"));
        clickDialog(userPhoto, "通过");
        // Pressing "通过" uploads the case; the next screen starts only after that finishes, so the
        // stub holds the data from here on.
        waitUntil(() -> shadowOf(userPhoto).peekNextStartedActivity() != null);
        // Only one case exists in the stub, so the first value is the case just uploaded.
        AffirmModule.Case item = module.cases.values().iterator().next();
        AffirmModule.Person person = item.people.get(0);
        assertEquals(ID_NUMBER, person.info.getString("idNum"));
        // Case files and person files are keyed by document label, here the petition and the
        // person's head photo.
        assertArrayEquals(jpeg(Color.YELLOW), item.files.get("仲裁申请书"));
        assertArrayEquals(borrower.face, person.files.get("当事人头像"));

        // 当事人签收：文书读到底，手机号确认，签名，手持文书照
        AffirmCasePeopleListActivity people = next(userPhoto, AffirmCasePeopleListActivity.class);
        RecyclerView rows = people.findViewById(R.id.recyclerView);
        // The people list loads asynchronously; a row showing "未签名" (not signed) marks the freshly
        // uploaded person.
        waitUntil(() -> find(rows, "未签名") != null);
        tapRow(rows, 0);
        AffirmCasePeopleDetailActivity detail = next(people, AffirmCasePeopleDetailActivity.class);
        Button sign = detail.findViewById(R.id.bt_continue_sign);
        // The detail button must read "签收" and be visible before pressing it starts the reading
        // step.
        waitUntil(() -> "签收".contentEquals(sign.getText()) && sign.getVisibility() == View.VISIBLE);
        click(detail, R.id.bt_continue_sign);
        AffirmRespondentDocumentReadActivity read = next(detail, AffirmRespondentDocumentReadActivity.class);
        readToTheEnd(read);

        AffirmPhoneActivity phone = next(read, AffirmPhoneActivity.class);
        confirmPhone(phone, PHONE);

        AffirmRespondentSignActivity signature = next(phone, AffirmRespondentSignActivity.class);
        draw(signature.findViewById(R.id.lpv_sign_path));
        click(signature, R.id.bt_commit);
        clickDialog(signature, "是");
        waitUntil(() -> shadowOf(signature).peekNextStartedActivity() != null);
        // After confirming with "是", the signature upload marks the person signed and stores the
        // phone number confirmed earlier.
        assertEquals(AffirmModule.SIGNED, person.signStatus);
        assertEquals(PHONE, person.phone);

        // After signing, the signed document is read again before the hand-held photo.
        AffirmRespondentDocumentReadActivity signed = next(signature, AffirmRespondentDocumentReadActivity.class);
        readToTheEnd(signed);
        AffirmTakeHandArbitrateActivity hand = next(signed, AffirmTakeHandArbitrateActivity.class);
        click(hand, R.id.bt_take_photo);
        takePicture(hand, Color.WHITE);
        click(hand, R.id.bt_complete);
        waitUntil(() -> shadowOf(hand).peekNextStartedActivity() != null);
        // The hand-held photo moves the person from signed to complete.
        assertEquals(AffirmModule.COMPLETE, person.signStatus);

        // 全部完成：申请人签署申请人文书
        AffirmCasePeopleListActivity done = next(hand, AffirmCasePeopleListActivity.class);
        // The case-complete button enables itself once the reloaded list allows it.
        waitUntil(() -> done.findViewById(R.id.bt_case_complete).isEnabled());
        click(done, R.id.bt_case_complete);
        clickDialog(done, "是");
        AffirmDocumentReadActivity applicant = next(done, AffirmDocumentReadActivity.class);
        readToTheEnd(applicant);
        waitUntil(() -> shadowOf(applicant).peekNextStartedActivity() != null);
        // Reading the applicant's document to the end marks the whole case finished on the stub.
        assertTrue(item.finished);

        AffirmSubmitStatusActivity status = next(applicant, AffirmSubmitStatusActivity.class);
        click(status, R.id.bt_back);
        AffirmCaseListActivity again = next(status, AffirmCaseListActivity.class);
        ((ViewPager) again.findViewById(R.id.vp_main)).setCurrentItem(1);
        idleFor(200);
        View finished = again.getSupportFragmentManager().getFragments().get(1).getView();
        waitUntil(() -> find(finished, item.filingNo) != null);
        // The finished row shows the filing number and the borrower's name.
        assertEquals("张三", ((TextView) find(finished, "张三")).getText().toString());
    }
}
