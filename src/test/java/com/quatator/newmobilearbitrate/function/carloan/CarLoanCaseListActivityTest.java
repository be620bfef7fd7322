/*
 * Fills the stub server with two car loan cases and one affirm case, opens the car loan case list
 * and checks that only the two car loan cases are shown. It then searches by name through the
 * navigation bar field and taps the only remaining row to open that case's people list.
 */
package com.quatator.newmobilearbitrate.function.carloan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanCaseListActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanCasePeopleListActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.AffirmModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The car loan case list: the organization's car loan cases (not its affirm cases), searched by a
 * person's name from the navigation bar's field.
 */
public class CarLoanCaseListActivityTest extends CarLoanTestBase {

    @Test
    public void listsCarLoanCasesAndSearchesThemByName() throws Exception {
        login(UserInfo.OPERATE_TYPE_PROPOSER);
        AffirmModule carLoan = carLoan();
        putPerson(putCase(carLoan, "car-1", "202600001"), 1, "王五", SummitCasePeopleInfo.PERSON_TYPE_BORROWER, AffirmModule.UNSIGNED);
        putPerson(putCase(carLoan, "car-2", "202600002"), 2, "赵六", SummitCasePeopleInfo.PERSON_TYPE_BORROWER, AffirmModule.UNSIGNED);
        // This case goes into the affirm module rather than the car loan module, so it must never
        // appear in this list.
        putPerson(putCase(server.module(AffirmModule.class), "affirm-1", "202600003"), 3, "孙七",
                SummitCasePeopleInfo.PERSON_TYPE_BORROWER, AffirmModule.UNSIGNED);

        CarLoanCaseListActivity activity = Robolectric.buildActivity(CarLoanCaseListActivity.class).setup().get();
        idleFor(200);
        // The list lives inside the activity's first fragment, not in the activity's own layout.
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        // The count of 2 excludes the affirm case.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertNull(find(list, "孙七"));

        EditText name = activity.findViewById(R.id.et_name);
        name.setText("赵六");
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The search runs on the Enter key, so both the down and up events are sent as a real key
        // press would send them.
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The remaining row is found by its case number, which confirms that the search kept the
        // right case.
        assertNotNull(find(list, "202600002"));
        assertNull(find(list, "王五"));

        tapRow(list, 0);
        idle();
        Intent people = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarLoanCasePeopleListActivity.class.getName(), people.getComponent().getClassName());
        assertEquals("car-2", people.getStringExtra("applyId"));
        // The -1 default tells a missing extra apart from the 0 sent for an unfinished case.
        assertEquals(0, people.getIntExtra("isFinishedCaseType", -1));
    }
}
