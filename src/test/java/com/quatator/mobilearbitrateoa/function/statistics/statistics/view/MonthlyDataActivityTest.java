/*
 * Opens the monthly screen from row 7 of the main statistics list, compares this month with the
 * month before, then expands the calendar row to read each day's amount.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.view;

import android.support.v7.widget.RecyclerView;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.StatisticsServerTest;
import com.quatator.mobilearbitrateoa.function.statistics.main.view.StatisticsMainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MonthlyDataActivityTest extends StatisticsServerTest {

    @Test
    public void theMonthShowsItsTotalsAndItsDaysInTheCalendar() throws Exception {
        addCase(TODAY, 25000, "02", "06", "t1");
        addCase(TODAY.minusMonths(1), 40000, "02", "03", "s2");
        StatisticsMainActivity main = openStatistics();
        RecyclerView mainList = main.findViewById(R.id.rv_main);
        rowView(mainList, 7).performClick();

        MonthlyDataActivity activity = follow(main, MonthlyDataActivity.class);
        idle();
        RecyclerView list = activity.findViewById(R.id.rv_main);
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        // (25000 − 40000) / 40000 = −37.50%; one case against one gives 0.00%, as do the zero
        // pre-accepted counts.
        assertEquals("标的额（万元）|2.50|环比下降-37.50%|受案量（笔）|1|环比增长0.00%|预受理（笔）|0|环比增长0.00%|", row(list, 1));

        // Expanding row 2 adds the calendar as row 3, in yuan, with today's 25000.
        rowView(list, 2).findViewById(R.id.ll_siv_right_root).performClick();
        idle();
        // 标的额 of each day in the calendar
        assertTrue(row(list, 3), row(list, 3).contains("单位:元|" + TODAY.getDayOfMonth() + "|￥25000.00|"));
    }
}
