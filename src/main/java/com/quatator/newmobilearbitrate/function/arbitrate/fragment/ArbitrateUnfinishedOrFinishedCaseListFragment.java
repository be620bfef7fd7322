/*
 * Shows a paged, pull-to-refresh list of arbitration cases, either unfinished or finished
 * depending on the type passed to start, and lets the user sort by creation time, search, delete a
 * case by swiping, or begin a new case. Pull-down refresh resets page to 0 and load-more
 * increments it; both call getCaseList, which asks the model for one page with the current sort
 * order and search text. The list success handler merges the page into caseList, re-sorts it and
 * rebuilds the adapter from it, so adapter positions and caseList indices stay aligned for the
 * click handlers. The isOver flag is false while a list request is outstanding, and search only
 * starts a new request when it is true. Deletion stores the case id in deleteCaseId before the
 * request so the delete success handler can find that case afterwards.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate.GetArbitrateCaseListResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.common.CommonResult;
import com.quatator.newmobilearbitrate.cache.IDCardBeanManager;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenuBridge;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenuItemClickListener;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenuRecyclerView;
import com.quatator.newmobilearbitrate.function.affirm.bean.Identity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.fragment.SearchInterface;
import com.quatator.newmobilearbitrate.function.arbitrate.bean.ArbitrateCase;
import com.quatator.newmobilearbitrate.function.arbitrate.model.ArbitrateUnfinishedOrFinishedCaseListModel;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateUnfinishedOrFinishedCaseListPresenter;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateCaseListActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateCasePeopleListActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateSelectIdentityActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the presenter's View and as a SearchInterface; the hosting activity must be
 * ArbitrateCaseListActivity, because getCaseList and search cast getActivity() to it to read the
 * search text.
 */
