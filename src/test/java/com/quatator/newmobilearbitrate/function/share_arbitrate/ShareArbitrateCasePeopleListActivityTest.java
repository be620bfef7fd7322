/*
 * Opens the shared-case people list for case a1, which is created through ArbitrateTestBase's stub
 * and marked shared, and waits for its two people to load. Adding a person must open identity
 * choice with case info for a1 as a shared, non-new case. Completing the case after confirming the
 * dialog must mark the stub's case over and lead to the arbitrate case list.
 */
package com.quatator.newmobilearbitrate.function.share_arbitrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.arbitrate.ArbitrateTestBase;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateCaseListActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateSelectIdentityActivity;
import com.quatator.newmobilearbitrate.function.share_arbitrate.view.ShareArbitrateCasePeopleListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.ArbitrateModule;

/**
 * A case that another collector shared: its people listed, a person added to it as a shared case's
 * person, the case completed by this collector.
 */
public class ShareArbitrateCasePeopleListActivityTest extends ArbitrateTestBase {
    private ArbitrateModule.Case item;
    private ShareArbitrateCasePeopleListActivity activity;
    private RecyclerView list;

    @Before
    public void openSharedCase() throws Exception {
        item = putCase("a1", "2026-01-01 09:00:00", "赵一", "钱二");
        // The flag is set on the stub's case before the screen loads, and the intent carries only
        // the applyId.
        item.shared = true;
        activity = Robolectric.buildActivity(ShareArbitrateCasePeopleListActivity.class,
                new Intent().putExtra("applyId", "a1")).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        // putCase gave the case two people, so the list has loaded once it shows two rows.
        waitUntil(() -> rows(list) == 2);
    }

    @Test
    public void personAddedAsASharedCasesPerson() throws Exception {
        activity.findViewById(R.id.iv_add_case_people).performClick();

        // The case info handed to identity choice is read from the intent of the screen that
        // follow reaches.
        SummitCasePeopleInfo info = follow(activity, ArbitrateSelectIdentityActivity.class)
                .getIntent().getParcelableExtra("summitCasePeopleInfo");
        assertEquals("a1", info.getApplyId());
        // A person added here joins the existing shared case, so isShareCase is true and
        // getIsNewCase is false.
        assertTrue(info.isShareCase());
        assertFalse(info.getIsNewCase());
    }

    @Test
    public void caseCompletedByThisCollector() throws Exception {
        activity.findViewById(R.id.bt_case_complete).performClick();
        // Completion has to be confirmed in the dialog before the screen acts on it.
        tapDialogButton("确定");

        // Waiting for the next started screen means the completion has been handled before
        // item.over is read.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(item.over);
        follow(activity, ArbitrateCaseListActivity.class);
    }
}
