/*
 * Each test starts from the five server cases put in putCases and from an activity built after
 * them. It waits for a tab's rows to reach a count, because rows appear only once the server has
 * answered. Pages are reached by index: 0 holds the cases being entered and 1 the completed ones.
 * Row text comes from each row's case-name view, with a case's people joined by 、, so the creation
 * times chosen in putCases decide the expected order of every list.
 */
package com.quatator.newmobilearbitrate.function.arbitrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateCaseListActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateCasePeopleListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The case list's tabs of cases being entered and completed as the server holds them (not the
 * shared ones, nor another organization's): newest first or oldest first, searched by name, a case
 * deleted from its row.
 */
public class ArbitrateCaseListActivityTest extends ArbitrateTestBase {
    private ArbitrateCaseListActivity activity;

    @Before
    public void putCases() {
        // Creation times rise from a1 to a4 and then the other organization's case, so newest
        // first puts a2 above a1 among the unfinished cases.
        putCase("a1", "2026-01-01 09:00:00", "赵一");
        putCase("a2", "2026-01-02 09:00:00", "钱二", "孙三");
        // a3 is marked over, so it should show only in the completed tab.
        putCase("a3", "2026-01-03 09:00:00", "李四").over = true;
        // a4 is shared and the case under org2 belongs to another organization; neither is
        // expected in either list.
        putCase("a4", "2026-01-04 09:00:00", "周五").shared = true;
        arbitrate.cases.put("other", new stubserver.ArbitrateModule.Case("other", "org2", "c9", "2026-01-05 09:00:00"));
        // The activity is built after all cases are in the server, so its first load already sees
        // them.
        activity = Robolectric.buildActivity(ArbitrateCaseListActivity.class).setup().get();
    }

    @Test
    public void eachTabListsItsCasesOfTheOrganization() throws Exception {
        View page = page(activity, 0);
        RecyclerView unfinished = page.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(unfinished) == 2);
        // Default order is newest first: a2, with its two people joined, above a1.
        assertEquals(Arrays.asList("钱二、孙三", "赵一"), names(unfinished));
        // 按创建时间升序
        page.findViewById(R.id.ll_sort_caseNo).performClick();
        // The same list is read again with no wait after the sort click, so the reorder is
        // expected to be done once the click returns.
        assertEquals(Arrays.asList("赵一", "钱二、孙三"), names(unfinished));

        RecyclerView finished = page(activity, 1).findViewById(R.id.recyclerView);
        waitUntil(() -> rows(finished) == 1);
        assertEquals(Arrays.asList("李四"), names(finished));
        tapRow(finished, 0);
        // getIntExtra falls back to 0, so a missing extra would fail this check just as a wrong
        // value would.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("isFinishedCaseType", 0));
    }

    @Test
    public void searchedByAPersonsName() throws Exception {
        RecyclerView unfinished = page(activity, 0).findViewById(R.id.recyclerView);
        waitUntil(() -> rows(unfinished) == 2);
        EditText search = activity.findViewById(R.id.et_name);
        search.setText("孙");
        // After the text is set, an Enter key-up is dispatched to start the search. 孙 matches only
        // 孙三, who shares a2 with 钱二, so the whole row for a2 stays.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));

        waitUntil(() -> rows(unfinished) == 1);
        assertEquals(Arrays.asList("钱二、孙三"), names(unfinished));
    }

    @Test
    public void caseDeletedFromItsRowMenu() throws Exception {
        RecyclerView unfinished = page(activity, 0).findViewById(R.id.recyclerView);
        waitUntil(() -> rows(unfinished) == 2);
        // In newest-first order row 1 is a1, so the delete must remove a1 from the server's cases.
        deleteRow(unfinished, 1);

        waitUntil(() -> rows(unfinished) == 1);
        assertFalse(arbitrate.cases.containsKey("a1"));
        assertEquals(Arrays.asList("钱二、孙三"), names(unfinished));
        // The row left is a2, and tapping it still opens the people list of a case.
        tapRow(unfinished, 0);
        assertEquals(ArbitrateCasePeopleListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // rows(list) is evaluated on every pass, so the count is the list's count at the moment of
        // the call.
        for (int i = 0; i < rows(list); i++) {
            names.add(((TextView) rowView(list, i).findViewById(R.id.tv_case_name)).getText().toString());
        }
        return names;
    }
}
