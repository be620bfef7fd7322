/*
 * Opens a car loan case's people list against a stub server case that `setUp` creates, with each
 * test adding its own people. `open` passes the apply id and the finished-case flag, and returns
 * only once the named person's row is shown. The tests cover three paths: the complete button is
 * blocked until an unsigned person is deleted; an agent's case sends the unsigned lender to read
 * the document without signing; a finished case hides the edit controls, and its rows open details
 * that cannot be modified.
 */
package com.quatator.newmobilearbitrate.function.carloan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanCasePeopleDetailActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanCasePeopleListActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanRespondentDocumentReadActivity;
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
 * A car loan case's people: an unsigned one deleted, the agent's case completed by the lender
 * signing last, a finished case only shown.
 */
public class CarLoanCasePeopleListActivityTest extends CarLoanTestBase {
    private AffirmModule.Case item;

    @Before
    public void setUp() {
        // Every test starts from one empty car loan case, and each adds the people it needs.
        item = putCase(carLoan(), "car-1", "202600001");
    }

    private CarLoanCasePeopleListActivity open(int isFinishedCaseType, String name) throws Exception {
        CarLoanCasePeopleListActivity activity = Robolectric.buildActivity(CarLoanCasePeopleListActivity.class,
                new Intent().putExtra("applyId", item.applyId).putExtra("isFinishedCaseType", isFinishedCaseType)).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // Waiting for a named row ensures the list request has returned before the test inspects
        // the list.
        waitUntil(() -> find(rows, name) != null);
        return activity;
    }

    @Test
    public void anUnsignedPersonIsDeleted() throws Exception {
        login(UserInfo.OPERATE_TYPE_PROPOSER);
        putPerson(item, 1, "王五", SummitCasePeopleInfo.PERSON_TYPE_BORROWER, AffirmModule.COMPLETE);
        putPerson(item, 2, "赵六", SummitCasePeopleInfo.PERSON_TYPE_BONDSMAN, AffirmModule.UNSIGNED);
        CarLoanCasePeopleListActivity activity = open(0, "赵六");
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // Completing the case is blocked while an unsigned person remains.
        assertFalse(activity.findViewById(R.id.bt_case_complete).isEnabled());

        // The delete action sits behind a swipe on the second row, so the row must be opened
        // first.
        swipeOpen(rows.getChildAt(1));
        find(rows.getChildAt(1), "删除").performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        // The stub case now holds only the complete person, so the deletion reached the server.
        assertEquals(1, item.people.size());
        assertEquals("王五", item.people.get(0).info.getString("name"));
        assertNull(find(rows, "赵六"));
        // With the unsigned person gone, every remaining person is complete and the case can be
        // completed.
        assertTrue(activity.findViewById(R.id.bt_case_complete).isEnabled());
    }

    @Test
    public void agentsCaseIsCompletedByTheLenderReadingItsDocument() throws Exception {
        login(UserInfo.OPERATE_TYPE_AGENT);
        // The lender is unsigned, and the complete button below is still expected to be enabled
        // for an agent.
        putPerson(item, 1, "某某汽车金融公司", SummitCasePeopleInfo.PERSON_TYPE_LOANER, AffirmModule.UNSIGNED);
        putPerson(item, 2, "王五", SummitCasePeopleInfo.PERSON_TYPE_BORROWER, AffirmModule.COMPLETE);
        CarLoanCasePeopleListActivity activity = open(0, "王五");
        assertTrue(activity.findViewById(R.id.bt_case_complete).isEnabled());

        click(activity, R.id.bt_case_complete);
        clickDialog(activity, "是");

        // Confirming completion opens the document screen for the lender rather than finishing the
        // case at once.
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarLoanRespondentDocumentReadActivity.class.getName(), read.getComponent().getClassName());
        CasePeopleDocInfo lender = read.getParcelableExtra("respondentDocInfo");
        assertEquals(1, lender.getDid());
        assertEquals(SummitCasePeopleInfo.PERSON_TYPE_LOANER, lender.getPersonType());
        // The extra defaults to true here, so a false result means it was explicitly set to false.
        assertFalse(read.getBooleanExtra("isSign", true));
    }

    @Test
    public void aFinishedCaseOnlyShowsItsPeople() throws Exception {
        login(UserInfo.OPERATE_TYPE_PROPOSER);
        putPerson(item, 1, "王五", SummitCasePeopleInfo.PERSON_TYPE_BORROWER, AffirmModule.COMPLETE);
        item.finished = true;
        // The flag value 1 opens the list in finished mode.
        CarLoanCasePeopleListActivity activity = open(1, "王五");
        assertEquals(View.GONE, activity.findViewById(R.id.iv_add_case_people).getVisibility());
        // In finished mode both the add-person and complete controls are gone.
        assertEquals(View.GONE, activity.findViewById(R.id.bt_case_complete).getVisibility());

        tapRow(activity.findViewById(R.id.recyclerView), 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarLoanCasePeopleDetailActivity.class.getName(), detail.getComponent().getClassName());
        CasePeopleDocInfo person = detail.getParcelableExtra("casePeopleDocInfo");
        assertEquals(item.applyId, person.getApplyid());
        // Details opened from a finished case cannot be modified.
        assertFalse(person.isCanModif());
    }
}
