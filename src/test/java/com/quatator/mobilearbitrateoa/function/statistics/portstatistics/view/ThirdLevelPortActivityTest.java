/*
 * Tests the third-level port screen as an arbitration commission sees it. c1, flagged as a
 * commission, replaces the cached organization, so the popup offers the second levels under it.
 * The screen is opened for s2 through its static starter, then s1 is picked in the popup and the
 * screen reloads.
 */
package com.quatator.mobilearbitrateoa.function.statistics.portstatistics.view;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.StatisticsServerTest;
import com.quatator.newmobilearbitrate.cache.OrganizationManager;
import com.quatator.newmobilearbitrate.function.login.bean.Organization;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ThirdLevelPortActivityTest extends StatisticsServerTest {

    @Test
    public void aCommissionSeesTheSecondLevelItPicksInThePopup() throws Exception {
        Organization commission = new Organization();
        commission.setId("c1");
        commission.setName("市仲裁委");
        commission.setArbitrationCommission(true);
        OrganizationManager.get().saveOrganization(commission);
        addCase(TODAY, 25000, "02", "06", "t1");
        addCase(TODAY, 7000, "01", "06", "s2");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric the start is only recorded; follow builds the activity from that
        // intent.
        ThirdLevelPortActivity.startActivity(caller, "s2");
        ThirdLevelPortActivity activity = follow(caller, ThirdLevelPortActivity.class);
        View content = activity.findViewById(R.id.ptrLayout).getRootView();
        waitUntil(() -> texts(content).contains("已删除"));
        assertEquals("城西分中心|", texts(activity.findViewById(R.id.tv_org_name)));
        // s2 itself holds only the 7000 case, which fills one status row; t1's case belongs to
        // s1's branch.
        assertEquals("已删除|0笔|未完成|1笔|已完成|0笔|", texts(activity.findViewById(R.id.rv_main)));

        activity.getNavigationBar().getRightContainer().getChildAt(0).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        idle();
        // Both second levels under c1 are offered.
        assertEquals("城东分中心|城西分中心|", texts(popup.getContentView()));
        click(popup.getContentView(), "城东分中心");
        // The change of organization name marks the reload for s1.
        waitUntil(() -> texts(activity.findViewById(R.id.tv_org_name)).equals("城东分中心|"));
        // the second level with its third level's case
        assertEquals("已删除|0笔|未完成|0笔|已完成|1笔|", texts(activity.findViewById(R.id.rv_main)));
    }
}
