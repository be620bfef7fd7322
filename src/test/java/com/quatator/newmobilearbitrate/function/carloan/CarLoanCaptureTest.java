/*
 * Walks a case person through the car loan photo and check screens against a stub server, one
 * screen at a time rather than the whole chain. Each test builds the screen it needs with `open`,
 * which passes the shared `info`, so every screen resolves the same file paths for this person.
 * The `@Before` step logs in, fills `info` and registers `borrower` in the stub check module under
 * `ID_NUMBER`, which is how the card check, the bank card check and the face compare find this
 * person. Where a screen needs a photo taken on an earlier screen, the test writes that file
 * straight to the path `paths` gives for `info`.
 */
package com.quatator.newmobilearbitrate.function.carloan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.dialog.InputBankCardDialog;
import com.quatator.newmobilearbitrate.commom.model.GetCarLoanBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanCheckIDCardActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanTakeArbitratePetitionActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanTakeHandArbitrateActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanTakeIDCardActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanTakeProtocolBookActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanTakeUserPhotoActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.AffirmModule;
import stubserver.CheckModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Taking a person's papers: each photo step waits for its photo, an unknown card is not read, a
 * failed card check falls back to the bank card, a failed face compare is reported and its photo
 * dropped.
 */
public class CarLoanCaptureTest extends CarLoanTestBase {
    /**
     * Eighteen-character ID number, which is also the key the borrower is stored under in the
     * check module.
     */
    private static final String ID_NUMBER = "110101199202021234";

    /**
     * Used only for its path getters, so the test writes and inspects the same files the screens
     * read for `info`.
     */
    private final GetCarLoanBaseModel<?> paths = new GetCarLoanBaseModel<>();
    private SummitCasePeopleInfo info;
    private CheckModule.Person borrower;

    @Before
    public void setUp() {
        login(UserInfo.OPERATE_TYPE_PROPOSER, "spotCard", "safety", "avatar");
        info = new SummitCasePeopleInfo();
        info.setApplyId("car-1");
        info.setIsNewCase(true);
        // The apply id, new-case flag and person type set here travel with `info` to every screen
        // that `open` builds.
        info.setPersonType(SummitCasePeopleInfo.PERSON_TYPE_BORROWER);
        borrower = new CheckModule.Person(ID_NUMBER, "郑十");
        borrower.address = "某市某路10号";
        borrower.validDate = "长期";
        borrower.bankCard = "6222020200112233";
        // A picture of this exact image is read as this borrower's card, as the unknown-card test
        // shows by failing on another colour first and then passing with this one.
        borrower.cardImage = jpeg(Color.BLUE);
        // Registering the person under the ID number lets later card, bank card and face checks
        // find them.
        server.module(CheckModule.class).people.put(ID_NUMBER, borrower);
    }

