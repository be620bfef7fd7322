/*
 * Shows a paged list of affirm cases, either unfinished or finished depending on the type
 * argument, inside a pull-to-refresh layout. Pulling down reloads from page 0, and load-more asks
 * for the next page. The model answers both list types through the same success and failure
 * callbacks, which append pages to caseList, re-sort it by filing number and rebuild the adapter.
 * Search text comes from the hosting AffirmCaseListActivity, and the isOver flag blocks a new
 * search while a request is out. The new-case buttons open identity selection with the choices
 * allowed for the signed-in user's role.
 */
package com.quatator.newmobilearbitrate.function.affirm.fragment;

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
import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.GetAffirmCaseListResponse;
import com.quatator.newmobilearbitrate.cache.IDCardBeanManager;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.function.affirm.bean.Case;
import com.quatator.newmobilearbitrate.function.affirm.bean.Identity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.model.AffirmUnfinishedOrFinishedCaseListModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmUnfinishedOrFinishedCaseListPresenter;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmCaseListActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmCasePeopleListActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmSelectIdentityActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * getCaseList and search cast getActivity() to AffirmCaseListActivity, so this fragment has to be
 * hosted by that activity or those calls throw ClassCastException.
 */
public class AffirmUnfinishedOrFinishedCaseListFragment extends MVPBaseFragment<AffirmUnfinishedOrFinishedCaseListPresenter.View, AffirmUnfinishedOrFinishedCaseListModel> implements AffirmUnfinishedOrFinishedCaseListPresenter.View, SearchInterface {

    /**
     * Read from the arguments once. Values other than UNFINISHED_TYPE and FINISHED_TYPE make
     * getCaseList send no request at all.
     */
    private int type;// 1: 已完成 0: 未完成
    public static final int UNFINISHED_TYPE = 0;
    public static final int FINISHED_TYPE = 1;

    private Button btApply;
    private Button btNewCase;
    private LinearLayout llHaveData;
    private LinearLayout llNoData;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private RecyclerView recyclerView;
    private AppRowAdapter appRowAdapter;

    /**
     * These strings are passed to the model unchanged. currentSortType is set only at its
     * declaration, so requests always ask for descending creation time.
     */
    private static final String DESC_SORT_TYPE = "createTime,desc";
    private static final String ASC_SORT_TYPE = "createTime,asc";

    private String currentSortType = DESC_SORT_TYPE;// 默认降序
    /**
     * page is zero-based and counts pages of pageSize items already asked for. It goes up before a
     * load-more request, and the failure callback steps it back.
     */
    private int page = 0;
    private int pageSize = 10;

    private List<Case> caseList = new ArrayList<>();

    /**
     * currentSearchName is the text sent with the request now in flight. lastSearchName is the
     * text of the last successful response, and the two are compared to decide whether to drop the
     * old rows.
     */
    private String currentSearchName;
    private String lastSearchName;

    /**
     * true when no request is in flight. getCaseList sets it false, and both callbacks set it back
     * to true.
     */
    private boolean isOver = true;

    /**
     * type goes into the arguments Bundle rather than a field, so Android restores it when it
     * re-creates the fragment.
     */
    public static AffirmUnfinishedOrFinishedCaseListFragment start(int type) {
        AffirmUnfinishedOrFinishedCaseListFragment fragment = new AffirmUnfinishedOrFinishedCaseListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_unfinished_or_finished_case_list_layout;
    }

