/*
 * Drives one new car loan case through the proposer's screens under Robolectric, each screen taken
 * with next() from the one before it, and checks the car loan AffirmModule after capture, signing
 * and completion. setUp logs in and registers the borrower in CheckModule, so the ID card front
 * photographed with borrower.cardImage reads back his name and number, and the face photo passes
 * the check. The held Case and Person objects are the server's own, so later assertions on them
 * see each update the app causes. The order is fixed: the user photo check comes before the people
 * list, the signature before the hand-held photo, and case completion only after the person is
 * COMPLETE.
 */
package com.quatator.newmobilearbitrate.function.carloan;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.galsara.topesa.TCAErrCode;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanCaseListActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanCasePeopleDetailActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanCasePeopleListActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanCheckIDCardActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanDocumentReadActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanPhoneActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanRespondentDocumentReadActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanRespondentSignActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanSelectIdentityActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanSubmitStatusActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanTakeArbitratePetitionActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanTakeHandArbitrateActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanTakeIDCardActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanTakeProtocolBookActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanTakeRefundProtocolActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanTakeUserPhotoActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.AffirmModule;
import stubserver.CheckModule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new car loan case walked by the proposer's operator from the list through the borrower's ID
 * card, photos, phone, signature and hand-held photo, then the applicant's document, to the
 * submit status; the case then lists as finished. The car loan paths answer it, not affirm's.
 */
public class CarLoanFlowTest extends CarLoanTestBase {
    private static final String ID_NUMBER = "110101198505051234";
    private static final String PHONE = "13812345678";

    private AffirmModule carLoan;
    private CheckModule.Person borrower;

    @Before
    public void setUp() {
        login(UserInfo.OPERATE_TYPE_PROPOSER, "spotCard", "safety", "avatar");
        carLoan = carLoan();
        borrower = new CheckModule.Person(ID_NUMBER, "李四");
        borrower.address = "某市某区某路8号";
        borrower.validDate = "长期";
        // The card and face images use different colors, so each stored file can be matched byte
        // for byte to the photo that produced it.
        borrower.cardImage = jpeg(Color.BLUE);
        borrower.face = jpeg(Color.DKGRAY);
        server.module(CheckModule.class).people.put(ID_NUMBER, borrower);
    }

