package com.quatator.mobilearbitrateoa;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatator.mobilearbitrateoa.function.statistics.login.bean.PhoneArbitrateUserInfo;
import com.quatator.mobilearbitrateoa.function.statistics.main.view.StatisticsMainActivity;
import com.quatator.newmobilearbitrate.StubServerTest;
import com.quatator.newmobilearbitrate.api.datamodel.response.FindPhoneResponse;
import com.quatator.newmobilearbitrate.cache.MarketCacheManager;
import com.quatator.newmobilearbitrate.cache.OrganizationManager;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.function.login.bean.Organization;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import stubserver.StatisticsModule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The statistics screens against the stub server, from just behind the certificate licence check:
 * the market, the organization (a second-level one under an arbitration commission) and the
 * statistics token are cached as a passed login leaves them.
 */
public abstract class StatisticsServerTest extends StubServerTest {

    protected static final LocalDate TODAY = LocalDate.now();
    protected static final String TOKEN = "statistics-token";

    protected StatisticsModule statistics;

    @Before
    public void loginPassed() {
        endToast();
        statistics = server.module(StatisticsModule.class);
        statistics.orgs.add(new StatisticsModule.Org("c1", "市仲裁委", 1, null));
        statistics.orgs.add(new StatisticsModule.Org("s1", "城东分中心", 2, "c1"));
        statistics.orgs.add(new StatisticsModule.Org("s2", "城西分中心", 2, "c1"));
        statistics.orgs.add(new StatisticsModule.Org("t1", "城东一部", 3, "s1"));
        statistics.tokens.add(TOKEN);

        FindPhoneResponse.Markets.Market market = new FindPhoneResponse.Markets.Market();
        market.setUrl("market1");
        MarketCacheManager.get().saveMarket(market);
        Organization organization = new Organization();
        organization.setId("s1");
        organization.setName("城东分中心");
        OrganizationManager.get().saveOrganization(organization);
        PhoneArbitrateUserInfo userInfo = new PhoneArbitrateUserInfo();
        userInfo.setToken(TOKEN);
        UserCacheManager.get().savePhoneArbitrateUserInfo(userInfo);
    }

    protected void addCase(LocalDate date, double amount, String status, String type, String orgId) {
        statistics.cases.add(new StatisticsModule.Case(date.toString(), amount, status, type, orgId));
    }

    /** Opens the statistics screen and waits for its figures. */
    protected StatisticsMainActivity openStatistics() throws Exception {
        StatisticsMainActivity activity = Robolectric.buildActivity(StatisticsMainActivity.class).setup().get();
        idle();
        final RecyclerView list = activity.findViewById(R.id.rv_main);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    /** Opens the screen that the given one started, which must be of the given type. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs what the screens post with a delay (the automatic refresh, animations). */
    protected static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A list's row, scrolled into view. */
    protected static View rowView(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of a list's row. */
    protected static String row(RecyclerView list, int position) {
        return texts(rowView(list, position));
    }

    /** Clicks the view that shows the text (or the nearest one around it that takes clicks). */
    protected static void click(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The texts a view shows, in layout order, joined by "|". */
    protected static String texts(View view) {
        StringBuilder builder = new StringBuilder();
        collect(view, builder);
        return builder.toString();
    }

    private static void collect(View view, StringBuilder builder) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            builder.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), builder);
            }
        }
    }
}
