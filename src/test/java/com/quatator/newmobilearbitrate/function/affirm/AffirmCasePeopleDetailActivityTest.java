/*
 * Seeds a case holding one signed bailee whose info.other.reservePeopleId points to a company of
 * the test organization, and gives the bailee a phone and two named photo files. The detail screen
 * is opened with a CasePeopleDocInfo naming only the case, the person and the type. The test waits
 * for the continue button to show the hand-held photo label, which marks the end of loading. It
 * then checks the rows, the photo viewer intent, and the hand-off of the same person to the
 * hand-held photo screen.
 */
package com.quatator.newmobilearbitrate.function.affirm;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmCasePeopleDetailActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmTakeHandArbitrateActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import stubserver.AffirmModule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A person's details: a bailee's own details under the company they act for, their photos, and
 * the hand-held photo still to take once they have signed.
 */
public class AffirmCasePeopleDetailActivityTest extends AffirmTestBase {

    @Test
    public void aSignedBaileeShowsTheCompanyAndGoesOnToTheHandHeldPhoto() throws Exception {
        login(UserInfo.OPERATE_TYPE_PROPOSER);
        AffirmModule module = server.module(AffirmModule.class);
        // Registered with id c-1, the value the person's reservePeopleId points to below.
        module.companies.add(new AffirmModule.Company(ORGANIZATION, "05", "c-1", "甲公司"));
        AffirmModule.Case item = putCase(module, "apply-1", "202600001");
        AffirmModule.Person person = putPerson(item, 7, "李四", SummitCasePeopleInfo.PERSON_TYPE_BONDSMAN_BAILEE, AffirmModule.SIGNED);
        JSONObject other = new JSONObject();
        other.put("reservePeopleId", "c-1");
        // This link is how the screen finds the company the bailee acts for.
        person.info.put("other", other);
        person.phone = "13712345678";
        // Two files; the viewer's photoNames are expected in the order they are added here.
        person.files.put("当事人头像", jpeg(Color.DKGRAY));
        person.files.put("签名", jpeg(Color.BLACK));
        // Only identifiers are passed; the screen loads the rest of the person from the server.
        CasePeopleDocInfo docInfo = new CasePeopleDocInfo();
        docInfo.setApplyid(item.applyId);
        docInfo.setDid(person.id);
        docInfo.setPersonType(SummitCasePeopleInfo.PERSON_TYPE_BONDSMAN_BAILEE);

        AffirmCasePeopleDetailActivity detail = Robolectric.buildActivity(AffirmCasePeopleDetailActivity.class,
                new Intent().putExtra("casePeopleDocInfo", docInfo)).setup().get();
        Button button = detail.findViewById(R.id.bt_continue_sign);
        // A signed person's continue button turns to the hand-held photo label; the rows are read
        // only after that.
        waitUntil(() -> "拍手持文书".contentEquals(button.getText()));

        RecyclerView rows = detail.findViewById(R.id.rv_root);
        // For a bailee, the company name goes in the trustee field and the person's own name sits
        // under the agent-name label.
        assertEquals("甲公司", ((TextView) rows.findViewById(R.id.tv_trustee_name)).getText().toString());
        assertEquals("委托代理人姓名", ((TextView) rows.findViewById(R.id.tv_name_hint)).getText().toString());
        assertEquals("李四", ((TextView) rows.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13712345678", ((TextView) rows.findViewById(R.id.tv_tel)).getText().toString());
        // The more icon opens the zoom screen with index-matched names and paths, one per file.
        rows.findViewById(R.id.iv_more).performClick();
        Intent photos = shadowOf(detail).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(Arrays.asList("当事人头像", "签名"), photos.getStringArrayListExtra("photoNames"));
        assertEquals(2, photos.getStringArrayListExtra("photoPaths").size());

        click(detail, R.id.bt_continue_sign);
        // The person is handed on as respondentDocInfo and keeps the same id.
        CasePeopleDocInfo handInfo = next(detail, AffirmTakeHandArbitrateActivity.class).getIntent().getParcelableExtra("respondentDocInfo");
        assertEquals(person.id, handInfo.getDid());
    }
}
