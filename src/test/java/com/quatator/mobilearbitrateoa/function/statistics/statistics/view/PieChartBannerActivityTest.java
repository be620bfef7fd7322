/*
 * Opens the amount pie banner from row 1's amount block and checks both splits on its page, by
 * business type and by organization.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.view;

import android.support.v7.widget.RecyclerView;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.StatisticsServerTest;
import com.quatator.mobilearbitrateoa.function.statistics.main.view.StatisticsMainActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class PieChartBannerActivityTest extends StatisticsServerTest {

    @Test
    public void theAmountIsSplitByBusinessTypeAndByOrganization() throws Exception {
        addCase(TODAY, 25000, "02", "06", "t1");
        addCase(TODAY, 40000, "02", "03", "s2");
        StatisticsMainActivity main = openStatistics();
        RecyclerView mainList = main.findViewById(R.id.rv_main);
        rowView(mainList, 1).findViewById(R.id.ll_target_amount_root).performClick();

        PieChartBannerActivity activity = follow(main, PieChartBannerActivity.class);
        waitUntil(() -> texts(activity.findViewById(R.id.page)).contains("各"));
        idle();
        String texts = texts(activity.findViewById(R.id.page));
        // 25000 + 40000 = 65000 yuan, or 6.50 in 万元; 40000 / 65000 = 61.54% and 25000 / 65000 =
        // 38.46%. Each name appears once in the legend and once beside its figure.
        assertTrue(texts, texts.contains("标的额各业务类型总计|￥6.50万元|金融确认仲裁|快速裁决|金融确认仲裁|￥40,000.00元(61.54%)|快速裁决|￥25,000.00元(38.46%)|"));
        assertTrue(texts, texts.contains("标的额各机构类型总计|￥6.50万元|城西分中心|城东一部|城西分中心|￥40,000.00元(61.54%)|城东一部|￥25,000.00元(38.46%)|"));
    }
}
