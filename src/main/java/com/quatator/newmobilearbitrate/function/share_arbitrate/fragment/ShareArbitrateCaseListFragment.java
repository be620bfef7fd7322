/*
 * Shows the shared arbitration cases as a paged, pull-to-refresh list. The list has a create-time
 * sort toggle and uses a search term read from the host activity. Pull-to-refresh, the sort toggle
 * and each return to the foreground start a page-0 load, while load-more asks for the next page.
 * Every request goes through getShareCaseList, which records the page in requestedPage and clears
 * isOver. The model answers through getShareCaseListSuccess or getShareCaseListFail, which stop
 * the spinners and set isOver again. Loaded rows build up in caseList, are sorted locally in the
 * order sent to the server, and are copied into the adapter.
 */
package com.quatator.newmobilearbitrate.function.share_arbitrate.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.cptr.PtrClassicFrameLayout;
import cn.almevik.uilib.cptr.PtrDefaultHandler;
import cn.almevik.uilib.cptr.PtrFrameLayout;
import cn.almevik.uilib.cptr.loadmore.OnLoadMoreListener;
import cn.almevik.uilib.cptr.recyclerview.RecyclerAdapterWithHF;
import cn.almevik.uilib.mvpbase.MVPBaseFragment;
import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate.GetArbitrateCaseListResponse;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenuRecyclerView;
import com.quatator.newmobilearbitrate.function.affirm.fragment.SearchInterface;
import com.quatator.newmobilearbitrate.function.arbitrate.bean.ArbitrateCase;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateCaseListActivity;
import com.quatator.newmobilearbitrate.function.share_arbitrate.mode.ShareArbitrateCaseListModel;
import com.quatator.newmobilearbitrate.function.share_arbitrate.persenter.ShareArbitrateCaseListPresenter;
import com.quatator.newmobilearbitrate.function.share_arbitrate.view.ShareArbitrateCasePeopleListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShareArbitrateCaseListFragment extends MVPBaseFragment<ShareArbitrateCaseListPresenter.View, ShareArbitrateCaseListModel> implements ShareArbitrateCaseListPresenter.View, SearchInterface {
    private LinearLayout llHaveData;
    private LinearLayout llNoData;
    private ImageView ivSortState;
    private LinearLayout llSortCaseNo;
    private SwipeMenuRecyclerView recyclerView;
    private PtrClassicFrameLayout ptrClassicFrameLayout;

    /**
     * Starts descending, which matches ivSortState being disabled in onCreateOnlyOnce; an enabled
     * icon marks ascending order.
     */
    private String currentSortType = DESC_SORT_TYPE;
    /**
     * The same string is sent to the model as the sort type and also picks the direction in
     * CaseComparator.
     */
    private static final String ASC_SORT_TYPE = "createTime,asc";
    private static final String DESC_SORT_TYPE = "createTime,desc";

    private String currentSearchName;
    /**
     * Updated only after a successful load, so a term whose load failed still counts as a change
     * on the next request.
     */
    private String lastSearchName;
    private AppRowAdapter appRowAdapter;
    private int currentPage = 0;
    private int pageSize = 10;
    /**
     * Page of the request in flight; it is copied to currentPage only on success, so a failed
     * load-more leaves currentPage where it was.
     */
    private int requestedPage = 0;
    private List<ArbitrateCase> caseList = new ArrayList<>();
    /**
     * False while a request is in flight; search() ignores calls until it is true again, and
     * getSearchOver reports it.
     */
    private boolean isOver = true;

    /**
     * Creates the fragment with an empty arguments Bundle; no arguments are read back.
     */
    public static ShareArbitrateCaseListFragment start() {
        ShareArbitrateCaseListFragment fragment = new ShareArbitrateCaseListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_share_arbitrate_unfinished_case_list_layout;
    }

    @Override
    protected void onCreateOnlyOnce() {
        llHaveData = findView(R.id.ll_have_data);
        llNoData = findView(R.id.ll_no_data);
        ivSortState = findView(R.id.iv_sort_state);
        // Disabled means descending, the starting value of currentSortType.
        ivSortState.setEnabled(false);
        llSortCaseNo = findView(R.id.ll_sort_caseNo);
        llSortCaseNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling re-sorts the rows already loaded and then reloads from the first page
                // in the new server order.
                if (DESC_SORT_TYPE.equals(currentSortType)) {
                    currentSortType = ASC_SORT_TYPE;
                    ivSortState.setEnabled(true);
                } else {
                    currentSortType = DESC_SORT_TYPE;
                    ivSortState.setEnabled(false);
                }
                refreshUI();
                ptrClassicFrameLayout.autoRefresh();
            }
        });
        recyclerView = findView(R.id.recyclerView);
        appRowAdapter = new AppRowAdapter(getThisActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        recyclerView.setAdapter(new RecyclerAdapterWithHF(appRowAdapter));
        //点击事件 进入案件人员列表
        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes caseList directly. This lines up because refreshUI sorts
                // caseList in place before copying it to the adapter, so both hold the same order.
                ShareArbitrateCasePeopleListActivity.startActivity(getThisActivity(), caseList.get(i).getId());
            }
        });
        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always asks for page 0, and the page-0 response clears caseList before
                // adding rows.
                currentPage = 0;
                getShareCaseList(currentPage);
            }
        });
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The next page is requested, and currentPage advances only once it loads.
                getShareCaseList(currentPage + 1);
            }
        });
    }

    @Override
    protected void onForeground() {
        // The refresh is posted 150 ms later, so it runs after super.onForeground has returned; it
        // goes through onRefreshBegin to a page-0 reload.
        UIHandlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh();
            }
        }, 150);
        super.onForeground();
    }

    //刷新数据
    private void refreshUI() {
        // Rows from all loaded pages are sorted together, so the chosen order holds across pages
        // as new rows arrive.
        Collections.sort(caseList, new CaseComparator());
        appRowAdapter.clear();
        appRowAdapter.addShareArbitrateCaseList(caseList, null);
        appRowAdapter.notifyDataSetChanged();
    }

    @Override
    public void getShareCaseList(int page) {
        // The cast requires the host to be ArbitrateCaseListActivity; any other host throws
        // ClassCastException here.
        currentSearchName = ((ArbitrateCaseListActivity) getActivity()).getEditTextSearch();
        // A changed term restarts from page 0. Trimmed terms are compared, so surrounding
        // spaces do not count as a change.
        if (!isSame()) {
            page = 0;
        }
        requestedPage = page;
        isOver = false;
        mModel.getShareCaseList(page, pageSize, currentSortType, currentSearchName);
    }

    @Override
    public void getShareCaseListSuccess(ResponseData responseData) {
        ptrClassicFrameLayout.refreshComplete();
        // For example, a load-more from page 1 set requestedPage to 2, and only now does
        // currentPage become 2.
        currentPage = requestedPage;
        int totalPage = ((GetArbitrateCaseListResponse.Cases) responseData.getBody()).getTotalPages();
        // Zero total pages means nothing matched, so the empty view replaces the list.
        if (totalPage == 0) {
            llHaveData.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.GONE);
            llHaveData.setVisibility(View.VISIBLE);
        }
        //第一页或搜索名与上次搜索名不同时清空
        if (currentPage == 0 || !isSame()) {
            caseList.clear();
        }
        // Pages are zero-based. With 3 total pages, loading page 1 gives 3 > 2 and keeps load-more
        // on, while loading page 2 gives 3 > 3, which is false and turns it off.
        ptrClassicFrameLayout.loadMoreComplete(totalPage > currentPage + 1);
        caseList.addAll(((GetArbitrateCaseListResponse.Cases) responseData.getBody()).getContent());
        refreshUI();
        lastSearchName = currentSearchName;
        isOver = true;
    }

    @Override
    public void getShareCaseListFail(ResponseData responseData) {
        ptrClassicFrameLayout.refreshComplete();
        // Re-enabling load-more after a failed page lets the user retry that same page, because
        // currentPage did not advance.
        if (ptrClassicFrameLayout.isLoadingMore()) {
            ptrClassicFrameLayout.loadMoreComplete(true);
        }
        ToastUtil.showLongToast(responseData.getMessage());
        isOver = true;
    }


    @Override
    public void search() {
        if (getSearchOver()) {
            currentSearchName = ((ArbitrateCaseListActivity) getActivity()).getEditTextSearch();
            // Every search reloads from page 0, so rows already shown are replaced rather than
            // repeated.
            getShareCaseList(0);
        }
    }

    @Override
    public boolean getSearchOver() {
        return isOver;
    }

    private boolean isSame() {
        // Compares the term about to be sent with the term of the last successful load, ignoring
        // surrounding spaces.
        return StringUtils.equals(StringUtils.trim(currentSearchName), StringUtils.trim(lastSearchName));
    }


    /**
     * Reads currentSortType at each comparison, so after a toggle the next refreshUI uses the new
     * direction.
     */
    private class CaseComparator implements Comparator<ArbitrateCase> {
        @Override
        public int compare(ArbitrateCase lhs, ArbitrateCase rhs) {
            if (ASC_SORT_TYPE.equals(currentSortType)) {
                return lhs.getCreateTime().compareTo(rhs.getCreateTime());
            } else {
                // Negating the ascending result puts the newest cases first.
                return -lhs.getCreateTime().compareTo(rhs.getCreateTime());
            }
        }
    }
}
