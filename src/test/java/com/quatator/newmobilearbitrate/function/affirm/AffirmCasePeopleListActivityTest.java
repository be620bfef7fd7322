/*
 * setUp seeds one case. Each test logs in with a role, adds people with sign states and opens the
 * people list through open(). open() waits for the last status label it is given and then asserts
 * that every label is present. The tests delete an unsigned person, read the identities offered
 * when adding a person, and complete an agent's case through the hand-held photo screen;
 * afterwards the stub module's case and people are checked.
 */
package com.quatator.newmobilearbitrate.function.affirm;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.galsara.topesa.TCAErrCode;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.function.affirm.bean.Identity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmCasePeopleListActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmSelectIdentityActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmSubmitStatusActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmTakeHandArbitrateActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.AffirmModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A case's people: each with its state, an unsigned one deleted, the case completed once every
 * one is done, people added with the respondents' identities.
 */
public class AffirmCasePeopleListActivityTest extends AffirmTestBase {
    /**
     * A new case for each test, keyed apply-1, that the people are added to.
     */
    private AffirmModule.Case item;

    @Before
    public void setUp() {
        item = putCase(server.module(AffirmModule.class), "apply-1", "202600001");
    }

    /**
     * Only the last label is awaited; the loop then checks each one and names any missing label in
     * the failure message.
     */
    private AffirmCasePeopleListActivity open(String... statuses) throws Exception {
        AffirmCasePeopleListActivity activity = Robolectric.buildActivity(AffirmCasePeopleListActivity.class,
                new Intent().putExtra("applyId", item.applyId)).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> find(rows, statuses[statuses.length - 1]) != null);
        for (String status : statuses) {
            assertTrue(status, find(rows, status) != null);
        }
        return activity;
    }

    @Test
    public void anUnsignedPersonIsDeletedAndTheSigningRefusalShows() throws Exception {
        login(UserInfo.OPERATE_TYPE_PROPOSER);
        putPerson(item, 1, "张三", SummitCasePeopleInfo.PERSON_TYPE_BORROWER, AffirmModule.COMPLETE);
        putPerson(item, 2, "李四", SummitCasePeopleInfo.PERSON_TYPE_BONDSMAN, AffirmModule.UNSIGNED);
        AffirmCasePeopleListActivity activity = open("已完成", "未签名");
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // Disabled while a person is unsigned; a click still gives a toast saying an unfinished
        // respondent remains.
        assertFalse(activity.findViewById(R.id.bt_case_complete).isEnabled());

        click(activity, R.id.bt_case_complete);
        assertEquals("存在未完成被申请人，请确认。", ShadowToast.getTextOfLatestToast());
        // The delete action sits behind a swipe; row 1 is 李四, the unsigned person.
        swipeOpen(rows.getChildAt(1));
        find(rows.getChildAt(1), "删除").performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        // The server's case now holds only 张三, and the list no longer shows 李四.
        assertEquals(1, item.people.size());
        assertEquals("张三", item.people.get(0).info.getString("name"));
        assertNull(find(rows, "李四"));
        // 删除请求的签名被许可证校验拒绝，请求照发，拒绝的提示照常弹出
        assertTrue(dialogShows(activity, "导入license失败：" + TCAErrCode.ERR_LICENSE));
        // With only a completed person left, the complete button becomes enabled.
        assertTrue(activity.findViewById(R.id.bt_case_complete).isEnabled());
    }

    @Test
    public void addingAPersonOffersTheRespondentsIdentities() throws Exception {
        login(UserInfo.OPERATE_TYPE_AGENT);
        // Logged in as an agent, with one unsigned loaner on the case.
        putPerson(item, 1, "某某小贷公司", SummitCasePeopleInfo.PERSON_TYPE_LOANER, AffirmModule.UNSIGNED);
        AffirmCasePeopleListActivity activity = open("查看");

        click(activity, R.id.iv_add_case_people);

        Intent identity = shadowOf(activity).getNextStartedActivity();
        assertEquals(AffirmSelectIdentityActivity.class.getName(), identity.getComponent().getClassName());
        SummitCasePeopleInfo info = identity.getParcelableExtra("summitCasePeopleInfo");
        assertEquals(item.applyId, info.getApplyId());
        // The person being added belongs to an existing case, so it is marked new for the case's
        // people but not as a new case.
        assertTrue(info.getIsNewCasePeople());
        assertFalse(info.getIsNewCase());
        ArrayList<Identity> identities = identity.getParcelableArrayListExtra("identities");
        // Four respondent identities are offered, the fourth being the bondsman's agent.
        assertEquals(4, identities.size());
        assertEquals("担保人委托代理人", identities.get(3).getName());
    }

    @Test
    public void agentsCaseEndsWithTheProposersHandHeldPhoto() throws Exception {
        login(UserInfo.OPERATE_TYPE_AGENT);
        // A signed loaner and a completed borrower are enough to enable completion, which is
        // awaited next.
        putPerson(item, 1, "某某小贷公司", SummitCasePeopleInfo.PERSON_TYPE_LOANER, AffirmModule.SIGNED);
        putPerson(item, 2, "张三", SummitCasePeopleInfo.PERSON_TYPE_BORROWER, AffirmModule.COMPLETE);
        AffirmCasePeopleListActivity activity = open("查看", "已完成");
        waitUntil(() -> activity.findViewById(R.id.bt_case_complete).isEnabled());

        click(activity, R.id.bt_case_complete);
        // Confirming the dialog leads to the proposer's hand-held photo screen.
        clickDialog(activity, "是");
        AffirmTakeHandArbitrateActivity hand = next(activity, AffirmTakeHandArbitrateActivity.class);
        click(hand, R.id.bt_take_photo);
        // Supplies a white picture as the photo taken.
        takePicture(hand, Color.WHITE);
        click(hand, R.id.bt_complete);
        // Waits until the hand screen has started its next activity, which shows the submission is
        // done.
        waitUntil(() -> shadowOf(hand).peekNextStartedActivity() != null);

        // Read from the application's record of started activities, which shows the status screen.
        assertEquals(AffirmSubmitStatusActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(hand.isFinishing());
        // The server marks the case finished and the loaner complete.
        assertTrue(item.finished);
        assertEquals(AffirmModule.COMPLETE, item.people.get(0).signStatus);
    }
}
