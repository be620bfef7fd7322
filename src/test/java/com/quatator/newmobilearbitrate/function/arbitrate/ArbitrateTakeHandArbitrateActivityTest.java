/*
 * With "avatar" in the define list, completing the hand-held photo compares it with a face through
 * the check module. The stubbed person's face and the hand-held photo are both dark grey JPEGs
 * made by the same jpeg() call. The dialog shows a 100.0% similarity, and after the pass button
 * the phone screen receives "100.0" in the info. The front card photo is written to the temp
 * directory first, because the comparison works from the card.
 */
package com.quatator.newmobilearbitrate.function.arbitrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.cache.ArbitrateFileCacheManager;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitratePhoneActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateTakeHandArbitrateActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayInputStream;
import java.util.Collections;

import cn.almevik.javasupport.utils.FileUtils;
import stubserver.CheckModule;

/**
 * The hand-held photo, compared with the card's face where the organization asks (avatar): the
 * similarity shown and carried on to the phone check.
 */
public class ArbitrateTakeHandArbitrateActivityTest extends ArbitrateTestBase {

    @Test
    public void handHeldPhotoComparedWithTheCard() throws Exception {
        // The define list must be saved before the screen is built.
        UserInfo userInfo = UserInfoCacheManager.get().getUserInfo();
        userInfo.setDefine(Collections.singletonList("avatar"));
        UserInfoCacheManager.get().saveUserInfo(userInfo);
        // The person is keyed by ID number in the check module, matching the number the comparison
        // looks up.
        CheckModule.Person person = new CheckModule.Person("420101199001011234", "王五");
        // The card image is the same blue JPEG that is written as the front photo on the next
        // line.
        person.cardImage = jpeg(Color.BLUE);
        person.face = jpeg(Color.DKGRAY);
        server.module(CheckModule.class).people.put(person.idNumber, person);
        FileUtils.writeToFile(ArbitrateFileCacheManager.get().getArbitrateTempFileDirPath() + "身份证正面.jpg",
                new ByteArrayInputStream(person.cardImage), false);
        SummitCasePeopleInfo info = new SummitCasePeopleInfo();
        info.setApplyId("a1");
        info.setPersonType("00");
        ArbitrateTakeHandArbitrateActivity activity = Robolectric.buildActivity(ArbitrateTakeHandArbitrateActivity.class,
                new Intent().putExtra("summitCasePeopleInfo", info)).setup().get();
        activity.findViewById(R.id.bt_take_photo).performClick();
        // The same colour and size as the stubbed face, so the photo matches the face.
        takePicture(activity, Color.DKGRAY);

        activity.findViewById(R.id.bt_complete).performClick();

        // The dialog text carries the percentage with one decimal place.
        waitUntil(() -> dialogShows("头像相似度参考值:100.0%"));
        inDialog(R.id.tv_pass).performClick();
        SummitCasePeopleInfo compared = follow(activity, ArbitratePhoneActivity.class)
                .getIntent().getParcelableExtra("summitCasePeopleInfo");
        // The value carried on drops the percent sign: "100.0%" in the dialog becomes "100.0".
        assertEquals("100.0", compared.getSimilarity());
    }
}
