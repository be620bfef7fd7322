/*
 * Starts the phone screen with a fully typed person whose three photos already sit in the temp
 * directory, then exercises code verification and submission. sendCode reads back the code the
 * stub recorded, and confirm types it so that the submit dialog appears. Each test changes one
 * input before opening: a wrong code, a deleted photo, a completed case or a shared case. The
 * outcome shows as a toast, as the stub's people list, or as the screen that starts next.
 */
package com.quatator.newmobilearbitrate.function.arbitrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.cache.ArbitrateFileCacheManager;
import com.quatator.newmobilearbitrate.commom.view.particle_edit_text.ParticleEditText;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitratePhoneActivity;
import com.quatator.newmobilearbitrate.function.share_arbitrate.view.ShareArbitrateCasePeopleListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.time.Duration;

import cn.almevik.javasupport.utils.FileUtils;
import stubserver.ArbitrateModule;
import stubserver.LoginModule;

/**
 * The person's phone confirmed by the code sent to it, then the person's zip packed and uploaded:
 * a wrong code, a missing photo and a case that takes no more people each reported; a shared case's
 * person goes back to the shared case.
 */
public class ArbitratePhoneActivityTest extends ArbitrateTestBase {
    /**
     * Key into the login module's sent codes, kept apart from the base class's member and
     * collector phones.
     */
    private static final String PARTY_PHONE = "13700000003";

    private final SummitCasePeopleInfo info = new SummitCasePeopleInfo();
    private String temp;

    /**
     * The three file names are the ones that show up as the person's file keys in the full flow.
     * The missing-photo test deletes one of them to break the set.
     */
    @Before
    public void putPerson() {
        info.setApplyId("a1");
        info.setName("王五");
        info.setIdNum("420101199001011234");
        info.setPersonType("00");
        temp = ArbitrateFileCacheManager.get().getArbitrateTempFileDirPath();
        photo("身份证正面.jpg", Color.BLUE);
        photo("身份证反面.jpg", Color.RED);
        photo("手持文书.jpg", Color.GREEN);
    }

    @Test
    public void wrongCodeRefusedAndCleared() throws Exception {
        ArbitratePhoneActivity activity = open();
        String code = sendCode(activity);

        ParticleEditText field = activity.findViewById(R.id.pet_code);
        // Picks a code that cannot match: "1111" if the stub happened to send "0000", otherwise
        // "0000".
        field.getZeroSizeEditText().setText("0000".equals(code) ? "1111" : "0000");

        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code also empties the field, ready for a new entry.
        assertEquals("", field.getText());
    }

    @Test
    public void missingPhotoReported() throws Exception {
        // Removed before opening, so the submit finds only the two card photos.
        FileUtils.deleteFile(temp + "手持文书.jpg");
        ArbitratePhoneActivity activity = open();
        confirm(activity);

        tapDialogButton("提交");

        waitUntil(() -> "提交失败,案件人文件缺失".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void completedCaseTakesNoMorePeople() throws Exception {
        // The case already holds one person and is marked over. The submit is refused, and the
        // count below stays 1.
        putCase("a1", "2026-01-01 09:00:00", "赵一").over = true;
        ArbitratePhoneActivity activity = open();
        confirm(activity);

        tapDialogButton("提交");

        waitUntil(() -> "案件已完成，不能添加当事人".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, arbitrate.cases.get("a1").people.size());
    }

    @Test
    public void sharedCasesPersonGoesBackToTheSharedCase() throws Exception {
        // Both the stub's case and the person's info are marked shared; the return to the shared
        // list follows from the info flag.
        ArbitrateModule.Case shared = putCase("a1", "2026-01-01 09:00:00", "赵一");
        shared.shared = true;
        info.setShareCase(true);
        ArbitratePhoneActivity activity = open();
        confirm(activity);

        tapDialogButton("提交");

        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("a1", follow(activity, ShareArbitrateCasePeopleListActivity.class).getIntent().getStringExtra("applyId"));
        // Index 1, because the case was put with one person before this submit appended the new
        // one.
        assertEquals("王五", shared.people.get(1).info.getString("name"));
    }

    /**
     * The intent carries the info as it stands at this moment, so later changes to info do not
     * reach the screen.
     */
    private ArbitratePhoneActivity open() {
        return Robolectric.buildActivity(ArbitratePhoneActivity.class,
                new Intent().putExtra("summitCasePeopleInfo", info)).setup().get();
    }

    /**
     * Returns the code the stub sent to PARTY_PHONE, after the wait that lets the code field take
     * focus.
     */
    private String sendCode(ArbitratePhoneActivity activity) throws Exception {
        ((EditText) activity.findViewById(R.id.et_tel)).setText(PARTY_PHONE);
        activity.findViewById(R.id.bt_get_code).performClick();
        LoginModule login = server.module(LoginModule.class);
        // 验证码发出 200 ms 后输入框取得焦点
        waitUntil(() -> "验证码已发送到您的手机".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return login.codes.get(PARTY_PHONE);
    }

    /** The code sent to the phone typed in; the screen asks whether to submit. */
    private void confirm(ArbitratePhoneActivity activity) throws Exception {
        // The right code is typed in full, so verification passes and the submit dialog is
        // awaited.
        String code = sendCode(activity);
        ((ParticleEditText) activity.findViewById(R.id.pet_code)).getZeroSizeEditText().setText(code);
        waitUntil(() -> dialogShows("提交"));
    }

    /**
     * Writes a 64 by 40 single-colour JPEG under the name in the temp directory, where the
     * screen's upload looks for the photos.
     */
    private void photo(String name, int color) {
        FileUtils.writeToFile(temp + name, new ByteArrayInputStream(jpeg(color)), false);
    }
}
