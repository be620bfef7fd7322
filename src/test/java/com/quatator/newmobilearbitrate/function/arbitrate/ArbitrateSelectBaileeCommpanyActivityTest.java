/*
 * Checks that the bailee list for an agent shows only the one company that qualifies among three
 * stubbed. Two companies belong to org1, the logged-in organization, with types "05" and "06"; the
 * third belongs to another organization. A single row appears, and tapping it carries the company
 * id "k1" in the info that the ID-card photo screen receives.
 */
package com.quatator.newmobilearbitrate.function.arbitrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateSelectBaileeCommpanyActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateTakeIDCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.AffirmModule;

/**
 * The agent's bailee: the organization's companies for arbitration (not those of other businesses
 * or organizations), the chosen one carried on to the ID-card photos.
 */
public class ArbitrateSelectBaileeCommpanyActivityTest extends ArbitrateTestBase {

    @Test
    public void chosenCompanyOfTheOrganizationCarriedOn() throws Exception {
        AffirmModule affirm = server.module(AffirmModule.class);
        // Same organization as the login state, but the type differs from the one company that
        // qualifies.
        affirm.companies.add(new AffirmModule.Company("org1", "05", "k0", "确权受托公司"));
        affirm.companies.add(new AffirmModule.Company("org1", "06", "k1", "某某资产管理公司"));
        // A matching type under another organization, so it must not be listed.
        affirm.companies.add(new AffirmModule.Company("org2", "06", "k2", "别家受托公司"));
        SummitCasePeopleInfo info = new SummitCasePeopleInfo();
        info.setApplyId("a1");
        info.setPersonType("05");
        info.setIsNewCase(true);
        ArbitrateSelectBaileeCommpanyActivity activity = Robolectric.buildActivity(ArbitrateSelectBaileeCommpanyActivity.class,
                new Intent().putExtra("summitCasePeopleInfo", info)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The wait ends only when exactly one of the three companies is shown.
        waitUntil(() -> rows(list) == 1);

        tapRow(list, 0);

        SummitCasePeopleInfo carried = follow(activity, ArbitrateTakeIDCardActivity.class)
                .getIntent().getParcelableExtra("summitCasePeopleInfo");
        // The chosen company's id travels as the reserve-people id in the info's other part.
        assertEquals("k1", carried.getOther().getReservePeopleId());
    }
}