    @Override
    protected void onCreateOnlyOnce() {
        // Needs the arguments set by start; a fragment built any other way has null arguments and
        // fails here.
        type = getArguments().getInt("type");

        llHaveData = findView(R.id.ll_have_data);
        llNoData = findView(R.id.ll_no_data);

        btApply = findView(R.id.bt_apply);
        btApply.setBackgroundResource(UIUtils.getButtonBgId());
        btNewCase = findView(R.id.bt_new_case);
        btNewCase.setBackgroundResource(UIUtils.getButtonBgId());
        btNewCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newCase();
            }
        });
        recyclerView = findView(R.id.recyclerView);
        // The adapter is wrapped for header/footer support. Click positions index caseList
        // directly, which relies on updateListUI handing the adapter the list in the same sorted
        // order.
        appRowAdapter = new AppRowAdapter(getThisActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        recyclerView.setAdapter(new RecyclerAdapterWithHF(appRowAdapter));
        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Case item = caseList.get(position);
                // Passes this fragment's type along, so the people list knows whether the case is
                // finished.
                AffirmCasePeopleListActivity.startActivity(getThisActivity(), item.getApplyId(), type);
            }
        });

        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull during a load-more is ignored, so two requests never race over page. A
                // pull resets page to 0 so the success callback replaces the list.
                if (!ptrClassicFrameLayout.isLoadingMore()) {
                    // 立即下拉刷新的时候强制刷新一次
                    page = 0;
                    getCaseList(type, page);
                }
            }
        });
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more is likewise ignored while a refresh runs. Example: after page 0, this
                // requests page 1, and a failure rolls page back to 0.
                if (!ptrClassicFrameLayout.isRefreshing()) {
                    page++;
                    getCaseList(type, page);
                }
            }
        });
        btApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newCase();
            }
        });
    }

    /**
     * Every time the fragment comes to the foreground it triggers a refresh after 150 ms. That
     * fires onRefreshBegin and reloads page 0, so returning from another screen always shows
     * current data.
     */
    @Override
    protected void onForeground() {
        // 这里自动刷新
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
        // Cleared first, so search() does nothing until one of the callbacks sets it back.
        isOver = false;

        // A first-page request picks up the current search text, and later pages keep the text
        // of the search they continue.
        if (page == 0) {
            currentSearchName = ((AffirmCaseListActivity) getActivity()).getEditTextSearch();
        }
        // With any other type no request is sent, so no callback runs and isOver stays false;
        // later searches are then ignored.
        if (type == UNFINISHED_TYPE) {
            mModel.getUnfinishedCaseList(page, pageSize, currentSortType, currentSearchName);
        } else if (type == FINISHED_TYPE) {
            mModel.getFinishedCaseList(page, pageSize, currentSortType, currentSearchName);
        }
    }

    @Override
    public void onGetUnfinishedCaseListSuccess(ResponseData responseData) {
        ptrClassicFrameLayout.refreshComplete();
        GetAffirmCaseListResponse.Cases cases = (GetAffirmCaseListResponse.Cases) responseData.getBody();
        int totalPages = cases.getTotalPages();
        // With no pages, only the unfinished list switches to the empty view; the finished list's
        // visibility is left as it was.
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

        // The old rows are dropped on a first page, or when the trimmed search text differs from
        // the last successful one. Example: "abc" then "abc " trim to the same text, so a later
        // page is appended.
        if (page == 0 || !StringUtils.equals(StringUtils.trim(currentSearchName), StringUtils.trim(lastSearchName))) {
            // 强制从栈顶开始搜索
            caseList.clear();
        }

        // More pages remain while totalPages is greater than page + 1. Example: with 3 pages, page
        // 1 gives 3 > 2, so load-more stays on; page 2 gives 3 > 3, which is false, so it turns
        // off.
        ptrClassicFrameLayout.loadMoreComplete(totalPages > page + 1);

        // The new page is appended and then the whole list is sorted again, so rows from different
        // pages mix by filing number.
        caseList.addAll(cases.getContent());
        updateListUI();

        // Updated only on success, so after a failed request the next comparison is still against
        // the last text that actually loaded.
        lastSearchName = currentSearchName;
        isOver = true;
    }

    @Override
    public void onGetUnfinishedCaseListFailed(ResponseData responseData) {
        // Only a failed load-more steps page back. Passing true keeps load-more enabled, so the
        // same page is requested again on the next attempt.
        ptrClassicFrameLayout.refreshComplete();
        ToastUtil.showLongToast(responseData.getMessage());
        if (ptrClassicFrameLayout.isLoadingMore()) {
            page--;
            ptrClassicFrameLayout.loadMoreComplete(true);
        }
        isOver = true;
    }

    @Override
    public void newCase() {
        // Clears any cached ID-card data before a new case starts, so the new case does not pick
        // up an earlier person's scan.
        IDCardBeanManager.get().saveIDCardBean(null);
        SummitCasePeopleInfo summitCasePeopleInfo = new SummitCasePeopleInfo();
        summitCasePeopleInfo.setIsNewCase(true);
        gotoSelectIdentityActivity(summitCasePeopleInfo);
    }

    @Override
    public void gotoSelectIdentityActivity(SummitCasePeopleInfo summitCasePeopleInfo) {
        // An agent-operate user gets the loan-family lender pair; otherwise a proposer-operate
        // user gets the borrower and guarantor choices. If the user has neither role, an empty
        // list is passed on.
        UserInfo userInfo = mModel.getUserInfoFormSp();
        ArrayList<Identity> identitys = new ArrayList<>();
        if (userInfo.isAgentOperate()) {
            identitys.add(new Identity(SummitCasePeopleInfo.PERSON_TYPE_LOANER, "放款人", false));
            identitys.add(new Identity(SummitCasePeopleInfo.PERSON_TYPE_LOANER_BAILEE, "放款人委托代理人", true));
        } else if (userInfo.isProposerOperate()) {
            identitys.add(new Identity(SummitCasePeopleInfo.PERSON_TYPE_BORROWER, "借款人", false));
            identitys.add(new Identity(SummitCasePeopleInfo.PERSON_TYPE_BORROWER_BAILEE, "借款人委托代理人", true));
            identitys.add(new Identity(SummitCasePeopleInfo.PERSON_TYPE_BONDSMAN, "担保人", false));
            identitys.add(new Identity(SummitCasePeopleInfo.PERSON_TYPE_BONDSMAN_BAILEE, "担保人委托代理人", true));
        }
        AffirmSelectIdentityActivity.startActivity(getThisActivity(), summitCasePeopleInfo, identitys);
    }

    /**
     * Sorts by filing number with its own compareTo. The result is negated unless the sort type is
     * ascending, and since currentSortType stays descending, the sort is always descending.
     */
    private class CaseComparator implements Comparator<Case> {
        @Override
        public int compare(Case lhs, Case rhs) {
            return ASC_SORT_TYPE.equals(currentSortType) ? lhs.getFilingNo().compareTo(rhs.getFilingNo()) : -lhs.getFilingNo().compareTo(rhs.getFilingNo());
        }
    }

    /**
     * Sorts caseList in place and then rebuilds the adapter's full content from it. Click
     * positions depend on this order.
     */
    private void updateListUI() {
        Collections.sort(caseList, new CaseComparator());

        appRowAdapter.clear();
        appRowAdapter.addAffirmCaseList(caseList);
        appRowAdapter.notifyDataSetChanged();
    }

    @Override
    public void search() {
        // Skipped while a request is in flight, so a quick second search cannot send overlapping
        // requests.
        if (getSearchOver()) {
            currentSearchName = ((AffirmCaseListActivity) getActivity()).getEditTextSearch();
            // A search always starts over from page 0, whether or not the trimmed text changed.
            page = 0;
            getCaseList(type, page);
        }
    }

    @Override
    public boolean getSearchOver() {
        return isOver;
    }
}
