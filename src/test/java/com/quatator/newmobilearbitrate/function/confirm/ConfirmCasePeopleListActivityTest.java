/*
 * Covers ConfirmCasePeopleListActivity on the case confirm-1, which is put into the shared
 * AffirmModule after a proposer login before each test. open() starts the list with the case's
 * applyId and waits for a given name's row. started() takes the next started intent's class name,
 * or null when nothing was started. The first test shows that others are refused until the type
 * "02" person is COMPLETE, and that each person not entered opens a first step chosen by type. The
 * second test deletes a person not entered and checks the server and the complete button.
 */
package com.quatator.newmobilearbitrate.function.confirm;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.galsara.topesa.TCAErrCode;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmCasePeopleDetailActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmCasePeopleListActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmSelectBaileeCommpanyActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmTakeArbitratePetitionActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmTakeIDCardActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.AffirmModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A confirm case's people: the victim first, each one not entered opening the step its identity
 * starts with, one not entered deleted.
 */
public class ConfirmCasePeopleListActivityTest extends ConfirmTestBase {
    private AffirmModule.Case item;

    @Before
    public void setUp() {
        login(UserInfo.OPERATE_TYPE_PROPOSER);
        item = putConfirmCase(server.module(AffirmModule.class), "confirm-1", "202600001");
    }

    /**
     * Waiting for the last-added person's row ensures every row has loaded before the test taps by
     * index.
     */
    private ConfirmCasePeopleListActivity open(String name) throws Exception {
        ConfirmCasePeopleListActivity activity = Robolectric.buildActivity(ConfirmCasePeopleListActivity.class,
                new Intent().putExtra("applyId", item.applyId)).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> find(rows, name) != null);
        return activity;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only starts made
     * since the previous call.
     */
    private static String started(ConfirmCasePeopleListActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void othersWaitForTheVictimAndEachOpensTheStepOfItsIdentity() throws Exception {
        putPerson(item, 1, "李四", "02", NOT_ENTERED);
        putPerson(item, 2, "某某保险公司", "03", NOT_ENTERED);
        ConfirmCasePeopleListActivity activity = open("某某保险公司");
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        assertFalse(activity.findViewById(R.id.bt_case_complete).isEnabled());

        // Row 1 is the insurer. While the victim in row 0 is not entered, tapping row 1 shows the
        // toast and starts nothing.
        tapRow(rows, 1);
        assertEquals("受害人必须先签收", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));
        tapRow(rows, 0);
        Intent petition = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmTakeArbitratePetitionActivity.class.getName(), petition.getComponent().getClassName());
        SummitCasePeopleInfo victim = petition.getParcelableExtra("summitCasePeopleInfo");
        // The victim's info carries its server id 1 as the string "1", and the case's apply id.
        assertEquals("1", victim.getId());
        assertEquals(item.applyId, victim.getApplyId());

        // The victim is set COMPLETE directly on the server object, and a third person is added;
        // the list reopens to read both changes.
        item.people.get(0).signStatus = AffirmModule.COMPLETE;
        putPerson(item, 3, "王五", "01", NOT_ENTERED);
        ConfirmCasePeopleListActivity again = open("王五");
        RecyclerView all = again.findViewById(R.id.recyclerView);
        // The first step depends on the type: row 1 ("03") opens bailee company selection, and row
        // 2 ("01") opens the ID card step.
        tapRow(all, 1);
        assertEquals(ConfirmSelectBaileeCommpanyActivity.class.getName(), started(again));
        tapRow(all, 2);
        assertEquals(ConfirmTakeIDCardActivity.class.getName(), started(again));
        // A COMPLETE person opens the detail screen instead, with did equal to its id 1.
        tapRow(all, 0);
        Intent detail = shadowOf(again).getNextStartedActivity();
        assertEquals(ConfirmCasePeopleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, ((CasePeopleDocInfo) detail.getParcelableExtra("casePeopleDocInfo")).getDid());
    }

    @Test
    public void aPersonNotEnteredIsDeleted() throws Exception {
        putPerson(item, 1, "李四", "02", AffirmModule.COMPLETE);
        putPerson(item, 2, "王五", "01", NOT_ENTERED);
        ConfirmCasePeopleListActivity activity = open("王五");
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        assertFalse(activity.findViewById(R.id.bt_case_complete).isEnabled());

        // The row must be swiped open before its delete control can be clicked.
        swipeOpen(rows.getChildAt(1));
        find(rows.getChildAt(1), "删除").performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        // The server keeps only the victim. With every remaining person COMPLETE, the complete
        // button becomes enabled, and the licence dialog shows as well.
        assertEquals(1, item.people.size());
        assertEquals("李四", item.people.get(0).info.getString("name"));
        assertNull(find(rows, "王五"));
        assertTrue(dialogShows(activity, "导入license失败：" + TCAErrCode.ERR_LICENSE));
        assertTrue(activity.findViewById(R.id.bt_case_complete).isEnabled());
    }
}
