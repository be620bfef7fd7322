/*
 * Opens the pre-accepted pie from row 1 of the main statistics list and reads the texts of its
 * whole page.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.view;

import android.support.v7.widget.RecyclerView;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.StatisticsServerTest;
import com.quatator.mobilearbitrateoa.function.statistics.main.view.StatisticsMainActivity;

import org.junit.Test;

import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;

public class PieChartActivityTest extends StatisticsServerTest {

    @Test
    public void thePreAcceptedFastRulingsAreSplitByOrganization() throws Exception {
        addCase(TODAY, 8000, "01", "06", "t1");
        addCase(TODAY, 3000, "01", "06", "t1");
        // 8000 + 3000 + 5000 = 16000 yuan gives the 1.60 total; only the two t1 cases are type 06,
        // so the pie shows 2 under 城东一部.
        addCase(TODAY, 5000, "01", "03", "s2");
        StatisticsMainActivity main = openStatistics();
        RecyclerView mainList = main.findViewById(R.id.rv_main);
        rowView(mainList, 1).findViewById(R.id.ll_before_hand_root).performClick();

        PieChartActivity activity = follow(main, PieChartActivity.class);
        waitUntil(() -> texts(activity.findViewById(R.id.page)).contains("各"));
        // Idles after the wait so the chart finishes drawing; the date range runs from the first
        // day of this year to today.
        idle();
        // the contract amount of all pre-accepted cases, the pie of the fast rulings (type 06) only
        assertEquals("预受理合同总金额(单位:万元)|1.60|日期:" + TODAY.getYear() + "年01月01日~" + TODAY.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"))
                + "|快速裁决预受理各机构类型总计|2笔|城东一部|", texts(activity.findViewById(R.id.page)));
    }
}
