/*
 * Opens the weekly report from row 4 of the main statistics list and checks that its top-three
 * ranking leads with last week's amount.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.view;

import android.support.v7.widget.RecyclerView;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.StatisticsServerTest;
import com.quatator.mobilearbitrateoa.function.statistics.main.view.StatisticsMainActivity;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;

import static org.junit.Assert.assertTrue;

public class FiveWeekDataActivityTest extends StatisticsServerTest {

    @Test
    public void theWeeklyReportRanksTheLastFiveWeeksFromTheServer() throws Exception {
        addCase(TODAY, 25000, "02", "06", "t1");
        LocalDate lastWeek = TODAY.minusWeeks(1);
        // Last week's 40000 outranks today's 25000 and shows as 4.00 in 万元.
        addCase(lastWeek, 40000, "02", "03", "s2");
        StatisticsMainActivity main = openStatistics();
        RecyclerView mainList = main.findViewById(R.id.rv_main);
        rowView(mainList, 4).findViewById(R.id.tv_right).performClick();

        FiveWeekDataActivity activity = follow(main, FiveWeekDataActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_main);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        LocalDate monday = lastWeek.with(DayOfWeek.MONDAY);
        // The label runs from last week's Monday to the Sunday six days later, with month and day
        // unpadded and joined by a dot, so it may span two months.
        String week = monday.getMonthValue() + "." + monday.getDayOfMonth() + "-" + monday.plusDays(6).getMonthValue() + "." + monday.plusDays(6).getDayOfMonth();
        // 标的额 top of the five weeks: last week's 40000
        assertTrue(row(list, 0), row(list, 0).contains("排名前三|" + week + "|4.00万元|"));
    }
}
