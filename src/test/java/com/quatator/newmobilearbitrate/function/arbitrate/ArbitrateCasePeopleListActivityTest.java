/*
 * Three scenarios run against the people list of a case. Each opens it through open, with an
 * applyId and isFinishedCaseType 0, and waits for the server's rows before acting. The first
 * deletes a row and checks both the server's people and the row left. The second shares the case,
 * then follows the started screens to the case list and on to the shared-case people list. The
 * third switches the cached user to an agent before opening, and checks the complete button before
 * and after a second person is added and the list reloads.
 */
package com.quatator.newmobilearbitrate.function.arbitrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateCaseListActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateCasePeopleListActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;
import com.quatator.newmobilearbitrate.function.share_arbitrate.view.ShareArbitrateCasePeopleListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.almevik.uilib.cptr.PtrClassicFrameLayout;
import stubserver.ArbitrateModule;

/**
 * The people of a case being entered: a person deleted from its row, the case shared with the
 * organization's other collectors (异地采集) and then found in their task tab, and who may
 * complete a case.
 */
public class ArbitrateCasePeopleListActivityTest extends ArbitrateTestBase {

    @Test
    public void personDeletedFromItsRowMenu() throws Exception {
        ArbitrateModule.Case item = putCase("a1", "2026-01-01 09:00:00", "赵一", "钱二");
        ArbitrateCasePeopleListActivity activity = open("a1");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list) == 2);

        // Row 0 is 赵一, the first person put, so 钱二 must be the one left both on the server and on
        // screen.
        deleteRow(list, 0);

        waitUntil(() -> rows(list) == 1);
        assertEquals(1, item.people.size());
        assertEquals("钱二", item.people.get(0).info.getString("name"));
        assertEquals("钱二", ((TextView) rowView(list, 0).findViewById(R.id.tv_case_people_name)).getText().toString());
    }

    @Test
    public void sharedCaseLeavesTheCollectorsListForTheTaskTab() throws Exception {
        ArbitrateModule.Case item = putCase("a1", "2026-01-01 09:00:00", "赵一");
        ArbitrateCasePeopleListActivity activity = open("a1");
        waitUntil(() -> rows((RecyclerView) activity.findViewById(R.id.recyclerView)) == 1);

        tapText(activity, "异地采集");
        // Sharing goes through a confirmation dialog. After 确定 the test waits for a started screen
        // and only then checks the server's shared flag.
        tapDialogButton("确定");
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(item.shared);

        ArbitrateCaseListActivity list = follow(activity, ArbitrateCaseListActivity.class);
        View unfinished = page(list, 0);
        // With its only case shared, the first tab shows its no-data view instead of rows.
        waitUntil(() -> unfinished.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        // Page 2 is the task tab, where the shared case is expected as the single row.
        RecyclerView tasks = page(list, 2).findViewById(R.id.recyclerView);
        waitUntil(() -> rows(tasks) == 1);
        tapRow(tasks, 0);
        // The shared-case people list is expected to receive the case's applyId.
        assertEquals("a1", follow(list, ShareArbitrateCasePeopleListActivity.class).getIntent().getStringExtra("applyId"));
    }

    @Test
    public void anAgentCompletesACaseOnlyWithMoreThanOnePerson() throws Exception {
        // The cached user is changed and saved before the activity is built, so the screen opens
        // as an agent.
        UserInfo agent = UserInfoCacheManager.get().getUserInfo();
        agent.setOperateType(UserInfo.OPERATE_TYPE_AGENT);
        UserInfoCacheManager.get().saveUserInfo(agent);
        ArbitrateModule.Case item = putCase("a1", "2026-01-01 09:00:00", "赵一");
        ArbitrateCasePeopleListActivity activity = open("a1");
        View complete = activity.findViewById(R.id.bt_case_complete);
        waitUntil(() -> rows((RecyclerView) activity.findViewById(R.id.recyclerView)) == 1);
        // With one person, an agent's complete button stays disabled.
        assertFalse(complete.isEnabled());

        addPerson(item, "钱二");
        ((PtrClassicFrameLayout) activity.findViewById(R.id.ptrLayout)).autoRefresh();
        waitUntil(() -> rows((RecyclerView) activity.findViewById(R.id.recyclerView)) == 2);
        assertTrue(complete.isEnabled());
    }

    /**
     * isFinishedCaseType 0 opens the case as one still being entered, the value a completed case's
     * row replaces with 1.
     */
    private static ArbitrateCasePeopleListActivity open(String applyId) {
        return Robolectric.buildActivity(ArbitrateCasePeopleListActivity.class,
                new Intent().putExtra("applyId", applyId).putExtra("isFinishedCaseType", 0)).setup().get();
    }
}
