/*
 * Opens the monthly report from row 6's tv_right in the main statistics list and checks its
 * ranking.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.view;

import android.support.v7.widget.RecyclerView;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.StatisticsServerTest;
import com.quatator.mobilearbitrateoa.function.statistics.main.view.StatisticsMainActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class YearDataActivityTest extends StatisticsServerTest {

    @Test
    public void theMonthlyReportShowsTheMonthsFromTheServer() throws Exception {
        addCase(TODAY, 25000, "02", "06", "t1");
        addCase(TODAY, 40000, "02", "03", "s2");
        StatisticsMainActivity main = openStatistics();
        RecyclerView mainList = main.findViewById(R.id.rv_main);
        rowView(mainList, 6).findViewById(R.id.tv_right).performClick();

        YearDataActivity activity = follow(main, YearDataActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_main);
        // There is no waitUntil here, so a single idle has to leave the list filled.
        idle();
        // Both cases fall in the current month, which therefore ranks first with 25000 + 40000 =
        // 65000 yuan, 6.50 in 万元, labelled by its month number.
        assertTrue(row(list, 0), row(list, 0).contains("排名前三|" + TODAY.getMonthValue() + "月|6.50万元|"));
    }
}
