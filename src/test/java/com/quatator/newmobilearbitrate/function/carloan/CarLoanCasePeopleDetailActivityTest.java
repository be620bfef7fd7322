/*
 * Opens a person's detail screen for a car loan case that is set up in the stub server. A signed
 * borrower's agent is linked to a company through "reservePeopleId" in the "other" object of their
 * info, so the screen shows the company name alongside the agent's own rows. Tapping the photo
 * opens a zoom screen, and the continue button leads to the hand-held photo screen. A second test
 * asks for a person id the stub does not hold and waits until the request has been made and the
 * progress dialog is gone, then checks that no continue button is shown.
 */
package com.quatator.newmobilearbitrate.function.carloan;

import cn.almevik.uilib.view.dialog.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanCasePeopleDetailActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanTakeHandArbitrateActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AffirmModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A person's details: a borrower's agent for a bailee company shows the company and its photos,
 * and once signed goes on to the hand-held photo.
 */
public class CarLoanCasePeopleDetailActivityTest extends CarLoanTestBase {

    @Test
    public void aSignedAgentShowsItsCompanyAndGoesOnToTheHandHeldPhoto() throws Exception {
        login(UserInfo.OPERATE_TYPE_PROPOSER);
        AffirmModule carLoan = carLoan();
        // Registers the company under the logged-in organization, which lets the agent's
        // "reservePeopleId" below resolve to its name.
        carLoan.companies.add(new AffirmModule.Company(ORGANIZATION, "09", "company-1", "某某汽车金融公司"));
        AffirmModule.Case item = putCase(carLoan, "car-1", "202600001");
        AffirmModule.Person agent = putPerson(item, 7, "周八", SummitCasePeopleInfo.PERSON_TYPE_BORROWER_BAILEE, AffirmModule.SIGNED);
        JSONObject other = new JSONObject();
        other.put("reservePeopleId", "company-1");
        // The company id is nested inside the "other" object of the person's info, not stored at
        // its top level.
        agent.info.put("other", other);
        agent.phone = "13900001111";
        // This photo, stored under its display name, is what the zoom screen later lists first.
        agent.files.put("当事人头像", jpeg(Color.DKGRAY));

        CasePeopleDocInfo info = new CasePeopleDocInfo();
        info.setApplyid(item.applyId);
        info.setDid(agent.id);
        info.setPersonType(agent.getPersonType());
        CarLoanCasePeopleDetailActivity activity = Robolectric.buildActivity(CarLoanCasePeopleDetailActivity.class,
                new Intent().putExtra("casePeopleDocInfo", info)).setup().get();
        View rows = activity.findViewById(R.id.rv_root);
        // The company name arriving shows that the detail request and the company lookup have both
        // completed.
        waitUntil(() -> find(rows, "某某汽车金融公司") != null);
        assertNotNull(find(rows, "委托代理人姓名"));
        assertNotNull(find(rows, "周八"));
        assertNotNull(find(rows, "13900001111"));

        click(activity, R.id.iv_more);
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("当事人头像", zoom.getStringArrayListExtra("photoNames").get(0));
        // The photo path is a server URL for this apply id, not a local file.
        assertTrue(zoom.getStringArrayListExtra("photoPaths").get(0).contains("app/apply/car/confirm/file?applyid=car-1"));

        Button next = activity.findViewById(R.id.bt_continue_sign);
        assertEquals(View.VISIBLE, next.getVisibility());
        // A signed person gets a visible continue button labelled for the hand-held photo step.
        assertEquals("拍手持文书", next.getText().toString());
        click(activity, R.id.bt_continue_sign);
        Intent hand = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarLoanTakeHandArbitrateActivity.class.getName(), hand.getComponent().getClassName());
        // The hand-held screen receives the same person id, so the photo is filed under this
        // agent.
        assertEquals(agent.id, ((CasePeopleDocInfo) hand.getParcelableExtra("respondentDocInfo")).getDid());
    }

    @Test
    public void aPersonRemovedMeanwhileLeavesNoButtonToTap() throws Exception {
        login(UserInfo.OPERATE_TYPE_PROPOSER);
        AffirmModule.Case item = putCase(carLoan(), "car-1", "202600001");
        CasePeopleDocInfo info = new CasePeopleDocInfo();
        info.setApplyid(item.applyId);
        // The stub server holds no person with this id.
        info.setDid(999);
        info.setPersonType(SummitCasePeopleInfo.PERSON_TYPE_BORROWER);
        CarLoanCasePeopleDetailActivity activity = Robolectric.buildActivity(CarLoanCasePeopleDetailActivity.class,
                new Intent().putExtra("casePeopleDocInfo", info)).setup().get();

        // 人员已删除：详情请求被拒，加载框收起
        waitUntil(() -> server.getRequestLog().contains("market-1/app/apply/car/confirm/peopleDetail")
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(View.GONE, activity.findViewById(R.id.bt_continue_sign).getVisibility());
    }
}