    @Test
    public void newCaseWalkedToTheSubmitStatusListsAsFinished() throws Exception {
        CarLoanCaseListActivity list = Robolectric.buildActivity(CarLoanCaseListActivity.class).setup().get();
        // Idling lets the pager attach its fragments; fragment 0 is the unfinished tab, and
        // bt_apply is clicked only once its empty-list view shows.
        idleFor(200);
        View unfinished = list.getSupportFragmentManager().getFragments().get(0).getView();
        waitUntil(() -> unfinished.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        unfinished.findViewById(R.id.bt_apply).performClick();

        // 借款人；已认证人员列表的请求要签名，签名被许可证校验拒绝，列表为空
        CarLoanSelectIdentityActivity identity = next(list, CarLoanSelectIdentityActivity.class);
        // The first identity row is the borrower. The licence dialog is expected, and the walk
        // still goes on to the petition screen.
        tapRow(identity.findViewById(R.id.recyclerView), 0);
        waitUntil(() -> dialogShows(identity, "导入license失败：" + TCAErrCode.ERR_LICENSE));

        CarLoanTakeArbitratePetitionActivity petition = next(identity, CarLoanTakeArbitratePetitionActivity.class);
        click(petition, R.id.bt_take_photo);
        takePicture(petition, Color.YELLOW);
        click(petition, R.id.bt_next);
        CarLoanTakeRefundProtocolActivity refund = next(petition, CarLoanTakeRefundProtocolActivity.class);
        click(refund, R.id.bt_take_photo);
        takePicture(refund, Color.CYAN);
        click(refund, R.id.bt_next);

        CarLoanTakeIDCardActivity idCard = next(refund, CarLoanTakeIDCardActivity.class);
        click(idCard, R.id.bt_front_take_id_card_photo);
        takePicture(idCard, borrower.cardImage);
        click(idCard, R.id.bt_back_take_idcard_photo);
        takePicture(idCard, Color.GREEN);
        click(idCard, R.id.bt_next);
        // The name and number come from the CheckModule record found through the front photo, not
        // from typing.
        CarLoanCheckIDCardActivity check = next(idCard, CarLoanCheckIDCardActivity.class);
        assertEquals("李四", ((EditText) check.findViewById(R.id.et_name)).getText().toString());
        assertEquals(ID_NUMBER, ((EditText) check.findViewById(R.id.et_id_number)).getText().toString());
        click(check, R.id.bt_read_id_card_check);
        // Two separate confirmations are shown, and each clickDialog answers one of them.
        clickDialog(check, "已核对");
        clickDialog(check, "已核对");

        CarLoanTakeProtocolBookActivity protocol = next(check, CarLoanTakeProtocolBookActivity.class);
        click(protocol, R.id.bt_take_protocol_one_photo);
        takePicture(protocol, Color.MAGENTA);
        click(protocol, R.id.bt_take_protocol_two_photo);
        takePicture(protocol, Color.RED);
        click(protocol, R.id.bt_next);

        CarLoanTakeUserPhotoActivity userPhoto = next(protocol, CarLoanTakeUserPhotoActivity.class);
        click(userPhoto, R.id.bt_take_photo);
        takePicture(userPhoto, borrower.face);
        click(userPhoto, R.id.bt_check_user_photo);
        // The face check shows its pass dialog first. Only after that is confirmed does the app
        // start the next screen, and that start is the sign that the case has been submitted.
        waitUntil(() -> dialogShows(userPhoto, "通过"));
        clickDialog(userPhoto, "通过");
        waitUntil(() -> shadowOf(userPhoto).peekNextStartedActivity() != null);
        // Exactly one car loan case exists. Its first person holds the borrower's number and type
        // "00".
        assertEquals(1, carLoan.cases.size());
        assertTrue(server.module(AffirmModule.class).cases.isEmpty());
        AffirmModule.Case item = carLoan.cases.values().iterator().next();
        AffirmModule.Person person = item.people.get(0);
        assertEquals(ID_NUMBER, person.info.getString("idNum"));
        assertEquals("00", person.getPersonType());
        // jpeg(Color.CYAN) is built again here, so the byte comparison holds only because jpeg
        // gives the same bytes for the same color.
        assertArrayEquals(jpeg(Color.CYAN), item.files.get("还款协议书"));
        assertArrayEquals(borrower.face, person.files.get("当事人头像"));

        // 借款人签收：文书读到底，手机号确认，签名，手持文书照
        CarLoanCasePeopleListActivity people = next(userPhoto, CarLoanCasePeopleListActivity.class);
        RecyclerView rows = people.findViewById(R.id.recyclerView);
        // A new borrower is listed as not signed, and case completion stays disabled while anyone
        // is unsigned.
        waitUntil(() -> find(rows, "未签名") != null);
        assertTrue(!people.findViewById(R.id.bt_case_complete).isEnabled());
        tapRow(rows, 0);
        CarLoanCasePeopleDetailActivity detail = next(people, CarLoanCasePeopleDetailActivity.class);
        Button sign = detail.findViewById(R.id.bt_continue_sign);
        // The detail screen loads the sign state before it shows the button, so the test waits for
        // both the text and the visibility.
        waitUntil(() -> "签收".contentEquals(sign.getText()) && sign.getVisibility() == View.VISIBLE);
        click(detail, R.id.bt_continue_sign);
        CarLoanRespondentDocumentReadActivity read = next(detail, CarLoanRespondentDocumentReadActivity.class);
        readToTheEnd(read);

        CarLoanPhoneActivity phone = next(read, CarLoanPhoneActivity.class);
        confirmPhone(phone, PHONE);

        CarLoanRespondentSignActivity signature = next(phone, CarLoanRespondentSignActivity.class);
        draw(signature.findViewById(R.id.lpv_sign_path));
        click(signature, R.id.bt_commit);
        clickDialog(signature, "是");
        // After the signature is confirmed, the next started activity shows that the upload has
        // finished. The person is then SIGNED, with the phone and the signature file stored.
        waitUntil(() -> shadowOf(signature).peekNextStartedActivity() != null);
        assertEquals(AffirmModule.SIGNED, person.signStatus);
        assertEquals(PHONE, person.phone);
        assertNotNull(person.files.get("签名"));

        // The signed document is read through again before the hand-held photo step opens.
        CarLoanRespondentDocumentReadActivity signed = next(signature, CarLoanRespondentDocumentReadActivity.class);
        readToTheEnd(signed);
        CarLoanTakeHandArbitrateActivity hand = next(signed, CarLoanTakeHandArbitrateActivity.class);
        click(hand, R.id.bt_take_photo);
        takePicture(hand, Color.WHITE);
        click(hand, R.id.bt_complete);
        waitUntil(() -> shadowOf(hand).peekNextStartedActivity() != null);
        // Finishing the hand-held photo moves the person from SIGNED to COMPLETE.
        assertEquals(AffirmModule.COMPLETE, person.signStatus);

        // 全部完成：申请人签署申请人文书
        CarLoanCasePeopleListActivity done = next(hand, CarLoanCasePeopleListActivity.class);
        // With the only person COMPLETE, the list enables case completion, which then asks for
        // confirmation.
        waitUntil(() -> done.findViewById(R.id.bt_case_complete).isEnabled());
        click(done, R.id.bt_case_complete);
        clickDialog(done, "是");
        CarLoanDocumentReadActivity applicant = next(done, CarLoanDocumentReadActivity.class);
        readToTheEnd(applicant);
        waitUntil(() -> shadowOf(applicant).peekNextStartedActivity() != null);
        // Reading the applicant's document to the end marks the server case finished and closes
        // the reading screen.
        assertTrue(item.finished);
        assertTrue(applicant.isFinishing());

        CarLoanSubmitStatusActivity status = next(applicant, CarLoanSubmitStatusActivity.class);
        click(status, R.id.bt_back);
        CarLoanCaseListActivity again = next(status, CarLoanCaseListActivity.class);
        ((ViewPager) again.findViewById(R.id.vp_main)).setCurrentItem(1);
        idleFor(200);
        View finished = again.getSupportFragmentManager().getFragments().get(1).getView();
        waitUntil(() -> find(finished, item.filingNo) != null);
        assertNotNull(find(finished, "李四"));
    }
}
