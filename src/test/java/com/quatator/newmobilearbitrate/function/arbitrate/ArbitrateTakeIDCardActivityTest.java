/*
 * Opens the ID-card photo screen with "spotCard" in the define list. Next is refused while only
 * the front photo exists. When both photos exist and the stub knows the card, the name and number
 * are filled into the check screen. The @Before method builds the screen once per test, so each
 * test starts with no photos taken.
 */
package com.quatator.newmobilearbitrate.function.arbitrate;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateCheckIDCardActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateTakeIDCardActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.CheckModule;

/**
 * The ID card's photos: both are needed, and where the organization takes the card on the spot
 * the front photo is recognized and fills the card's check.
 */
public class ArbitrateTakeIDCardActivityTest extends ArbitrateTestBase {
    private ArbitrateTakeIDCardActivity activity;

    /**
     * "spotCard" is saved before the build, so the screen starts in the mode that recognizes the
     * front photo.
     */
    @Before
    public void open() {
        UserInfo userInfo = UserInfoCacheManager.get().getUserInfo();
        userInfo.setDefine(Collections.singletonList("spotCard"));
        UserInfoCacheManager.get().saveUserInfo(userInfo);
        SummitCasePeopleInfo info = new SummitCasePeopleInfo();
        info.setApplyId("a1");
        info.setPersonType("00");
        activity = Robolectric.buildActivity(ArbitrateTakeIDCardActivity.class,
                new Intent().putExtra("summitCasePeopleInfo", info)).setup().get();
    }

    @Test
    public void bothPhotosNeeded() {
        activity.findViewById(R.id.bt_front_take_id_card_photo).performClick();
        takePicture(activity, Color.BLUE);

        activity.findViewById(R.id.bt_next).performClick();

        // Without the back photo the screen stays put and shows this toast.
        assertEquals("所需照片文件不存在，请拍摄", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void frontPhotoRecognizedIntoTheCardCheck() throws Exception {
        CheckModule.Person person = new CheckModule.Person("420101199001011234", "王五");
        person.address = "武汉市江岸区1号";
        // The blue card image is the same JPEG that takePicture writes for the front photo below.
        person.cardImage = jpeg(Color.BLUE);
        server.module(CheckModule.class).people.put(person.idNumber, person);
        activity.findViewById(R.id.bt_front_take_id_card_photo).performClick();
        takePicture(activity, Color.BLUE);
        activity.findViewById(R.id.bt_back_take_idcard_photo).performClick();
        takePicture(activity, Color.RED);

        activity.findViewById(R.id.bt_next).performClick();

        // Recognition answers later, so the start of the check screen is awaited before following
        // it.
        waitUntil(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        ArbitrateCheckIDCardActivity check = follow(activity, ArbitrateCheckIDCardActivity.class);
        // The name and number come from the stubbed person; nothing was typed on this screen.
        assertEquals("王五", ((EditText) check.findViewById(R.id.et_name)).getText().toString());
        assertEquals("420101199001011234", ((EditText) check.findViewById(R.id.et_id_number)).getText().toString());
    }
}
