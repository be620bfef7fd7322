/*
 * Logs in as a proposer, seeds the stub server's AffirmModule through the AffirmTestBase helpers,
 * and checks what each tab's list shows. list() takes a tab's RecyclerView from the fragment at
 * the tab's index in the manager, and filingNo() reads a row's case number. Loading is
 * asynchronous, so every check first waits on the adapter count or on a row being present.
 */
package com.quatator.newmobilearbitrate.function.affirm;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmCaseListActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmCasePeopleListActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.AffirmModule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The case list: the organization's unfinished cases ten a page, newest first, the next page on
 * scrolling to the end; the finished ones on their own tab; a search by a person's name.
 */
public class AffirmCaseListActivityTest extends AffirmTestBase {
    /**
     * Fetched again in each setUp; tests add their cases and people to it before the activity is
     * built.
     */
    private AffirmModule module;

    @Before
    public void setUp() {
        login(UserInfo.OPERATE_TYPE_PROPOSER);
        module = server.module(AffirmModule.class);
    }

    /**
     * Fragment index stands for tab index: 0 holds unfinished cases and 1 finished ones.
     */
    private static RecyclerView list(AffirmCaseListActivity activity, int tab) {
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(tab);
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    private static String filingNo(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_caseNo)).getText().toString();
    }

    @Test
    public void unfinishedCasesLoadAPageMoreAtTheEndAndFinishedOnesShowOnTheirTab() throws Exception {
        // Twelve unfinished cases numbered "2026" plus the index padded to five digits (202600001
        // to 202600012), each with one unsigned person: two more than a page of ten.
        for (int i = 1; i <= 12; i++) {
            putPerson(putCase(module, "apply-" + i, String.format("2026%05d", i)), i, "借款人" + i, "00", AffirmModule.UNSIGNED);
        }
        // A finished case, plus one belonging to "org-2", which neither tab is expected to list.
        putCase(module, "apply-done", "202500001").finished = true;
        module.cases.put("apply-other", new AffirmModule.Case("apply-other", AFFIRM, "202600099",
                "2026-01-01 10:00:00", "org-2", UserInfo.OPERATE_TYPE_PROPOSER));

        AffirmCaseListActivity activity = Robolectric.buildActivity(AffirmCaseListActivity.class).setup().get();
        idleFor(200);
        RecyclerView unfinished = list(activity, 0);
        // At least ten because a first page may also carry a load-more footer.
        waitUntil(() -> unfinished.getAdapter().getItemCount() >= 10);
        // Newest first: case 12 heads the list with its person's name.
        assertEquals("202600012", filingNo(unfinished, 0));
        assertEquals("借款人12", ((TextView) unfinished.getChildAt(0).findViewById(R.id.tv_case_name)).getText().toString());

        // Scrolling far past the end loads the next page. Exactly 12 items afterwards means the
        // last two were appended and no footer is left.
        unfinished.scrollBy(0, 100000);
        idle();
        waitUntil(() -> unfinished.getAdapter().getItemCount() >= 12);
        assertEquals(12, unfinished.getAdapter().getItemCount());
        // searching again with the same (empty) text starts over from the first page
        activity.findViewById(R.id.et_name).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> unfinished.getAdapter().getItemCount() != 12);
        // the first page's ten rows and the load-more footer
        assertEquals(11, unfinished.getAdapter().getItemCount());

        ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(1);
        idleFor(200);
        RecyclerView finished = list(activity, 1);
        waitUntil(() -> find(finished, "202500001") != null);
        // One item only: the finished case of this organization, and not the other organization's
        // case.
        assertEquals(1, finished.getAdapter().getItemCount());
        assertEquals("202500001", filingNo(finished, 0));
        // A finished case opens its people list, passing its applyId and isFinishedCaseType 1.
        finished.getChildAt(0).performClick();
        Intent people = shadowOf(activity).getNextStartedActivity();
        assertEquals(AffirmCasePeopleListActivity.class.getName(), people.getComponent().getClassName());
        assertEquals("apply-done", people.getStringExtra("applyId"));
        assertEquals(1, people.getIntExtra("isFinishedCaseType", 0));
    }

    @Test
    public void searchingANameListsOnlyTheCasesWithThatPerson() throws Exception {
        putPerson(putCase(module, "apply-1", "202600001"), 1, "张三", "00", AffirmModule.UNSIGNED);
        putPerson(putCase(module, "apply-2", "202600002"), 2, "李四", "00", AffirmModule.UNSIGNED);
        AffirmCaseListActivity activity = Robolectric.buildActivity(AffirmCaseListActivity.class).setup().get();
        idleFor(200);
        RecyclerView unfinished = list(activity, 0);
        waitUntil(() -> find(unfinished, "李四") != null);

        EditText name = activity.findViewById(R.id.et_name);
        // A partial name is enough: "张" keeps the case with 张三 and drops 李四's case.
        name.setText("张");
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> find(unfinished, "李四") == null);

        assertEquals("202600001", filingNo(unfinished, 0));
        assertEquals(1, unfinished.getAdapter().getItemCount());
    }
}
