/*
 * Tests the screen that searches statistics between two picked dates and keeps past searches in
 * the app's database. Each date is set by clicking its calendar field and confirming the date the
 * dialog opens with, and tv_search then runs the search. Both the results and the search history
 * are read from fl_main.
 */
package com.quatator.mobilearbitrateoa.function.statistics.new_function.view;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.almevik.uilib.view.dialog.SelectDateTimeDialog;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.StatisticsServerTest;
import com.quatator.mobilearbitrateoa.cache.storage.ArbitrateDBCacheProxy;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SelectDateDataStatisticsActivityTest extends StatisticsServerTest {

    @Before
    public void noHistoryYet() {
        // the history outlives a test in the app's database
        ArbitrateDBCacheProxy.get().getHistorySearchDataStorage().clearAllHistorySearchData();
    }

    @Test
    public void aSearchIsStoredAndShownAgainInTheHistory() throws Exception {
        addCase(TODAY, 25000, "02", "06", "t1");
        SelectDateDataStatisticsActivity activity = Robolectric.buildActivity(SelectDateDataStatisticsActivity.class).setup().get();
        activity.findViewById(R.id.tv_start_calendar).performClick();
        pickShownDate(activity);
        activity.findViewById(R.id.tv_end_calendar).performClick();
        pickShownDate(activity);
        activity.findViewById(R.id.tv_search).performClick();
        View main = activity.findViewById(R.id.fl_main);
        waitUntil(() -> texts(main).contains("标的额"));
        // Today's single 25000 case gives 2.50 in 万元, a count of 1 and 0 pre-accepted.
        assertEquals("标的额（万元）|2.50|受案量（笔）|1|预受理（笔）|0|", texts(main));

        // Clearing the start date replaces the results with the history, whose only entry runs
        // from today to today in the yyyy年MM月dd日 form.
        activity.findViewById(R.id.iv_clear_start_time).performClick();
        idle();
        String day = TODAY.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
        assertEquals("搜索历史|清空|" + day + "-" + day + "|", texts(main));

        click(main, day + "-" + day);
        // The start field gets the date back in ISO form, as LocalDate prints it; two requests in
        // all show that the entry replayed the search.
        assertEquals(TODAY + "|", texts(activity.findViewById(R.id.tv_start_calendar)));
        waitUntil(() -> texts(main).contains("标的额"));
        assertEquals(2, server.getRequestLog().size());
    }

    @Test
    public void aSearchWithoutDatesIsCaught() throws Exception {
        SelectDateDataStatisticsActivity activity = Robolectric.buildActivity(SelectDateDataStatisticsActivity.class).setup().get();
        activity.findViewById(R.id.tv_search).performClick();
        // The toast appears at once, before any idling; after idling there is still neither a
        // request nor a blank history entry.
        assertEquals("请选择起始日期", ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(server.getRequestLog().isEmpty());
        // no blank entry in the search history
        assertTrue(ArbitrateDBCacheProxy.get().getHistorySearchDataStorage().getHistorySearchDataList().isEmpty());
    }

    /** Confirms the date the picker opens with (today). */
    private static void pickShownDate(SelectDateDataStatisticsActivity activity) {
        // Idles so the dialog opened by the last click is added, confirms each picker found, then
        // idles again so the pick reaches the screen; if no dialog is present it does nothing.
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SelectDateTimeDialog) {
                ((SelectDateTimeDialog) fragment).findView(cn.almevik.uilib.R.id.tv_select).performClick();
            }
        }
        idle();
    }
}
