/*
 * Tests SelectDateTimeDialog under Robolectric. Every dialog comes from one shared builder with
 * the range 2019-11-20 to 2020-02-10, and its confirm listener stores the picked date in selected.
 * The touch tests show the dialog in a FragmentActivity and idle the main looper so its views
 * exist. They then drag the year column with synthetic touches and confirm through tv_select. The
 * other tests check that the dialog survives activity recreation and that build() refuses a
 * current time outside the range.
 */
package cn.almevik.uilib.view.dialog;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.libcore.common.AndroidSupport;
import cn.almevik.uilib.R;
import cn.almevik.uilib.view.DatePickerView;
import cn.almevik.uilib.view.ScreenUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The date dialog of the statistics screens keeps the picked date inside its range.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectDateTimeDialogTest {
    /**
     * Only the confirm listener writes this field; JUnit makes a new test instance for each
     * method, so it starts null in every test.
     */
    private String selected;

    @Before
    public void setUp() {
        // Runs before each test: the shared static context is set to the Robolectric application,
        // and only then does the support start-up run.
        ContextUtils.context = RuntimeEnvironment.getApplication();
        AndroidSupport.startUp();
    }

    private SelectDateTimeDialog.Builder builder(String currentTime) {
        // Input and output use the same yyyy-MM-dd pattern, so the listener gets strings in the
        // same form as the range bounds; only the current time changes between tests.
        return new SelectDateTimeDialog.Builder()
                .setInputTimeFormat("yyyy-MM-dd")
                .setStartTime("2019-11-20")
                .setCurrentTime(currentTime)
                .setEndTime("2020-02-10")
                .setOutputTimeFormat("yyyy-MM-dd")
                .setOnSelectDateListener(new SelectDateTimeDialog.OnSelectDateListener() {
                    @Override
                    public void OnSelectDate(String date) {
                        selected = date;
                    }
                });
    }

    /**
     * Drags the picker down by one item, to the item above.
     */
    private void dragDownOneItem(View picker) {
        // All three events share one timestamp; the move and the up land one itemHeight (36dp
        // converted to pixels) below the down point at (10, 10), the span of one row.
        long time = SystemClock.uptimeMillis();
        float x = 10;
        float y = 10;
        float itemHeight = ScreenUtils.dip2px(36);
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y + itemHeight, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y + itemHeight, 0));
    }

    @Test
    public void changingTheYearPullsMonthAndDayIntoTheRange() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SelectDateTimeDialog dialog = builder("2020-02-10").build();
        dialog.show(activity.getSupportFragmentManager(), "date");
        // Runs the pending fragment transaction so the dialog's views exist before findView looks
        // them up.
        shadowOf(Looper.getMainLooper()).idle();

        // 2020-02-10 -> year 2019: February is before the start month 11, and day 10 before 20
        DatePickerView year = dialog.findView(R.id.dpv_year);
        dragDownOneItem(year);
        dialog.findView(R.id.tv_select).performClick();
        // selected is read right after the click with no idling, so the listener has to fire
        // inside performClick.
        assertEquals("2019-11-20", selected);
    }

    @Test
    public void theShownDialogIsRestoredWhenTheActivityIsRecreated() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        builder("2020-02-10").build().show(controller.get().getSupportFragmentManager(), "date");
        shadowOf(Looper.getMainLooper()).idle();

        // Recreation rebuilds the activity, and the fragment manager brings the dialog back under
        // its tag; the idle lets the restored dialog show before it is looked up.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        SelectDateTimeDialog restored = (SelectDateTimeDialog) controller.get().getSupportFragmentManager().findFragmentByTag("date");
        assertTrue(restored.getDialog().isShowing());
    }

    @Test
    public void currentTimeOutsideTheRangeIsRefused() {
        try {
            // 2020-03-01 lies after the end time 2020-02-10, so build() must throw; fail() throws
            // an AssertionError, which the catch of IllegalArgumentException does not swallow.
            builder("2020-03-01").build();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
