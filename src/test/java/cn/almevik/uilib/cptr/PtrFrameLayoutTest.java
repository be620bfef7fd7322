/*
 * Builds a case list in the same layers as the app: ten rows per page from addBlankRow(100), a
 * RowRecycleAdapter wrapped by RecyclerAdapterWithHF, and a RecyclerView inside a
 * PtrClassicFrameLayout whose handlers only count refresh and load-more calls. Each scroll is
 * followed by idling the main looper, so posted layout and scroll work runs before the checks. One
 * test follows load-more: one call per reach of the end, no new call while loading, another after
 * loadMoreComplete(true), none after loadMoreComplete(false). The other checks that autoRefresh
 * starts one refresh until refreshComplete.
 */
package cn.almevik.uilib.cptr;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.uilib.cptr.loadmore.OnLoadMoreListener;
import cn.almevik.uilib.cptr.recyclerview.RecyclerAdapterWithHF;
import cn.almevik.uilib.recycleadapter.RowRecycleAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A case list as the list fragments build it: rows in a RowRecycleAdapter, wrapped for the
 * load-more footer, inside a PtrClassicFrameLayout.
 */
@RunWith(RobolectricTestRunner.class)
public class PtrFrameLayoutTest {
    private PtrClassicFrameLayout ptrLayout;
    private RecyclerView recyclerView;
    private RowRecycleAdapter rows;
    /**
     * Incremented only by the load-more listener.
     */
    private int loads;
    /**
     * Incremented only by onRefreshBegin.
     */
    private int refreshes;

    @Before
    public void setUp() {
        ContextUtils.context = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        rows = new RowRecycleAdapter(activity);
        addPage();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new RecyclerAdapterWithHF(rows));
        ptrLayout = new PtrClassicFrameLayout(activity);
        ptrLayout.addView(recyclerView, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(ptrLayout);

        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshes++;
            }
        });
        ptrLayout.setLoadMoreEnable(true);
        ptrLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loads++;
            }
        });
        // Runs what setContentView and the adapter posted to the main looper, so every test starts
        // from a laid-out screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void addPage() {
        for (int i = 0; i < 10; i++) {
            rows.addBlankRow(100);
        }
        rows.notifyDataSetChanged();
    }

    private void scrollToEnd() {
        // A large offset, so the list scrolls as far as it can go.
        recyclerView.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilNoneIsLeft() {
        scrollToEnd();
        // Reaching the end once gives exactly one load call and sets the loading state.
        assertEquals(1, loads);
        assertTrue(ptrLayout.isLoadingMore());

        // a page is loading: no second request
        recyclerView.scrollBy(0, -300);
        // Leaving the end and coming back while loading does not call loadMore again.
        scrollToEnd();
        assertEquals(1, loads);

        addPage();
        // true clears the loading state and lets the next reach of the end load again.
        ptrLayout.loadMoreComplete(true);
        assertFalse(ptrLayout.isLoadingMore());
        scrollToEnd();
        assertEquals(2, loads);

        // the last page: the footer goes and the end loads nothing more
        addPage();
        // false marks this as the last page, so a further reach of the end calls nothing.
        ptrLayout.loadMoreComplete(false);
        scrollToEnd();
        assertEquals(2, loads);
        // With the footer gone the wrapper reports the same count as the rows adapter.
        assertEquals(rows.getItemCount(), recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void autoRefreshStartsOneRefreshUntilCompleted() {
        ptrLayout.autoRefresh();
        // The second call comes while the first refresh is running and starts nothing.
        ptrLayout.autoRefresh();
        assertEquals(1, refreshes);
        assertTrue(ptrLayout.isRefreshing());

        ptrLayout.refreshComplete();
        assertFalse(ptrLayout.isRefreshing());
        // After refreshComplete a new autoRefresh starts a second refresh.
        ptrLayout.autoRefresh();
        assertEquals(2, refreshes);
    }
}
