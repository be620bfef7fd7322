/*
 * Shows one paged, pull-to-refresh list of car loan cases, either unfinished or finished, chosen
 * by the "type" argument given to start. A pull-down refresh, load-more, search from the host
 * CarLoanCaseListActivity and the delayed auto refresh in onForeground all go through getCaseList.
 * That method reads the search text from the host and asks the model for one page. The success
 * handler branches on type, so it serves both lists; it merges the page into caseList, re-sorts it
 * and rebuilds the adapter. The fields page, lastSearchName and isOver carry the paging and search
 * state between a request and its callback.
 */
package com.quatator.newmobilearbitrate.function.carloan.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.GetCarLoanCaseListResponse;
import com.quatator.newmobilearbitrate.cache.IDCardBeanManager;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.function.affirm.bean.Case;
import com.quatator.newmobilearbitrate.function.affirm.bean.Identity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.fragment.SearchInterface;
import com.quatator.newmobilearbitrate.function.carloan.model.CarLoanUnfinishedOrFinishedCaseListModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanUnfinishedOrFinishedCaseListPresenter;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanCaseListActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanCasePeopleListActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanSelectIdentityActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CarLoanUnfinishedOrFinishedCaseListFragment extends MVPBaseFragment<CarLoanUnfinishedOrFinishedCaseListPresenter.View,CarLoanUnfinishedOrFinishedCaseListModel> implements CarLoanUnfinishedOrFinishedCaseListPresenter.View, SearchInterface {
    /**
     * Set from the arguments in onCreateOnlyOnce; UNFINISHED_TYPE and FINISHED_TYPE are the only
     * values that send a request.
     */
    private int type;
    public static final int UNFINISHED_TYPE = 0;
    public static final int FINISHED_TYPE = 1;
    private static final String ASC_SORT_TYPE = "createTime,asc";
    private static final String DESC_SORT_TYPE = "createTime,desc";

    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private RecyclerView recyclerView;
    private AppRowAdapter appRowAdapter;
    private String currentSortType = DESC_SORT_TYPE;
    private String currentSearchName;//搜索框内容
    private String lastSearchName;//上次执行搜索时搜索框内容
    /**
     * Zero-based page index, raised before a load-more request and lowered again if that request
     * fails.
     */
    private int page = 0;
    private int pageSize = 10;
    private List<Case> caseList = new ArrayList<>();
    /**
     * False from the moment getCaseList is called until a success or failure callback arrives;
     * search() does nothing while it is false.
     */
    private boolean isOver = true;//刷新结束
    private LinearLayout llHaveData;
    private LinearLayout llNoData;
    private Button btApply;
    private Button btNewCase;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_unfinished_or_finished_case_list_layout;
    }

    public static CarLoanUnfinishedOrFinishedCaseListFragment start(int type) {
        CarLoanUnfinishedOrFinishedCaseListFragment fragment = new CarLoanUnfinishedOrFinishedCaseListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateOnlyOnce() {
        type = getArguments().getInt("type");
        llHaveData = findView(R.id.ll_have_data);
        llNoData = findView(R.id.ll_no_data);
        btApply = findView(R.id.bt_apply);
        btApply.setBackgroundResource(UIUtils.getButtonBgId());
        btNewCase = findView(R.id.bt_new_case);
        btNewCase.setBackgroundResource(UIUtils.getButtonBgId());
        btNewCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newCase();
            }
        });
        recyclerView = findView(R.id.recyclerView);
        appRowAdapter = new AppRowAdapter(getThisActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        RecyclerAdapterWithHF recyclerAdapterWithHF = new RecyclerAdapterWithHF(appRowAdapter);
        recyclerView.setAdapter(recyclerAdapterWithHF);
        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes caseList, which matches the rows because updateListUI fills
                // the adapter from caseList after sorting.
                CarLoanCasePeopleListActivity.startActivity(getThisActivity(), caseList.get(i).getApplyId(), type);
            }
        });
        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down during a load-more is ignored, so the two never share the page
                // counter.
                if (!ptrClassicFrameLayout.isLoadingMore()) {
                    page = 0;
                    getCaseList(type, page);
                }
            }
        });
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {
                if (!ptrClassicFrameLayout.isRefreshing()) {
                    // page is advanced before the request is sent, or reset to 0 when the
                    // trimmed search text differs from the last completed search.
                    String searchName = ((CarLoanCaseListActivity) getActivity()).getEditTextSearch();
                    // Search text is compared after trimming, so "abc " and "abc" count as the
                    // same search and the next page is fetched.
                    if (StringUtils.equals(StringUtils.trim(searchName),StringUtils.trim(lastSearchName))) {
                        page++;
                    } else {
                        page = 0;
                    }
                    getCaseList(type, page);
                }
            }
        });
        btApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newCase();
            }
        });
    }

    @Override
    protected void onForeground() {
        // The 150 ms delay runs the refresh on a later pass of the handler; autoRefresh then
        // reaches onRefreshBegin, which loads page 0.
        UIHandlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh();
            }
        }, 150);
        super.onForeground();
    }

    @Override
    public void getCaseList(int type, int page) {
        isOver = false;
        // The host must be a CarLoanCaseListActivity, or the cast throws; the text read here is
        // what the result is later compared against.
        currentSearchName = ((CarLoanCaseListActivity) getActivity()).getEditTextSearch();
        if (type == UNFINISHED_TYPE) {
            mModel.getUnfinishedCaseList(page, pageSize, currentSortType, currentSearchName);
        } else if (type == FINISHED_TYPE) {
            mModel.getFinishedCaseList(page, pageSize, currentSortType, currentSearchName);
        }
    }

    @Override
    public void onGetUnfinishedCaseListSuccess(ResponseData response) {
        ptrClassicFrameLayout.refreshComplete();
        int totalPages = ((GetCarLoanCaseListResponse.Cases) response.getBody()).getTotalPages();
        // With no pages the unfinished list swaps to the no-data layout, while the finished list
        // keeps its current layouts.
        if (totalPages == 0) {
            if (type == UNFINISHED_TYPE) {
                llHaveData.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        } else {
            llNoData.setVisibility(View.GONE);
            llHaveData.setVisibility(View.VISIBLE);

            if (type == UNFINISHED_TYPE) {
                btNewCase.setVisibility(View.VISIBLE);
            } else if (type == FINISHED_TYPE) {
                btNewCase.setVisibility(View.GONE);
            }
        }
        // The list is replaced for the first page or for results of a different search than the
        // last completed one; otherwise the new page is appended.
        if (page == 0||!StringUtils.equals(StringUtils.trim(currentSearchName),StringUtils.trim(lastSearchName))) {
            caseList.clear();
        }
        // More pages remain while page + 1 is below totalPages: with 3 pages, page 1 leaves
        // load-more on and page 2 turns it off.
        ptrClassicFrameLayout.loadMoreComplete(totalPages > page + 1 ? true : false);
        caseList.addAll(((GetCarLoanCaseListResponse.Cases) response.getBody()).getContent());
        updateListUI();
        // Only recorded after a success, so a failed search is compared against the previous
        // successful one.
        lastSearchName = currentSearchName;
        isOver = true;
    }

    @Override
    public void onGetUnfinishedCaseListFailed(ResponseData response) {
        ptrClassicFrameLayout.refreshComplete();
        // Lowering page means the next load-more asks for the same page again, and
        // loadMoreComplete(true) keeps load-more available for that retry.
        if (ptrClassicFrameLayout.isLoadingMore()) {
            if (page > 0) {
                page--;
            }
            ptrClassicFrameLayout.loadMoreComplete(true);
        }
        ToastUtil.showLongToast(response.getMessage());
        isOver = true;
    }

    @Override
    public void newCase() {
        // Clears the cached ID card data so the new case starts without the previous person's
        // data.
        IDCardBeanManager.get().saveIDCardBean(null);
        SummitCasePeopleInfo summitCasePeopleInfo = new SummitCasePeopleInfo();
        summitCasePeopleInfo.setIsNewCase(true);
        gotoSelectIdentityActivity(summitCasePeopleInfo);
    }

    @Override
    public void gotoSelectIdentityActivity(SummitCasePeopleInfo summitCasePeopleInfo) {
        UserInfo userInfo = mModel.getUserInfoFormSp();
        ArrayList<Identity> identityList = new ArrayList<>();
        // The identities offered depend on the user's role: two for an agent operator, four for a
        // proposer operator, and none if neither check is true.
        if (userInfo.isAgentOperate()) {
            identityList.add(new Identity("02", "放款人", false));
            identityList.add(new Identity("05", "放款人委托代理人", true));
        } else if (userInfo.isProposerOperate()) {
            identityList.add(new Identity("00", "借款人", false));
            identityList.add(new Identity("03", "借款人委托代理人", true));
            identityList.add(new Identity("01", "担保人", false));
            identityList.add(new Identity("04", "担保人委托代理人", true));
        }
        CarLoanSelectIdentityActivity.startActivity(getThisActivity(),
                summitCasePeopleInfo, identityList);

    }

    private void updateListUI() {
        // The whole accumulated list is re-sorted after each page, so rows from a later page can
        // move in among earlier ones.
        Collections.sort(caseList, new CaseComparator());
        appRowAdapter.clear();
        appRowAdapter.addCarLoanCaseList(caseList);
        appRowAdapter.notifyDataSetChanged();

    }

    private class CaseComparator implements Comparator<Case> {

        @Override
        public int compare(Case lhs, Case rhs) {
            // Sorts by filing number in ascending order for ASC_SORT_TYPE and in reverse for any
            // other value, including the default DESC_SORT_TYPE.
            return (ASC_SORT_TYPE.equals(currentSortType)) ? lhs.getFilingNo().compareTo(rhs.getFilingNo()) : -(lhs.getFilingNo().compareTo
                    (rhs.getFilingNo()));
        }
    }

    @Override
    public void search() {
        // A search typed while a request is in flight is dropped, not queued.
        if (getSearchOver()) {
            currentSearchName=((CarLoanCaseListActivity) getActivity()).getEditTextSearch();
            // Every search starts again from page 0, which replaces the list.
            page = 0;
            getCaseList(type, page);
        }
    }

    @Override
    public boolean getSearchOver() {
        return isOver;
    }
}
