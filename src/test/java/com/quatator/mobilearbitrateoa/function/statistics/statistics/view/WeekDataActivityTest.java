/*
 * Opens the weekly screen from row 5 of the main statistics list and compares this week with the
 * week before.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.view;

import android.support.v7.widget.RecyclerView;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.StatisticsServerTest;
import com.quatator.mobilearbitrateoa.function.statistics.main.view.StatisticsMainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WeekDataActivityTest extends StatisticsServerTest {

    @Test
    public void theWeekShowsItsTotalsAgainstTheWeekBefore() throws Exception {
        addCase(TODAY, 25000, "02", "06", "t1");
        addCase(TODAY.minusWeeks(1), 40000, "02", "03", "s2");
        StatisticsMainActivity main = openStatistics();
        RecyclerView mainList = main.findViewById(R.id.rv_main);
        rowView(mainList, 5).performClick();

        WeekDataActivity activity = follow(main, WeekDataActivity.class);
        // Idles before the wait so the screen's delayed loading runs.
        idle();
        RecyclerView list = activity.findViewById(R.id.rv_main);
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        // (25000 − 40000) / 40000 = −37.50% for the amount; one case in each week, and none
        // pre-accepted, give 0.00%.
        assertEquals("标的额（万元）|2.50|环比下降-37.50%|受案量（笔）|1|环比增长0.00%|预受理（笔）|0|环比增长0.00%|", row(list, 1));
    }
}
