/*
 * A single test of the second-level port screen for the cached organization s1. It seeds cases and
 * checks in s1, its third level t1, the sibling s2, and one case 40 days old. It reads the case
 * counts, switches to the check counts, then follows a pick in the navigation bar's popup to
 * ThirdLevelPortActivity.
 */
package com.quatator.mobilearbitrateoa.function.statistics.portstatistics.view;

import android.view.View;
import android.widget.PopupWindow;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.StatisticsServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StatisticsModule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SecondLevelPortActivityTest extends StatisticsServerTest {

    @Test
    public void casesAndChecksOfTheLast30DaysCountWithTheThirdLevelPickedInThePopup() throws Exception {
        addCase(TODAY, 25000, "02", "06", "t1");
        addCase(TODAY, 8000, "01", "06", "s1");
        addCase(TODAY, 9000, "00", "06", "s1");
        addCase(TODAY, 7000, "02", "06", "s2");
        addCase(TODAY.minusDays(40), 6000, "02", "06", "s1");
        statistics.checks.add(new StatisticsModule.Check(TODAY.toString(), StatisticsModule.CHECK_IDCARD, "t1"));
        statistics.checks.add(new StatisticsModule.Check(TODAY.toString(), StatisticsModule.CHECK_FACE_COMPARE, "s1"));
        statistics.checks.add(new StatisticsModule.Check(TODAY.toString(), StatisticsModule.CHECK_RECOGNITION, "s2"));

        SecondLevelPortActivity activity = Robolectric.buildActivity(SecondLevelPortActivity.class).setup().get();
        // The root view covers the whole window, so the wait and the later click on 核身数量 can reach
        // every text.
        View content = activity.findViewById(R.id.ptrLayout).getRootView();
        waitUntil(() -> texts(content).contains("已删除"));
        // its own and its third level's cases since 30 days ago; the other branch's left out
        assertEquals("城东分中心|", texts(activity.findViewById(R.id.tv_org_name)));
        // Counted are t1's 25000 and s1's 8000 and 9000, one per status row; s2's 7000 and the
        // 40-day-old s1 case fall outside.
        assertEquals("3|", texts(activity.findViewById(R.id.tv_total_num)));
        assertEquals("已删除|1笔|未完成|1笔|已完成|1笔|", texts(activity.findViewById(R.id.rv_main)));

        click(content, "核身数量");
        idle();
        waitUntil(() -> texts(content).contains("人脸比对"));
        // The checks of t1 and s1 count and s2's does not, giving 2.
        assertEquals("2|", texts(activity.findViewById(R.id.tv_total_num)));
        assertEquals("人脸比对|1笔|公安部校验|0笔|身份证识别|1笔|", texts(activity.findViewById(R.id.rv_main)));

        activity.getNavigationBar().getRightContainer().getChildAt(0).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Lets the popup lay out its content before its texts are read.
        idle();
        // t1 is the only organization under s1, so it is the popup's only entry.
        assertEquals("城东一部|", texts(popup.getContentView()));
        click(popup.getContentView(), "城东一部");
        assertEquals("t1", follow(activity, ThirdLevelPortActivity.class).getIntent().getStringExtra("oid"));
    }
}