public class ArbitrateUnfinishedOrFinishedCaseListFragment
        extends MVPBaseFragment<ArbitrateUnfinishedOrFinishedCaseListPresenter.View,
        ArbitrateUnfinishedOrFinishedCaseListModel> implements ArbitrateUnfinishedOrFinishedCaseListPresenter.View, SearchInterface {

    public static final int UNFINISHED_TYPE = 0;// 未完成type
    public static final int FINISHED_TYPE = 1; // 已完成type
    private static final String ASC_SORT_TYPE = "createTime,asc";
    private static final String DESC_SORT_TYPE = "createTime,desc";

    /**
     * Read by CaseComparator at each comparison and sent with every list request, so the local
     * order and the requested order follow the same toggle.
     */
    private String currentSortType = DESC_SORT_TYPE; // 默认降序
    /**
     * Zero-based page index shared by refresh, load-more and search; the reply handlers read this
     * field, not the argument passed to getCaseList.
     */
    private int page = 0;
    private int pageSize = 10;

    private int type; // 0 表示未完成的，1表示已完成的

    private LinearLayout llHaveData;
    private LinearLayout llNoData;
    private Button btApply; // 重新申请按钮
    private SwipeMenuRecyclerView recyclerView;
    private ImageView ivSortState;
    private LinearLayout llSortCaseNo; // 排序布局
    private Button btNewCase; // 新建案件

    private AppRowAdapter appRowAdapter;

    private PtrClassicFrameLayout ptrClassicFrameLayout;

    /**
     * Single backing list for the adapter: every change to it is followed by clearing and
     * refilling appRowAdapter from it, so a click position is a valid index here.
     */
    private List<ArbitrateCase> caseList = new ArrayList<>();
    private SwipeMenuItemClickListener swipeMenuItemClickListener;
    private String deleteCaseId;

    /**
     * Creates the fragment with the list type in its arguments under "type", which
     * onCreateOnlyOnce reads; pass UNFINISHED_TYPE or FINISHED_TYPE, since getCaseList requests
     * nothing for other values.
     */
    public static ArbitrateUnfinishedOrFinishedCaseListFragment start(int type) {

        ArbitrateUnfinishedOrFinishedCaseListFragment fragment = new ArbitrateUnfinishedOrFinishedCaseListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_arbitrate_unfinished_or_finished_case_list_layout;
    }

    @Override
    protected void onCreateOnlyOnce() {

        // The type fixes which list this fragment requests and how the list success handler sets
        // layout visibility.
        type = getArguments().getInt("type");

        llHaveData = findView(R.id.ll_have_data);
        llNoData = findView(R.id.ll_no_data);

        btApply = findView(R.id.bt_apply);
        btApply.setBackgroundResource(UIUtils.getButtonBgId());

        ivSortState = findView(R.id.iv_sort_state);
        // Disabled marks descending order, the default in currentSortType; the sort click handler
        // enables it for ascending.
        ivSortState.setEnabled(false);

        llSortCaseNo = findView(R.id.ll_sort_caseNo);
        llSortCaseNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 切换排序顺序
                if (DESC_SORT_TYPE.equals(currentSortType)) {
                    currentSortType = ASC_SORT_TYPE;
                    ivSortState.setEnabled(true);
                } else {
                    currentSortType = DESC_SORT_TYPE;
                    ivSortState.setEnabled(false);
                }

                // Re-sorts the rows already loaded at once, before the refresh below replaces them
                // with pages fetched in the new order.
                updateListUI();
                ptrClassicFrameLayout.autoRefresh();
            }
        });

        btNewCase = findView(R.id.bt_new_case);
        btNewCase.setBackgroundResource(UIUtils.getButtonBgId());
        btNewCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                newCase();
            }
        });

        recyclerView = findView(R.id.recyclerView);

        appRowAdapter = new AppRowAdapter(getThisActivity());

        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        recyclerView.setAdapter(new RecyclerAdapterWithHF(appRowAdapter));

        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // position indexes caseList directly; this holds because the adapter is always
                // rebuilt from caseList in its current order.
                ArbitrateCasePeopleListActivity.startActivity(getThisActivity(), caseList.get(position).getId(), type);

            }
        });

        // 添加点击事件
        swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // 关闭
                menuBridge.closeMenu();
                // 获取索引位置
                final int adapterPosition = menuBridge.getAdapterPosition();

                // The id is kept in a field until the delete reply arrives. The success handler
                // removes the case with this id.
                deleteCaseId = caseList.get(adapterPosition).getId();
                deleteArbitrateCase();
            }
        };

        // Binds the adapter to the still-empty list so each row gets swipeMenuItemClickListener;
        // rows appear once a reply fills caseList.
        appRowAdapter.addArbitrateCaseList(caseList, type, swipeMenuItemClickListener);


        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // A refresh is skipped while a load-more is running, and load-more below is
                // skipped while refreshing, so the two never change page at the same time.
                if (!ptrClassicFrameLayout.isLoadingMore()) {

                    page = 0;
                    // 请求数据
                    getCaseList(type, page);
                }
            }
        });

        ptrClassicFrameLayout.setLoadMoreEnable(true);
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {

                if (!ptrClassicFrameLayout.isRefreshing()) {

                    // Advances before the request; if the request fails while loading more, the
                    // failure handler steps page back so the next load-more asks for the same page
                    // again.
                    page++;
                    getCaseList(type, page);
                }
            }
        });

        // 重新申请按键事件
        btApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                newCase();
            }
        });
    }

    @Override
    protected void onForeground() {

        // 延迟150毫秒执行
        UIHandlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every return to the foreground triggers the pull-to-refresh handler, which
                // reloads the list from page 0.
                ptrClassicFrameLayout.autoRefresh();
            }
        }, 150);

        super.onForeground();

    }

    /**
     * True when no list request is pending; getCaseList sets it false and both list reply handlers
     * set it back to true, and search is ignored in between.
     */
    private boolean isOver = true;

    /**
     * 获取案件列表
     *
     * @param type （0 未完成案件列表   1：已完成的案件）
     * @param page （页码）
     *
     */
    @Override
    public void getCaseList(int type, int page) {

        isOver = false;

        // This cast requires the host to be ArbitrateCaseListActivity; any other host throws
        // ClassCastException. Later pages keep the text of the search they continue.
        if (page == 0) {
            currentSearchName = ((ArbitrateCaseListActivity) getActivity())
                    .getEditTextSearch();
        }

        // Any other type sends no request.
        if (type == UNFINISHED_TYPE) {

            mModel.getUnfinishedCaseList(page, pageSize, currentSortType, currentSearchName);
        } else
            if (type == FINISHED_TYPE) {

            mModel.getFinishedCaseList(page, pageSize, currentSortType, currentSearchName);
        }
    }

    private String lastSearchName;// 上次搜索的关键字
    private String currentSearchName;// 当次搜索关键字

    /**
     * 获取案件列表信息成功
     *
     * @param responseData
     */
    @Override
    public void onGetUnfinishedCaseListSuccess(ResponseData responseData) {

        ptrClassicFrameLayout.refreshComplete();

        // Reads the body as GetArbitrateCaseListResponse.Cases for both list types; totalPages 0
        // means the query matched nothing.
        int totalPages = ((GetArbitrateCaseListResponse.Cases) responseData.getBody()).getTotalPages();

        // For an empty unfinished list the no-data layout replaces the list; an empty finished
        // list leaves both layouts as they were.
        if (totalPages == 0) {

            if (type == UNFINISHED_TYPE) {

                llHaveData.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        } else {
            llNoData.setVisibility(View.GONE);
            llHaveData.setVisibility(View.VISIBLE);

            if (type == UNFINISHED_TYPE) {

                // The new-case button appears only on the unfinished list.
                btNewCase.setVisibility(View.VISIBLE);
            } else if (type == FINISHED_TYPE) {

                btNewCase.setVisibility(View.GONE);
            }
        }

        // 如果搜索关键字变了或者刷新（下拉刷新），把列表清空
        if (page == 0 || !StringUtils.equals(StringUtils.trim(currentSearchName), StringUtils.trim(lastSearchName))) {
            // Example: after pages 0 and 1 are loaded, a load-more reply for page 2 with the same
            // trimmed keyword is appended to the list, while a page 0 reply replaces it.
            caseList.clear();
        }

        // Tells the layout whether another page exists: with totalPages 3, page 1 gives 3 > 2 and
        // keeps load-more on, while page 2 gives 3 > 3 and turns it off.
        ptrClassicFrameLayout.loadMoreComplete(totalPages > page + 1);

        // New rows are appended and then the whole list is sorted again, so rows from different
        // pages end up in one creation-time order.
        caseList.addAll(((GetArbitrateCaseListResponse.Cases) responseData.getBody()).getContent());
        updateListUI();

        // Recorded only after a successful reply, so the next reply compares its keyword with the
        // last keyword that actually filled the list.
        lastSearchName = currentSearchName;

        isOver = true;
    }

    /**
     * 获取案件列表信息失败
     *
     * @param responseData
     */
    @Override
    public void onGetUnfinishedCaseListFailed(ResponseData responseData) {

        ptrClassicFrameLayout.refreshComplete();
        if (ptrClassicFrameLayout.isLoadingMore()) {
            // Undoes the increment made by load-more, e.g. a failed request for page 2 sets page
            // back to 1, and passing true keeps load-more available for a retry.
            page--;
            ptrClassicFrameLayout.loadMoreComplete(true);
        }
        ToastUtil.showLongToast(responseData.getMessage());

        isOver = true;
    }

    // 新建案件
    @Override
    public void newCase() {

        // Replaces any ID card bean saved earlier with null before the new case starts.
        IDCardBeanManager.get().saveIDCardBean(null);

        SummitCasePeopleInfo summitCasePeopleInfo = new SummitCasePeopleInfo();
        summitCasePeopleInfo.setIsNewCase(true);
        gotoArbitrateSelectIdentityActivity(summitCasePeopleInfo);
    }

    /**
     * 跳转到选择身份的界面
     *
     * @param summitCasePeopleInfo
     */
    @Override
    public void gotoArbitrateSelectIdentityActivity(SummitCasePeopleInfo summitCasePeopleInfo) {

        UserInfo userInfo = mModel.getUserInfoFormSp();

        ArrayList<Identity> identitys = new ArrayList<>();

        // Offers identities by the user's role: an agent operator gets lender and lender's agent,
        // a proposer operator gets borrower, guarantor and their agents, with true as the third
        // argument on each agent entry; the agent check wins if both flags are set, and neither
        // gives an empty list.
        if (userInfo.isAgentOperate()) {

            identitys.add(new Identity("02", "放款人", false));
            identitys.add(new Identity("05", "放款人委托代理人", true));
        } else if (userInfo.isProposerOperate()) {

            identitys.add(new Identity("00", "借款人", false));
            identitys.add(new Identity("03", "借款人委托代理人", true));
            identitys.add(new Identity("01", "担保人", false));
            identitys.add(new Identity("04", "担保人委托代理人", true));
        }

        ArbitrateSelectIdentityActivity.startActivity(getThisActivity(), summitCasePeopleInfo, identitys);
    }

    /**
     * 删除案件
     */
    @Override
    public void deleteArbitrateCase() {

        // Sends the id saved by the swipe handler; the dialog stays until one of the delete reply
        // handlers hides it.
        LoadingProgressDialog.show(getThisActivity(), false, "正在删除");
        mModel.deleteArbitrateCase(deleteCaseId);
    }

    /**
     * 删除案件成功
     *
     * @param responseData
     */
    @Override
    public void onDeleteArbitrateCaseSuccess(ResponseData responseData) {

        LoadingProgressDialog.hide(getThisActivity());

        // No re-sort is needed here: caseList is already in display order, and removing one
        // element keeps that order. The case is looked up by id, since the list may have been
        // refreshed before the delete returned.
        for (int i = 0; i < caseList.size(); i++) {
            if (StringUtils.equals(caseList.get(i).getId(), deleteCaseId)) {
                caseList.remove(i);
                break;
            }
        }
        // Rebuilds the adapter from caseList so row positions match list indices again after the
        // removal.
        appRowAdapter.clear();
        appRowAdapter.addArbitrateCaseList(caseList, type, swipeMenuItemClickListener);
        appRowAdapter.notifyDataSetChanged();

        // 删除成功
        CommonResult commonResult = (CommonResult) responseData.getBody();
        // A null body still counts as success; only the message is skipped.
        if (commonResult != null) {
            ToastUtil.showShortToast(commonResult.getResult());
        }
    }

    /**
     * 删除案件失败
     *
     * @param responseData
     */
    @Override
    public void onDeleteArbitrateCaseFailed(ResponseData responseData) {

        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast(responseData.getMessage());
    }

    // 更新列表，排序
    private void updateListUI() {

        // Sorts in place by the order in currentSortType and refills the adapter; the item and
        // swipe handlers rely on the rows matching this list order.
        Collections.sort(caseList, new CaseComparator());
        appRowAdapter.clear();
        appRowAdapter.addArbitrateCaseList(caseList, type, swipeMenuItemClickListener);
        appRowAdapter.notifyDataSetChanged();
    }

    /**
     * 案件比较器
     */
    private class CaseComparator implements Comparator<ArbitrateCase> {

        @Override
        public int compare(ArbitrateCase lhs, ArbitrateCase rhs) {
            int result = 0;

            // The order is read from currentSortType on each call, so a sort after the toggle uses
            // the new direction.
            if (ASC_SORT_TYPE.equals(currentSortType)) {
                result = lhs.getCreateTime().compareTo(rhs.getCreateTime());
            } else {
                // Descending is the ascending comparison with its sign flipped, so the newest
                // creation time comes first.
                result = -lhs.getCreateTime().compareTo(rhs.getCreateTime());
            }

            return result;
        }
    }

    @Override
    public void search() {

        if (getSearchOver()) {
            currentSearchName = ((ArbitrateCaseListActivity) getActivity())
                    .getEditTextSearch();

            // A search always restarts from page 0. The success handler then clears the list
            // because page is 0.
            page = 0;

            getCaseList(type, page);
        }
    }

    /**
     * 搜索是否结束
     * @return 上一次搜索是否结束
     */
    @Override
    public boolean getSearchOver() {
        // Lets the search caller tell whether the previous list request has finished.
        return isOver;
    }
}
