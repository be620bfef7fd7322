/*
 * Tests choosing the identity of a person to add, logged in as an agent against the stub
 * AffirmModule. open() passes the person info and a list of Identity rows to
 * AffirmSelectIdentityActivity, and tapping a row leads either to a company choice or to the list
 * of people already authenticated on the cloud. A chosen cloud person's details and card photos
 * are taken over, and the flow skips to the protocol-book screen. A person without card photos is
 * refused. With no cloud person, the card is photographed instead.
 */
package com.quatator.newmobilearbitrate.function.affirm;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.model.GetAffirmBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.bean.Identity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmAuthenticationUserListActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmSelectBaileeCommpanyActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmSelectIdentityActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmTakeArbitratePetitionActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmTakeIDCardActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmTakeProtocolBookActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.AffirmModule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The identity of the person to add, a bailee's company, and the people authenticated on the
 * cloud whose card photos and details can be taken over instead of photographing the card.
 */
public class AffirmSelectIdentityActivityTest extends AffirmTestBase {
    /**
     * Stub store of companies and cached cloud people, filled by each test before opening screens.
     */
    private AffirmModule module;

    @Before
    public void setUp() {
        login(UserInfo.OPERATE_TYPE_AGENT);
        module = server.module(AffirmModule.class);
    }

    /**
     * Builds the identity screen with the given info and identities, in the given order, as a
     * parcelable array list.
     */
    private static AffirmSelectIdentityActivity open(SummitCasePeopleInfo info, Identity... identities) {
        Intent intent = new Intent().putExtra("summitCasePeopleInfo", info)
                .putParcelableArrayListExtra("identities", new ArrayList<>(Arrays.asList(identities)));
        return Robolectric.buildActivity(AffirmSelectIdentityActivity.class, intent).setup().get();
    }

    @Test
    public void aBaileeActsForACompanyOfTheOrganization() throws Exception {
        // Of three companies, only the first belongs to this organization with type "05", so
        // exactly one row is expected: the second is another type and the third another
        // organization.
        module.companies.add(new AffirmModule.Company(ORGANIZATION, "05", "c-1", "甲公司"));
        module.companies.add(new AffirmModule.Company(ORGANIZATION, "09", "c-2", "乙车贷公司"));
        module.companies.add(new AffirmModule.Company("org-2", "05", "c-3", "丙公司"));
        SummitCasePeopleInfo info = new SummitCasePeopleInfo();
        info.setApplyId("apply-1");
        info.setIsNewCase(true);
        AffirmSelectIdentityActivity identity = open(info, new Identity("02", "放款人", false), new Identity("05", "放款人委托代理人", true));

        // Row 1 is the "05" identity, and tapping it opens the company screen.
        tapRow(identity.findViewById(R.id.recyclerView), 1);
        AffirmSelectBaileeCommpanyActivity company = next(identity, AffirmSelectBaileeCommpanyActivity.class);
        RecyclerView companies = company.findViewById(R.id.recyclerView);
        waitUntil(() -> find(companies, "甲公司") != null);
        assertEquals(1, companies.getAdapter().getItemCount());
        tapRow(companies, 0);

        SummitCasePeopleInfo chosen = next(company, AffirmTakeArbitratePetitionActivity.class)
                .getIntent().getParcelableExtra("summitCasePeopleInfo");
        assertEquals("05", chosen.getPersonType());
        // The chosen company's id is carried as the reserve people id, and the person type is that
        // of the tapped identity.
        assertEquals("c-1", chosen.getOther().getReservePeopleId());
    }

    @Test
    public void aPersonAuthenticatedOnTheCloudIsTakenOverWithTheirCardPhotos() throws Exception {
        AffirmModule.CachedPerson cached = new AffirmModule.CachedPerson("王五", "110101199202021111", "某市某路5号");
        cached.cardFront = jpeg(Color.BLUE);
        cached.cardBack = jpeg(Color.GREEN);
        module.cachedPeople.put("cloud-1", cached);
        // This person has no card photos, unlike the first.
        module.cachedPeople.put("cloud-2", new AffirmModule.CachedPerson("赵六", "110101199303031111", "某市某路6号"));
        SummitCasePeopleInfo info = new SummitCasePeopleInfo();
        info.setApplyId("apply-1");
        info.setIsNewCasePeople(true);
        AffirmSelectIdentityActivity identity = open(info, new Identity("00", "借款人", false));

        tapRow(identity.findViewById(R.id.recyclerView), 0);
        AffirmAuthenticationUserListActivity users = next(identity, AffirmAuthenticationUserListActivity.class);
        RecyclerView rows = users.findViewById(R.id.rv_main);
        // Both cached people are listed.
        assertEquals(2, rows.getAdapter().getItemCount());
        // 赵六没有证件照
        tapRow(rows, 1);
        waitUntil(() -> "转换线上人员信息失败,缺失照片。".equals(ShadowToast.getTextOfLatestToast()));
        // A person without photos is refused by toast and no screen starts.
        assertNull(shadowOf(users).peekNextStartedActivity());
        tapRow(rows, 0);

        // Taking over a cloud person skips the ID-card photo screen and goes to the protocol book.
        AffirmTakeProtocolBookActivity protocol = next(users, AffirmTakeProtocolBookActivity.class);
        SummitCasePeopleInfo taken = protocol.getIntent().getParcelableExtra("summitCasePeopleInfo");
        assertEquals("王五", taken.getName());
        assertEquals("110101199202021111", taken.getIdNum());
        assertTrue(taken.isSelectAuthenticationUser());
        GetAffirmBaseModel<?> paths = new GetAffirmBaseModel<>();
        // The cached card photos are written to the paths GetAffirmBaseModel derives from the
        // taken person, so later steps find them as if photographed.
        assertArrayEquals(cached.cardFront, Files.readAllBytes(new File(paths.getAffirmIDCardFrontPicturePath(taken)).toPath()));
        assertArrayEquals(cached.cardBack, Files.readAllBytes(new File(paths.getAffirmIDCardBackPicturePath(taken)).toPath()));
    }

    @Test
    public void withoutACloudPersonTheCardIsPhotographed() throws Exception {
        SummitCasePeopleInfo info = new SummitCasePeopleInfo();
        info.setApplyId("apply-1");
        // An empty cloud list is passed directly, without going through the identity screen.
        Intent intent = new Intent().putExtra("summitCasePeopleInfo", info).putExtra("cacheCasePeopleArrayList", new ArrayList<>());
        AffirmAuthenticationUserListActivity users = Robolectric.buildActivity(AffirmAuthenticationUserListActivity.class, intent).setup().get();

        click(users, R.id.bt_no_select);

        SummitCasePeopleInfo next = next(users, AffirmTakeIDCardActivity.class).getIntent().getParcelableExtra("summitCasePeopleInfo");
        // The info passed in never set isNewCasePeople, so the screen sets it before
        // photographing, and no cloud user is marked as selected.
        assertTrue(next.getIsNewCasePeople());
        assertFalse(next.isSelectAuthenticationUser());
    }
}
