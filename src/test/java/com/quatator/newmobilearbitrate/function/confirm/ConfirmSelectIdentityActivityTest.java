/*
 * Checks where ConfirmSelectIdentityActivity sends each chosen identity for a proposer user. The
 * activity starts from a SummitCasePeopleInfo and a parcelable list of Identity rows. A row whose
 * third argument is false starts the next screen directly, while a row marked true opens the
 * company picker first, which passes the chosen company on. For a new case the next screen is the
 * petition photo; for a person added to an existing case it is the ID card. Each test reads the
 * started Intent to check the target class and the fields copied into the forwarded info.
 */
package com.quatator.newmobilearbitrate.function.confirm;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.function.affirm.bean.Identity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmSelectBaileeCommpanyActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmSelectIdentityActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmTakeArbitratePetitionActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmTakeIDCardActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.AffirmModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The identity of the person to enter and, for a bailee, the company it acts for: a new case's
 * victim starts with the case photos, a person added to a case with the ID card.
 */
public class ConfirmSelectIdentityActivityTest extends ConfirmTestBase {

    @Before
    public void setUp() {
        login(UserInfo.OPERATE_TYPE_PROPOSER);
        AffirmModule module = server.module(AffirmModule.class);
        // Two companies are held under the same organization but with different second values. The
        // picker must show only company-1, so row 0 in both tests is that one.
        module.companies.add(new AffirmModule.Company(ORGANIZATION, "12", "company-1", "某某律师事务所"));
        module.companies.add(new AffirmModule.Company(ORGANIZATION, "11", "company-2", "别的业务的公司"));
    }

    /**
     * Builds the intent the activity reads: the person info under summitCasePeopleInfo with its
     * new-case flag, and the identities in the given row order under identities.
     */
    private static ConfirmSelectIdentityActivity open(boolean newCase, Identity... identities) {
        SummitCasePeopleInfo info = new SummitCasePeopleInfo();
        info.setApplyId("confirm-1");
        info.setIsNewCase(newCase);
        return start(ConfirmSelectIdentityActivity.class, new Intent().putExtra("summitCasePeopleInfo", info)
                .putParcelableArrayListExtra("identities", new ArrayList<>(Arrays.asList(identities))));
    }

    /**
     * Takes the next started intent off the shadow, so each call consumes one start. It fails
     * unless the target class matches and returns the forwarded person info.
     */
    private static SummitCasePeopleInfo started(ConfirmSelectIdentityActivity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra("summitCasePeopleInfo");
    }

    @Test
    public void aNewCasesVictimStartsWithTheCasePhotosAndItsBaileeWithTheCompany() throws Exception {
        // Row 0 has false and starts the petition directly; row 1 has true and goes through the
        // company picker.
        ConfirmSelectIdentityActivity activity = open(true, new Identity("02", "受害人", false),
                new Identity("05", "受害人受托人", true));
        RecyclerView identities = activity.findViewById(R.id.recyclerView);
        tapRow(identities, 0);
        assertEquals("02", started(activity, ConfirmTakeArbitratePetitionActivity.class).getPersonType());

        tapRow(identities, 1);
        ConfirmSelectBaileeCommpanyActivity companies = next(activity, ConfirmSelectBaileeCommpanyActivity.class);
        RecyclerView rows = companies.findViewById(R.id.recyclerView);
        waitUntil(() -> find(rows, "某某律师事务所") != null);
        // The second company must be filtered out of the picker, so only one company row is
        // offered.
        assertNull(find(rows, "别的业务的公司"));
        tapRow(rows, 0);
        Intent petition = shadowOf(companies).getNextStartedActivity();
        assertEquals(ConfirmTakeArbitratePetitionActivity.class.getName(), petition.getComponent().getClassName());
        SummitCasePeopleInfo bailee = petition.getParcelableExtra("summitCasePeopleInfo");
        assertEquals("05", bailee.getPersonType());
        // The chosen company's id is carried in getOther().getReservePeopleId(), and its display
        // name becomes the forwarded person's name.
        assertEquals("company-1", bailee.getOther().getReservePeopleId());
        assertEquals("某某律师事务所", bailee.getName());
    }

    @Test
    public void aPersonAddedToACaseStartsWithTheIDCard() throws Exception {
        // With isNewCase false, both the bailee row and the direct row skip the case photos and go
        // to the ID card screen.
        ConfirmSelectIdentityActivity activity = open(false, new Identity("01", "被保险人", false),
                new Identity("03", "保险公司受托人", true));
        RecyclerView identities = activity.findViewById(R.id.recyclerView);
        tapRow(identities, 1);
        ConfirmSelectBaileeCommpanyActivity companies = next(activity, ConfirmSelectBaileeCommpanyActivity.class);
        RecyclerView rows = companies.findViewById(R.id.recyclerView);
        waitUntil(() -> find(rows, "某某律师事务所") != null);
        tapRow(rows, 0);
        Intent idCard = shadowOf(companies).getNextStartedActivity();
        assertEquals(ConfirmTakeIDCardActivity.class.getName(), idCard.getComponent().getClassName());
        SummitCasePeopleInfo bailee = idCard.getParcelableExtra("summitCasePeopleInfo");
        assertEquals("03", bailee.getPersonType());
        // The forwarded info marks a person newly added to an existing case: the new-person flag
        // is true and the new-case flag is false.
        assertTrue(bailee.getIsNewCasePeople());
        assertFalse(bailee.getIsNewCase());

        // The identity list is still on the first activity after the picker opened, so its other
        // row can be tapped and checked through started.
        tapRow(identities, 0);
        SummitCasePeopleInfo insured = started(activity, ConfirmTakeIDCardActivity.class);
        assertEquals("01", insured.getPersonType());
        assertTrue(insured.getIsNewCasePeople());
    }
}
