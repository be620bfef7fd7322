/*
 * Covers the agent's confirm case list. With no cases, the apply button starts identity selection
 * with new case info that already has an apply id, plus the two victim-side identities. With two
 * cases in the module, entering a name in the search bar narrows the unfinished tab to that
 * person's case. tab() reads the view of the pager fragment at an index, and index 0 is the
 * unfinished tab.
 */
package com.quatator.newmobilearbitrate.function.confirm;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.function.affirm.bean.Identity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmCaseListActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmSelectIdentityActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import stubserver.AffirmModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The confirm cases of the organization: a new case, a case found by a name typed in the bar. */
public class ConfirmCaseListActivityTest extends ConfirmTestBase {

    private static View tab(ConfirmCaseListActivity activity, int index) {
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    @Test
    public void aNewCaseStartsWithTheVictimsIdentitiesForTheAgent() throws Exception {
        login(UserInfo.OPERATE_TYPE_AGENT);
        ConfirmCaseListActivity activity = Robolectric.buildActivity(ConfirmCaseListActivity.class).setup().get();
        idleFor(200);
        View unfinished = tab(activity, 0);
        waitUntil(() -> unfinished.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);

        unfinished.findViewById(R.id.bt_apply).performClick();
        Intent identity = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmSelectIdentityActivity.class.getName(), identity.getComponent().getClassName());
        SummitCasePeopleInfo info = identity.getParcelableExtra("summitCasePeopleInfo");
        assertTrue(info.getIsNewCase());
        // The apply id exists before any case is on the server.
        assertTrue(StringUtils.notStrictNullOrEmpty(info.getApplyId()));
        ArrayList<Identity> identities = identity.getParcelableArrayListExtra("identities");
        assertEquals(2, identities.size());
        assertEquals("受害人", identities.get(0).getName());
        assertEquals("受害人受托人", identities.get(1).getName());
    }

    @Test
    public void aNameTypedInTheBarFindsItsCase() throws Exception {
        login(UserInfo.OPERATE_TYPE_AGENT);
        AffirmModule module = server.module(AffirmModule.class);
        // Each case has one person of type "02", not entered, so both names are searchable.
        putPerson(putConfirmCase(module, "confirm-1", "202600001"), 1, "李四", "02", NOT_ENTERED);
        putPerson(putConfirmCase(module, "confirm-2", "202600002"), 2, "王五", "02", NOT_ENTERED);
        ConfirmCaseListActivity activity = Robolectric.buildActivity(ConfirmCaseListActivity.class).setup().get();
        idleFor(200);
        RecyclerView cases = tab(activity, 0).findViewById(R.id.recyclerView);
        waitUntil(() -> cases.getAdapter().getItemCount() == 2);

        EditText name = activity.findViewById(R.id.et_name);
        name.setText("李四");
        // Text in the bar shows the clear icon.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_clear_edittext).getVisibility());
        // Only the Enter key, sent as a down then an up event, starts the search. The list then
        // drops to the one case whose filing number is 202600001.
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> cases.getAdapter().getItemCount() == 1);
        assertTrue(find(cases, "202600001") != null);
    }
}
