/*
 * Drives a new case through every screen of the entry as a user would, building each next activity
 * from the intent the previous one fired, by way of the base class's follow. The stub server is
 * checked after each stage: the person's fields and photo names, the collector the case was
 * gathered under, the uploaded evidence and the completed flag. Step order matters, because each
 * photo button opens a camera that takePicture must answer before the next click. The case list's
 * licence dialog is only asserted and never dismissed, yet the entry still goes on.
 */
package com.quatator.newmobilearbitrate.function.arbitrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.view.particle_edit_text.ParticleEditText;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateCaseListActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateCasePeopleListActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateCheckIDCardActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitratePhoneActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateSelectIdentityActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateTakeHandArbitrateActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateTakeIDCardActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateUploadFileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import cn.galsara.topesa.TCAErrCode;
import stubserver.ArbitrateModule;
import stubserver.LoginModule;

/**
 * From the case list behind the licence check (whose refusal of each signed request shows): a new case gets a borrower through every screen
 * of the entry (identity, ID-card photos, the typed card, the hand-held photo, the phone code), the
 * zip the app packed goes up as the evidence of a scanned page, and the case is completed.
 */
public class ArbitrateFlowTest extends ArbitrateTestBase {
    /**
     * A phone distinct from the member's and the collector's, used as the key that reads back the
     * code the stub sent.
     */
    private static final String PARTY_PHONE = "13700000003";

    @Test
    public void newCaseGetsAPersonItsEvidenceIsUploadedAndItIsCompleted() throws Exception {
        // setup() runs the activity's create, start and resume. Idling 200 ms lets posted work run
        // before the test waits on the list's load.
        ArbitrateCaseListActivity list = Robolectric.buildActivity(ArbitrateCaseListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The stub holds no cases, so the no-data view only turns visible once the load has
        // answered.
        waitUntil(() -> list.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        // 签名的请求都经证书库，其许可检查拒绝，拒绝告诉了用户
        assertTrue(dialogShows("导入license失败：" + TCAErrCode.ERR_LICENSE));
        // The member's define list is empty, so no contract-amount dialog comes first; the
        // identity test shows it appearing with "money".
        list.findViewById(R.id.bt_apply).performClick();

        ArbitrateSelectIdentityActivity identity = follow(list, ArbitrateSelectIdentityActivity.class);
        // Row 0 is the identity that ends as personType "00" in the assertion below.
        tapRow((RecyclerView) identity.findViewById(R.id.recyclerView), 0);

        ArbitrateTakeIDCardActivity takeIDCard = follow(identity, ArbitrateTakeIDCardActivity.class);
        // Each photo button opens the camera for a result, and takePicture answers it at once. Two
        // clicks before one answer would pair the wrong request with the picture.
        takeIDCard.findViewById(R.id.bt_front_take_id_card_photo).performClick();
        // The colours only keep the front, back and hand-held files apart.
        takePicture(takeIDCard, Color.BLUE);
        takeIDCard.findViewById(R.id.bt_back_take_idcard_photo).performClick();
        takePicture(takeIDCard, Color.RED);
        takeIDCard.findViewById(R.id.bt_next).performClick();

        ArbitrateCheckIDCardActivity check = follow(takeIDCard, ArbitrateCheckIDCardActivity.class);
        ((EditText) check.findViewById(R.id.et_name)).setText("王五");
        ((EditText) check.findViewById(R.id.et_id_number)).setText("420101199001011234");
        ((EditText) check.findViewById(R.id.et_address)).setText("武汉市江岸区1号");
        check.findViewById(R.id.bt_read_id_card_check).performClick();
        // The first confirmation covers the typed name, number and address.
        tapDialogButton("已核对");
        // 未读卡，有效期由人核对
        tapDialogButton("已核对");

        ArbitrateTakeHandArbitrateActivity hand = follow(check, ArbitrateTakeHandArbitrateActivity.class);
        hand.findViewById(R.id.bt_take_photo).performClick();
        takePicture(hand, Color.GREEN);
        // Completing needs the hand-held photo just written at the path the camera was given.
        hand.findViewById(R.id.bt_complete).performClick();

        ArbitratePhoneActivity phone = follow(hand, ArbitratePhoneActivity.class);
        ((EditText) phone.findViewById(R.id.et_tel)).setText(PARTY_PHONE);
        phone.findViewById(R.id.bt_get_code).performClick();
        // The login module records each code it sends, keyed by phone, which is how the test can
        // type the right one.
        LoginModule login = server.module(LoginModule.class);
        // 验证码发出 200 ms 后输入框取得焦点
        waitUntil(() -> "验证码已发送到您的手机".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ((ParticleEditText) phone.findViewById(R.id.pet_code)).getZeroSizeEditText().setText(login.codes.get(PARTY_PHONE));
        // Filling the hidden zero-size field checks the code; the submit dialog only appears once
        // it is accepted.
        waitUntil(() -> dialogShows("提交"));
        tapDialogButton("提交");

        ArbitrateCasePeopleListActivity people = follow(phone, ArbitrateCasePeopleListActivity.class);
        // One row is the person just submitted.
        waitUntil(() -> rows((RecyclerView) people.findViewById(R.id.recyclerView)) == 1);
        // No case was put beforehand, so the only entry in the stub's map is the one the submit
        // created.
        ArbitrateModule.Case item = arbitrate.cases.values().iterator().next();
        ArbitrateModule.Person person = item.people.get(0);
        assertEquals("王五", person.info.getString("name"));
        assertEquals(PARTY_PHONE, person.info.getString("phone"));
        assertEquals("00", person.info.getString("personType"));
        // The list fixes both the three file names and the order in which the stub's map yields
        // them.
        assertEquals(Arrays.asList("身份证正面", "身份证反面", "手持文书"), Arrays.asList(person.files.keySet().toArray()));
        // "c1" is the collector that the base class saved as selected.
        assertEquals("c1", item.gatherId);

        // 扫描页面上的二维码后，把打好的案件包作为证据上传
        ArbitrateUploadFileActivity upload = Robolectric.buildActivity(ArbitrateUploadFileActivity.class, new Intent()
                .putExtra("url", server.getUrl()).putExtra("uuid", "page-1")).setup().get();
        // The upload screen is built directly with the stub's URL and the page id "page-1", which
        // is also the key of the evidence read below.
        RecyclerView files = upload.findViewById(R.id.rv_file_list);
        // The single row is the zip packed for the one person.
        waitUntil(() -> rows(files) == 1);
        // tapText climbs from the text to the nearest parent with a click listener, so a label
        // inside a bar still works.
        tapText(upload, "全选");
        upload.findViewById(R.id.bt_upload).performClick();
        waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, byte[]> evidence = arbitrate.evidence.get("page-1");
        // The page holds one file, and its bytes must equal the zip the stub kept for the person.
        assertTrue(Arrays.equals(person.zip, evidence.values().iterator().next()));

        people.findViewById(R.id.bt_case_complete).performClick();
        // The "是" button confirms completion; the screen then returns to the case list, and the
        // stub marks the case over.
        tapDialogButton("是");
        waitUntil(() -> shadowOf(people).peekNextStartedActivity() != null);
        assertEquals(ArbitrateCaseListActivity.class.getName(), shadowOf(people).getNextStartedActivity().getComponent().getClassName());
        assertTrue(item.over);
    }
}
