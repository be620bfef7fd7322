/*
 * Checks the photo steps of a new borrower case for apply-1: each screen refuses to go on while a
 * photo it needs is missing, and the upload stops before sending. The shared SummitCasePeopleInfo
 * is a per-instance field, so JUnit's fresh instance per test gives each test a clean copy. The
 * tests open screens one by one with the same info, taking some photos and leaving out others.
 * They then assert the refusal toast, that no screen started, and the stub server's request log.
 * One test relies on photos taken on earlier screens still being present when a later screen
 * uploads.
 */
package com.quatator.newmobilearbitrate.function.affirm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;


import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmTakeArbitratePetitionActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmTakeHandArbitrateActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmTakeHandArbitrateHelpActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmTakeIDCardActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmTakeProtocolBookActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmTakeRefundProtocolActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmTakeUserPhotoActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo steps: none goes on, and nothing is uploaded, while a photo it needs is missing.
 */
public class AffirmPhotoStepsTest extends AffirmTestBase {
    /**
     * Toast shown by the photo screens for an absent photo file.
     */
    private static final String MISSING = "所需照片文件不存在，请拍摄";

    private final SummitCasePeopleInfo info = new SummitCasePeopleInfo();

    @Before
    public void setUp() {
        // A new case's borrower, the configuration under which these screens are tested.
        info.setApplyId("apply-1");
        info.setIsNewCase(true);
        info.setPersonType(SummitCasePeopleInfo.PERSON_TYPE_BORROWER);
    }


    /**
     * Builds and sets up any step screen with the shared info under "summitCasePeopleInfo".
     */
    private <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent().putExtra("summitCasePeopleInfo", info)).setup().get();
    }

    /** Next is refused with the toast, and no screen opens. */
    private static void assertRefused(Activity activity, int next, String toast) {
        // Reads the latest toast after the click and takes the next started activity, so a started
        // screen fails the check.
        click(activity, next);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void petitionRefundAndProtocolPagesAreEachRequired() throws Exception {
        login(UserInfo.OPERATE_TYPE_PROPOSER);
        // No photo was taken on either screen, so next is refused at once.
        assertRefused(open(AffirmTakeArbitratePetitionActivity.class), R.id.bt_next, MISSING);
        assertRefused(open(AffirmTakeRefundProtocolActivity.class), R.id.bt_next, MISSING);

        AffirmTakeProtocolBookActivity protocol = open(AffirmTakeProtocolBookActivity.class);
        click(protocol, R.id.bt_take_protocol_one_photo);
        takePicture(protocol, Color.MAGENTA);
        // With only the first protocol page photographed, the protocol screen still refuses.
        assertRefused(protocol, R.id.bt_next, MISSING);
    }

    @Test
    public void theCardWantsBothSides() throws Exception {
        login(UserInfo.OPERATE_TYPE_PROPOSER);
        AffirmTakeIDCardActivity idCard = open(AffirmTakeIDCardActivity.class);
        click(idCard, R.id.bt_front_take_id_card_photo);
        takePicture(idCard, Color.BLUE);

        // The front alone is not enough.
        assertRefused(idCard, R.id.bt_next, MISSING);
        // The button stays enabled, so the refusal comes from the click's own check rather than
        // from a disabled button.
        assertTrue(idCard.findViewById(R.id.bt_next).isEnabled());
    }

    @Test
    public void theFaceIsComparedOnlyWithAPhoto() throws Exception {
        login(UserInfo.OPERATE_TYPE_PROPOSER, "avatar");
        AffirmTakeIDCardActivity idCard = open(AffirmTakeIDCardActivity.class);
        click(idCard, R.id.bt_front_take_id_card_photo);
        takePicture(idCard, Color.BLUE);

        // A card front exists but no face photo was taken, so the comparison is refused with its
        // own toast.
        assertRefused(open(AffirmTakeUserPhotoActivity.class), R.id.bt_check_user_photo, "头像图像文件不存在，请重新拍摄");
        // Nothing was sent, not even a request made before the comparison.
        assertTrue(server.getRequestLog().isEmpty());
    }

    @Test
    public void anUploadMissingAProtocolPageIsNotSent() throws Exception {
        login(UserInfo.OPERATE_TYPE_PROPOSER);
        AffirmTakeUserPhotoActivity userPhoto = open(AffirmTakeUserPhotoActivity.class);
        click(userPhoto, R.id.bt_take_photo);
        takePicture(userPhoto, Color.DKGRAY);
        // 新案件的申请书、还款协议书、身份证都有，只缺网上仲裁协议书
        for (Class<? extends Activity> step : Arrays.asList(AffirmTakeArbitratePetitionActivity.class,
                AffirmTakeRefundProtocolActivity.class)) {
            // Each screen's photo is taken by opening the screen, pressing its photo button and
            // supplying a yellow JPEG.
            Activity activity = open(step);
            click(activity, R.id.bt_take_photo);
            takePicture(activity, Color.YELLOW);
        }
        AffirmTakeIDCardActivity idCard = open(AffirmTakeIDCardActivity.class);
        click(idCard, R.id.bt_front_take_id_card_photo);
        takePicture(idCard, Color.BLUE);
        click(idCard, R.id.bt_back_take_idcard_photo);
        takePicture(idCard, Color.GREEN);

        click(userPhoto, R.id.bt_check_user_photo);
        // "提交" answers the dialog shown after the face check and starts packing the upload.
        clickDialog(userPhoto, "提交");
        // The missing file is the first page of the online arbitration agreement.
        waitUntil(() -> "网上仲裁协议书第一张照片文件不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Only the time-stamp request reached the server, so the missing page is detected after
        // the time stamp is fetched and before any upload.
        assertEquals(Arrays.asList("market-1/app/time/stamp"), server.getRequestLog());
    }

    @Test
    public void theHandHeldPhotoIsRequiredAndItsHelpShowsAnExample() throws Exception {
        login(UserInfo.OPERATE_TYPE_PROPOSER);
        CasePeopleDocInfo docInfo = new CasePeopleDocInfo();
        docInfo.setApplyid("apply-1");
        docInfo.setDid(1);
        docInfo.setPersonType(SummitCasePeopleInfo.PERSON_TYPE_BORROWER);
        AffirmTakeHandArbitrateActivity hand = Robolectric.buildActivity(AffirmTakeHandArbitrateActivity.class,
                new Intent().putExtra("respondentDocInfo", docInfo)).setup().get();

        // The hand-held photo screen refuses completion with the same toast, while its button
        // stays enabled.
        assertRefused(hand, R.id.bt_complete, MISSING);
        assertTrue(hand.findViewById(R.id.bt_complete).isEnabled());
        // The navigation bar's right item opens the help screen.
        hand.getNavigationBar().getRightContainer().getChildAt(0).performClick();
        AffirmTakeHandArbitrateHelpActivity help = next(hand, AffirmTakeHandArbitrateHelpActivity.class);
        // The help screen shows the example image resource, identified through the shadow
        // drawable's resource id.
        assertEquals(R.drawable.icon_take_hand_affirm_help,
                shadowOf(((ImageView) help.findViewById(R.id.iv_hint)).getDrawable()).getCreatedFromResId());
    }
}
