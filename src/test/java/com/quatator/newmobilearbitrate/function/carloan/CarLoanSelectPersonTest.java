/*
 * Covers how a new car loan person is chosen, using one cloud-cached person whom setUp puts into
 * the shared AffirmModule's cachedPeople, with front and back card images. In the first test an
 * agent picks the second identity, a bailee company, then the cached person. The
 * SummitCasePeopleInfo passed on must carry the company id and the cached details, and the cached
 * front image must be written where GetCarLoanBaseModel looks for the ID card front, so the ID
 * card step is skipped. In the second test a proposer opens identity selection with a one-identity
 * intent, declines the cloud list, and gets the ID card screen with no name filled in.
 */
package com.quatator.newmobilearbitrate.function.carloan;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.model.GetCarLoanBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.bean.Identity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanAuthenticationUserListActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanCaseListActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanSelectBaileeCommpanyActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanSelectIdentityActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanTakeArbitratePetitionActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanTakeIDCardActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanTakeProtocolBookActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanTakeRefundProtocolActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stubserver.AffirmModule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Who a new person is: the identity, for an agent's identity the bailee company it acts for, and
 * a person already authenticated on the cloud, whose card photos and details then stand in for
 * the ID card photos.
 */
public class CarLoanSelectPersonTest extends CarLoanTestBase {
    private static final String ID_NUMBER = "110101197001011234";

    /**
     * Kept so that the first test can compare the written card file with cardFront.
     */
    private AffirmModule.CachedPerson cached;

    @Before
    public void setUp() {
        AffirmModule shared = server.module(AffirmModule.class);
        cached = new AffirmModule.CachedPerson("吴九", ID_NUMBER, "某市某路9号");
        cached.cardFront = jpeg(Color.BLUE);
        cached.cardBack = jpeg(Color.GREEN);
        // Stored under the key "cached-1" in the default AffirmModule, which the authenticated
        // people lists read in both tests.
        shared.cachedPeople.put("cached-1", cached);
    }

    @Test
    public void aLendersAgentForABaileeCompanyTakesOverACloudPerson() throws Exception {
        login(UserInfo.OPERATE_TYPE_AGENT);
        AffirmModule shared = server.module(AffirmModule.class);
        shared.companies.add(new AffirmModule.Company(ORGANIZATION, "09", "company-1", "某某汽车金融公司"));
        shared.companies.add(new AffirmModule.Company(ORGANIZATION, "01", "company-2", "某某小贷公司"));
        shared.companies.add(new AffirmModule.Company("org-2", "09", "company-3", "别家汽车金融公司"));

        CarLoanCaseListActivity list = Robolectric.buildActivity(CarLoanCaseListActivity.class).setup().get();
        idleFor(200);
        View unfinished = list.getSupportFragmentManager().getFragments().get(0).getView();
        waitUntil(() -> unfinished.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        unfinished.findViewById(R.id.bt_apply).performClick();
        CarLoanSelectIdentityActivity identity = next(list, CarLoanSelectIdentityActivity.class);
        RecyclerView identities = identity.findViewById(R.id.recyclerView);
        // The agent is offered two identities; row 1 leads to bailee company selection.
        assertEquals(2, identities.getAdapter().getItemCount());
        tapRow(identities, 1);

        CarLoanSelectBaileeCommpanyActivity company = next(identity, CarLoanSelectBaileeCommpanyActivity.class);
        RecyclerView companies = company.findViewById(R.id.recyclerView);
        waitUntil(() -> find(companies, "某某汽车金融公司") != null);
        assertEquals(1, companies.getAdapter().getItemCount());
        tapRow(companies, 0);

        CarLoanAuthenticationUserListActivity authenticated = next(company, CarLoanAuthenticationUserListActivity.class);
        // Tapping the cached person converts it into the case's person, and a toast reports the
        // conversion before the petition screen starts.
        tapRow(authenticated.findViewById(R.id.rv_main), 0);
        waitUntil(() -> shadowOf(authenticated).peekNextStartedActivity() != null);
        assertEquals("人员信息转换成功，请继续采集。", ShadowToast.getTextOfLatestToast());

        CarLoanTakeArbitratePetitionActivity petition = next(authenticated, CarLoanTakeArbitratePetitionActivity.class);
        SummitCasePeopleInfo info = petition.getIntent().getParcelableExtra("summitCasePeopleInfo");
        assertEquals(SummitCasePeopleInfo.PERSON_TYPE_LOANER_BAILEE, info.getPersonType());
        // The chosen company's id travels in the other block as reservePeopleId.
        assertEquals("company-1", info.getOther().getReservePeopleId());
        assertEquals("吴九", info.getName());
        assertEquals(ID_NUMBER, info.getIdNum());
        assertTrue(info.isSelectAuthenticationUser());
        // The cached front image must be on disk at the path the model computes from this info,
        // byte for byte.
        assertArrayEquals(cached.cardFront, Files.readAllBytes(new File(new GetCarLoanBaseModel<>().getCarLoanIDCardFrontPicturePath(info)).toPath()));

        // 证件照片已从云端取得：还款协议书之后不拍身份证
        click(petition, R.id.bt_take_photo);
        takePicture(petition, Color.YELLOW);
        click(petition, R.id.bt_next);
        CarLoanTakeRefundProtocolActivity refund = next(petition, CarLoanTakeRefundProtocolActivity.class);
        click(refund, R.id.bt_take_photo);
        takePicture(refund, Color.CYAN);
        click(refund, R.id.bt_next);
        // After the refund protocol the flow goes straight to the protocol book, because the card
        // photos already exist.
        next(refund, CarLoanTakeProtocolBookActivity.class);
    }

    @Test
    public void aPersonAddedWithoutACloudPersonTakesTheIDCard() throws Exception {
        login(UserInfo.OPERATE_TYPE_PROPOSER);
        // A new person on case car-1, given one guarantor identity through the intent instead of
        // through the case list.
        SummitCasePeopleInfo info = new SummitCasePeopleInfo();
        info.setApplyId("car-1");
        info.setIsNewCasePeople(true);
        ArrayList<Identity> identities = new ArrayList<>();
        identities.add(new Identity(SummitCasePeopleInfo.PERSON_TYPE_BONDSMAN, "担保人", false));
        CarLoanSelectIdentityActivity identity = Robolectric.buildActivity(CarLoanSelectIdentityActivity.class,
                new Intent().putExtra("summitCasePeopleInfo", info).putParcelableArrayListExtra("identities", identities)).setup().get();
        tapRow(identity.findViewById(R.id.recyclerView), 0);

        CarLoanAuthenticationUserListActivity authenticated = next(identity, CarLoanAuthenticationUserListActivity.class);
        // The cached person is offered, but bt_no_select declines it.
        assertFalse(find(authenticated.findViewById(R.id.rv_main), "吴九") == null);
        click(authenticated, R.id.bt_no_select);

        CarLoanTakeIDCardActivity idCard = next(authenticated, CarLoanTakeIDCardActivity.class);
        // Declining keeps the apply id, type and new-person flag, and leaves the person
        // unauthenticated with no name, so the card must be photographed.
        SummitCasePeopleInfo person = idCard.getIntent().getParcelableExtra("summitCasePeopleInfo");
        assertEquals("car-1", person.getApplyId());
        assertEquals(SummitCasePeopleInfo.PERSON_TYPE_BONDSMAN, person.getPersonType());
        assertTrue(person.getIsNewCasePeople());
        assertFalse(person.isSelectAuthenticationUser());
        assertNull(person.getName());
    }
}
