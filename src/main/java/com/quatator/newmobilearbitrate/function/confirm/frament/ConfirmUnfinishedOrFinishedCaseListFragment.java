/*
 * Shows one page-loaded, searchable list of confirmation cases, either unfinished or finished,
 * chosen by the type set in start(). Pull-to-refresh, load-more, search() and onForeground all go
 * through getCaseList, which asks the model for one page; the model's callbacks then merge that
 * page into caseList, re-sort it and redraw the adapter. The fields page, currentSearchName,
 * lastSearchName and isOver are shared by these paths, and isOver stays false while a request is
 * in flight so search() can refuse to start another. The new-case buttons lead to identity
 * selection, whose options depend on the stored user's role.
 */
package com.quatator.newmobilearbitrate.function.confirm.frament;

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
import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.GetConfirmCaseListResponse;
import com.quatator.newmobilearbitrate.cache.IDCardBeanManager;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.function.affirm.bean.Case;
import com.quatator.newmobilearbitrate.function.affirm.bean.Identity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.confirm.model.ConfirmUnfinishedOrFinishedCaseListModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmUnfinishedOrFinishedCaseListPresenter;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmCaseListActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmCasePeopleListActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmSelectIdentityActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConfirmUnfinishedOrFinishedCaseListFragment extends MVPBaseFragment<ConfirmUnfinishedOrFinishedCaseListPresenter.View, ConfirmUnfinishedOrFinishedCaseListModel>implements ConfirmUnfinishedOrFinishedCaseListPresenter.View,SearchInterface {

	//未完成的
	public static final int UNFINISHED_TYPE = 0;

	//已完成的
	public static final int FINISHED_TYPE = 1;

	/**
	 * Either UNFINISHED_TYPE or FINISHED_TYPE, read from the arguments that start() puts in place.
	 */
	private int type;

 	private LinearLayout llHaveData;

	private LinearLayout llNoData;

	private Button btApply;

	private Button btNewCase;

	private RecyclerView recyclerView;

	private AppRowAdapter appRowAdapter;

	private PtrClassicFrameLayout ptrClassicFrameLayout;

	private static final String DESC_SORT_TYPE = "createTime,desc";
	private static final String ASC_SORT_TYPE = "createTime,asc";
	private String currentSortType  = DESC_SORT_TYPE;
	/**
	 * Zero-based page index of the last request; load-more raises it and a failed load-more lowers
	 * it again.
	 */
	private int page = 0;
	private int pageSize = 10;

	private List<Case> caseList = new ArrayList<>();

	/**
	 * Search text sent with the current request, read from the host activity only when page 0 is
	 * requested.
	 */
	private String currentSearchName;

	/**
	 * Search text of the last successful response, used to tell whether a new response starts a
	 * new result set.
	 */
	private String lastSearchName;

	/**
	 * False from the moment a request is sent until its success or failure callback runs.
	 */
	private boolean isOver = true;


 	public static ConfirmUnfinishedOrFinishedCaseListFragment start(int type){
		ConfirmUnfinishedOrFinishedCaseListFragment unfinishedOrFinishedCaseListFragment = new ConfirmUnfinishedOrFinishedCaseListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		unfinishedOrFinishedCaseListFragment.setArguments(bundle);
		return unfinishedOrFinishedCaseListFragment;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_unfinished_or_finished_case_list_layout;
	}

	@Override
	protected void onCreateOnlyOnce() {
		// Requires the arguments bundle from start(); a fragment built without it has no arguments
		// to read.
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
		appRowAdapter = new AppRowAdapter(getThisActivity());
		//创建默认的线性LayoutManager
		recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
		recyclerView.setAdapter(new RecyclerAdapterWithHF(appRowAdapter));

		appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Indexes caseList directly, which only matches the rows because updateListUI
				// fills the adapter from caseList in the same sorted order.
				Case caseBean = caseList.get(position);
				ConfirmCasePeopleListActivity.startActivity(getThisActivity(),caseBean.getApplyId(),type);
			}
		});

		ptrClassicFrameLayout = findView(R.id.ptrLayout);
		ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Refresh and load-more each skip while the other runs, so they never both change
				// page at once.
				if(!ptrClassicFrameLayout.isLoadingMore()){
					page = 0;
					getCaseList(type,page);
				}
			}
		});

		ptrClassicFrameLayout.setLoadMoreEnable(true);
		ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				if(!ptrClassicFrameLayout.isRefreshing()){
					// Moves to the next page; for example, after pages 0 and 1 have loaded this
					// requests page 2.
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

	@Override
	protected void onForeground() {
		UIHandlers.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Refreshes through the pull handler 150 ms after coming to the foreground, which
				// resets page to 0 and reloads the first page.
				ptrClassicFrameLayout.autoRefresh();
			}
		},150);
		super.onForeground();
	}

	@Override
	public void getCaseList(int type, int page) {
		isOver = false;
		// The search text is read from the host for a first page, and later pages keep the text
		// of the search they continue. The cast fails if the host is not ConfirmCaseListActivity.
		if(page == 0){
			currentSearchName = ((ConfirmCaseListActivity)getActivity()).getEditTextSearch();
		}
		if(type == ConfirmUnfinishedOrFinishedCaseListFragment.UNFINISHED_TYPE){
			// A type other than the two constants sends no request and leaves isOver false, so
			// search() stays blocked.
			mModel.getUnfinishedCaseList(page,pageSize,currentSortType,currentSearchName);
		}else if(type == ConfirmUnfinishedOrFinishedCaseListFragment.FINISHED_TYPE){
			mModel.getFinishedCaseList(page,pageSize,currentSortType,currentSearchName);
		}
	}

	@Override
	public void onGetUnfinishedCaseListSuccess(ResponseData data) {
        ptrClassicFrameLayout.refreshComplete();
		// The response body is cast to GetConfirmCaseListResponse.Cases; its total page count
		// drives both the empty view and load-more.
		int totalPages = ((GetConfirmCaseListResponse.Cases)data.getBody()).getTotalPages();
		if( totalPages == 0){
			// Only the unfinished list switches to the no-data layout when there are no pages.
			if(type == 0){
				llHaveData.setVisibility(View.GONE);
				llNoData.setVisibility(View.VISIBLE);
			}
		}else {
			llNoData.setVisibility(View.GONE);
			llHaveData.setVisibility(View.VISIBLE);
			btNewCase.setVisibility(View.GONE);
		}

		// Starts a fresh list for a first page or when the trimmed search text differs from the
		// last successful one; for example, loading page 1 with the same text "abc" appends to
		// what is there.
		if(page == 0 || !StringUtils.equals(StringUtils.trim(currentSearchName),StringUtils.trim(lastSearchName))){
			caseList.clear();
		}
        // More pages remain while totalPages exceeds page + 1; with 3 pages, page 1 leaves
        // load-more on and page 2 turns it off.
        ptrClassicFrameLayout.loadMoreComplete(totalPages > page + 1);
        caseList.addAll(((GetConfirmCaseListResponse.Cases)data.getBody()).getContent());
       	updateListUI();
		lastSearchName = currentSearchName;
		isOver = true;
	}

	@Override
	public void onGetUnfinishedCaseListFailed(ResponseData data) {
        ptrClassicFrameLayout.refreshComplete();
		if(ptrClassicFrameLayout.isLoadingMore()){
			// Rolls back the page that failed so the next load-more asks for the same page again.
			page--;
			ptrClassicFrameLayout.loadMoreComplete(true);
		}
		ToastUtil.showLongToast(data.getMessage());
		isOver = true;
	}

	@Override
	public void newCase() {
		// Clears the cached ID card data before a new case starts, so nothing left from an earlier
		// case is carried over.
		IDCardBeanManager.get().saveIDCardBean(null);
		SummitCasePeopleInfo newCase = new SummitCasePeopleInfo();
		newCase.setIsNewCase(true);
		gotoSelectIdentityActivity(newCase);
	}

	@Override
	public void gotoSelectIdentityActivity(SummitCasePeopleInfo summitCasePeopleInfo) {
		UserInfo userInfo = mModel.getUserInfoFormSp();
		// Agent users get two identities and proposer users five; a user who is neither gets an
		// empty list.
		ArrayList<Identity> list = new ArrayList<>();
		if (userInfo.isAgentOperate()) {
			list.add(new Identity("02", "受害人", false));
			list.add(new Identity("05", "受害人受托人", true));
		} else if(userInfo.isProposerOperate()){
			list.add(new Identity("01", "被保险人", false));
			list.add(new Identity("03", "保险公司受托人", true));
			list.add(new Identity("04", "被保险人受托人", true));
			list.add(new Identity("06", "肇事司机", false));
			list.add(new Identity("07", "肇事司机受托人", true));
		}
		ConfirmSelectIdentityActivity.startActivity(getThisActivity(), summitCasePeopleInfo,list);
	}

	private void updateListUI(){
        // Re-sorts the whole accumulated list, not just the new page, then rebuilds the adapter
        // from it.
        Collections.sort(caseList,new CaseComparator());
        appRowAdapter.clear();
        appRowAdapter.addConfirmCaseList(caseList);
        appRowAdapter.notifyDataSetChanged();
    }

    @Override
    public void search() {
		if(!getSearchOver()){
			return;
		}
		// Reading the text here also sets it for a page-0 request; getCaseList reads it again the
		// same way.
		currentSearchName = ((ConfirmCaseListActivity) getActivity()).getEditTextSearch();
		// Every search restarts at page 0, so the list is rebuilt rather than appended to.
		page = 0;
		getCaseList(type, page);
    }

    @Override
    public boolean getSearchOver() {
        return isOver;
    }

    /**
     * Orders cases by filing number, ascending only when currentSortType equals ASC_SORT_TYPE and
     * otherwise descending by negating the comparison.
     */
    private class CaseComparator implements Comparator<Case> {

        @Override
        public int compare(Case lhs, Case rhs) {
            return ASC_SORT_TYPE.equals(currentSortType) ? lhs.getFilingNo().compareTo(rhs.getFilingNo()) : -lhs.getFilingNo().compareTo(rhs.getFilingNo());
        }

    }

}