    private <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent().putExtra("summitCasePeopleInfo", info)).setup().get();
    }

    /**
     * Taps the given button and expects the missing-photo toast with no screen started, then
     * cancels that toast so it does not carry over into the next step.
     */
    private static void assertHeld(Activity activity, int next) {
        click(activity, next);
        assertEquals("所需照片文件不存在，请拍摄", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ToastUtil.CancelNoAutoCancelToast();
    }

    @Test
    public void eachPhotoStepWaitsForItsPhoto() throws Exception {
        // The petition screen has no photo at all, so its next button is held.
        assertHeld(open(CarLoanTakeArbitratePetitionActivity.class), R.id.bt_next);

        CarLoanTakeIDCardActivity idCard = open(CarLoanTakeIDCardActivity.class);
        click(idCard, R.id.bt_front_take_id_card_photo);
        takePicture(idCard, borrower.cardImage);
        // Only the front card photo has been taken, and the missing back photo is still enough to
        // hold the step.
        assertHeld(idCard, R.id.bt_next);
        // The button stays enabled after a refusal, so the hold comes from the photo check and not
        // from a disabled button.
        assertTrue(idCard.findViewById(R.id.bt_next).isEnabled());

        CarLoanTakeProtocolBookActivity protocol = open(CarLoanTakeProtocolBookActivity.class);
        click(protocol, R.id.bt_take_protocol_two_photo);
        takePicture(protocol, Color.RED);
        assertHeld(protocol, R.id.bt_next);

        CasePeopleDocInfo person = new CasePeopleDocInfo();
        person.setApplyid("car-1");
        person.setDid(1);
        person.setPersonType(SummitCasePeopleInfo.PERSON_TYPE_BORROWER);
        // This screen reads a `CasePeopleDocInfo` under "respondentDocInfo" instead of the shared
        // `info`, so it is built here rather than through `open`.
        CarLoanTakeHandArbitrateActivity hand = Robolectric.buildActivity(CarLoanTakeHandArbitrateActivity.class,
                new Intent().putExtra("respondentDocInfo", person)).setup().get();
        assertHeld(hand, R.id.bt_complete);
    }

    @Test
    public void anUnknownCardIsNotRead() throws Exception {
        CarLoanTakeIDCardActivity idCard = open(CarLoanTakeIDCardActivity.class);
        click(idCard, R.id.bt_front_take_id_card_photo);
        takePicture(idCard, Color.MAGENTA);
        click(idCard, R.id.bt_back_take_idcard_photo);
        takePicture(idCard, Color.GREEN);
        click(idCard, R.id.bt_next);
        // Recognition runs asynchronously, and the button coming back on marks the end of the
        // attempt before the toast is checked.
        waitUntil(() -> idCard.findViewById(R.id.bt_next).isEnabled());
        assertEquals("身份证识别失败，请重新拍摄", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(idCard).getNextStartedActivity());

        // 重拍正面后重新识别
        click(idCard, R.id.bt_front_take_id_card_photo);
        takePicture(idCard, borrower.cardImage);
        click(idCard, R.id.bt_next);
        // With the registered card image on the front, recognition succeeds and the check screen
        // opens with the name read from the card.
        CarLoanCheckIDCardActivity check = next(idCard, CarLoanCheckIDCardActivity.class);
        assertEquals("郑十", ((EditText) check.findViewById(R.id.et_name)).getText().toString());
    }

    /** Types the number into the bank card dialog open over the activity and confirms it. */
    private static void enterBankCard(FragmentActivity activity, String number) {
        // Lets pending work run, so that the dialog fragment exists and has a view before the
        // search.
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A dialog whose view has not been created yet is skipped, because its field cannot be
            // filled.
            if (fragment instanceof InputBankCardDialog && fragment.getView() != null) {
                ((EditText) fragment.getView().findViewById(R.id.et_back_card_number)).setText(number);
                fragment.getView().findViewById(R.id.tv_confirm).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no bank card dialog");
    }

    @Test
    public void aFailedCardCheckFallsBackToTheBankCard() throws Exception {
        // Name, ID number and address in `info` match the stub, but the validity date now differs
        // from it, so the card check fails on validity alone.
        borrower.validDate = "20300101";
        info.setName(borrower.name);
        info.setIdNum(ID_NUMBER);
        info.setAddress(borrower.address);
        // Writes the front photo to the path the check screen reads, which skips the capture
        // screen.
        write(paths.getCarLoanIDCardFrontPicturePath(info), borrower.cardImage);
        CarLoanCheckIDCardActivity check = open(CarLoanCheckIDCardActivity.class);
        click(check, R.id.bt_read_id_card_check);
        clickDialog(check, "已核对");
        // Two confirmation dialogs appear in turn, and each must be answered before the card check
        // is sent.
        clickDialog(check, "已核对");
        waitUntil(() -> "证件有效期不一致".equals(ShadowToast.getTextOfLatestToast()));

        // A wrong card number is entered first, so the bank card check fails and offers re-entry.
        enterBankCard(check, "6222020200119999");
        waitUntil(() -> dialogShows(check, "银行卡与身份信息不一致"));
        clickDialog(check, "重新输入");
        enterBankCard(check, borrower.bankCard);
        // The correct number passes the fallback check, and the protocol book screen opens next.
        CarLoanTakeProtocolBookActivity protocol = next(check, CarLoanTakeProtocolBookActivity.class);
        SummitCasePeopleInfo checked = protocol.getIntent().getParcelableExtra("summitCasePeopleInfo");
        assertEquals(ID_NUMBER, checked.getIdNum());
        // The info passed forward still carries the checked ID number and address.
        assertEquals(borrower.address, checked.getAddress());
    }

    @Test
    public void aFailedFaceCompareIsReportedAndItsPhotoDropped() throws Exception {
        // The face compare needs the card front photo on disk to compare against.
        write(paths.getCarLoanIDCardFrontPicturePath(info), borrower.cardImage);
        CarLoanTakeUserPhotoActivity userPhoto = open(CarLoanTakeUserPhotoActivity.class);
        click(userPhoto, R.id.bt_take_photo);
        takePicture(userPhoto, Color.DKGRAY);
        File photo = new File(paths.getCarLoanUserPicturePath(info));
        // The photo exists before the compare, so its absence afterwards shows that the failed
        // compare deleted it.
        assertTrue(photo.exists());

        click(userPhoto, R.id.bt_check_user_photo);
        waitUntil(() -> dialogShows(userPhoto, "人脸比对失败，未登记该人员的照片"));
        confirmHint(userPhoto, "人脸比对失败，未登记该人员的照片");
        assertFalse(photo.exists());
        // No case is created in the stub server when the compare fails.
        assertTrue(carLoan().cases.isEmpty());
    }
}
