/*
 * Shows a pull-to-refresh list of organizations and lets the user pick one, or type a name through
 * a dialog when the client setting allows it. The choice is stored in an Other that is attached to
 * the SummitCasePeopleInfo passed in by the caller. onCreate reads the extra, builds the UI and
 * asks the model for the list. The model answers through the success and failure callbacks. A row
 * tap or a confirmed name leads to gotoTakeIDCardActivity, which opens ID card capture directly or
 * first fetches the authenticated-user list and opens that list when it is non-empty.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.cptr.PtrClassicFrameLayout;
import cn.almevik.uilib.cptr.PtrDefaultHandler;
import cn.almevik.uilib.cptr.PtrFrameLayout;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.AppClientSetting;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetAuthenticationUserListResponse;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.commom.dialog.InputBaileeNameDialog;
import com.quatator.newmobilearbitrate.function.affirm.bean.Other;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.arbitrate.model.ArbitrateSelectBaileeCompanyModel;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateSelectBaileeCompanyPresenter;
import com.quatator.newmobilearbitrate.function.login.bean.Organization;

import java.util.ArrayList;
import java.util.List;

public class ArbitrateSelectBaileeCommpanyActivity extends AppMVPBaseActivity<ArbitrateSelectBaileeCompanyPresenter.View, ArbitrateSelectBaileeCompanyModel> implements ArbitrateSelectBaileeCompanyPresenter.View {
	
	private RecyclerView recyclerView;
	private PtrClassicFrameLayout ptrClassicFrameLayout;
	private AppRowAdapter appRowAdapter;
	
	private SummitCasePeopleInfo summitCasePeopleInfo;
	
	/**
	 * Null until the first successful load. Rows are read from it by adapter position.
	 */
	private List<Organization> organizations;
	
	/**
	 * Holds the current pick. Row taps replace the instance, while the name dialog writes its name
	 * into whichever instance is current at that moment.
	 */
	private Other other = new Other();
	
	
	/**
	 * The extra key must match the one read in initIntentExtra, or the screen starts with a null
	 * summitCasePeopleInfo.
	 */
	public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo) {
		Intent intent = new Intent(context, ArbitrateSelectBaileeCommpanyActivity.class);
		intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
		context.startActivity(intent);
	}


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectorganization_layout);
		
		initIntentExtra();
		
		initNavigator();
		
		initView();
		
		// The first load starts here. Pull-to-refresh calls the same method later.
		getOrganizationList();
	}
	
	private void initIntentExtra() {
		summitCasePeopleInfo = getIntent().getParcelableExtra("summitCasePeopleInfo");
	}
	
	
	private void initView() {
		recyclerView = findView(R.id.recyclerView);
		appRowAdapter = new AppRowAdapter(getThisActivity());
		recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
		recyclerView.setAdapter(appRowAdapter);
		
		ptrClassicFrameLayout = findView(R.id.ptrLayout);
		ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				getOrganizationList();
			}
		});
		
		appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Rows map to organizations by position, because the adapter was filled from this
				// same list in onGetOrganizationListSuccess. A tap starts a fresh Other instance, so
				// a name typed earlier in the dialog is not carried along with the id.
				other = new Other();
				other.setReservePeopleId(organizations.get(position).getId());
				
				gotoTakeIDCardActivity();
			}
		});
	}
	
	
	private void initNavigator() {
		getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		getNavigationBar().setCenterContainerFullWidth();
		setTitle("委托方选择");
		
		// The "新增" button and its dialog exist only when this setting is on.
		if(AppClientSetting.isCanAddBaileeName()) {
			getRightButton().setText("新增");
			getRightButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showInputBaileeNameDialog();
				}
			});
		}
	}
	
	
	private void showInputBaileeNameDialog() {
		final InputBaileeNameDialog inputBaileeNameDialog = InputBaileeNameDialog.start();
		inputBaileeNameDialog.setCallback(new Callback<String>() {
			@Override
			public void execute(String name) {
				// An empty name leaves the dialog open with a toast. Only a non-empty name
				// dismisses it and continues.
				if(StringUtils.strictNullOrEmpty(name)) {
					ToastUtil.showLongToast("请填写受托方名称");
				}
				
				else {
					inputBaileeNameDialog.dismiss();
					other.setName(name);
					gotoTakeIDCardActivity();
				}
			}
		});
		
		inputBaileeNameDialog.show(getSupportFragmentManager(), null);
	}
	
	
	@Override
	public void getOrganizationList() {
		LoadingProgressDialog.show(getThisActivity(), false, "获取机构列表中");
		// Requests organizations for the id the model itself supplies.
		mModel.getOrganizationList(mModel.getOrganizationId());
	}
	
	@Override
	public void onGetOrganizationListSuccess(ResponseData responseData) {
		LoadingProgressDialog.hide(getThisActivity());
		// This runs on both success and failure, so the refresh indicator stops whether the load
		// came from onCreate or from a pull.
		ptrClassicFrameLayout.refreshComplete();
		
		// Empties the adapter before a reload so rows are not stacked on top of the previous
		// result. This is skipped on the first load, while the list is still null.
		if(organizations != null) {
			appRowAdapter.clear();
			organizations.clear();
		}
		
		// Unchecked cast. The response body is assumed to be a list of Organization.
		this.organizations = (List<Organization>) responseData.getBody();
		appRowAdapter.addOrganizationList(organizations);
		appRowAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onGetOrganizationListFailed(ResponseData responseData) {
		LoadingProgressDialog.hide(getThisActivity());
		ptrClassicFrameLayout.refreshComplete();
		
		ToastUtil.showShortToast(responseData.getMessage());
	}
	
	
	@Override
	public void gotoTakeIDCardActivity() {
		// Attaches the current pick before routing, so the next screen sees it.
		summitCasePeopleInfo.setOther(other);

		if (summitCasePeopleInfo.getIsNewCase()) {
			gotoArbitrateTakeIDCardActivity();
		}

		else {
			// For a case that is not new, the person is flagged as newly added to that case.
			summitCasePeopleInfo.setIsNewCasePeople(true);
			gotoArbitrateTakeIDCardActivity();
		}
	}
	
	private void gotoArbitrateTakeIDCardActivity() {
		// With this setting on, the next screen depends on an asynchronous fetch answered in
		// getAuthenticationUserListSuccess or getAuthenticationUserListFail.
		if(AppClientSetting.isSelectAuthenticationUser()) {
			LoadingProgressDialog.show(getThisActivity(), false, "获取已认证人员列表");
			mModel.getAuthenticationUserList();
		}
		
		else {
			ArbitrateTakeIDCardActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
		}
	}
	
	@Override
	public void getAuthenticationUserListSuccess(ResponseData responseData) {
		LoadingProgressDialog.hide(getThisActivity());
		
		ArrayList<GetAuthenticationUserListResponse.CacheCasePeople> cacheCasePeopleArrayList = (ArrayList<GetAuthenticationUserListResponse.CacheCasePeople>) responseData.getBody();
		
		// When no authenticated people come back, capture starts directly. Otherwise the user
		// chooses from the returned list first.
		if(StringUtils.isEmpty(cacheCasePeopleArrayList)) {
			ArbitrateTakeIDCardActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
		}
		
		else {
			ArbitrateAuthenticationUserListActivity.start(getThisActivity(), summitCasePeopleInfo, cacheCasePeopleArrayList);
		}
	}
	
	@Override
	public void getAuthenticationUserListFail(ResponseData responseData) {
		// On failure the user stays on this screen and can tap again.
		LoadingProgressDialog.hide(getThisActivity());
		ToastUtil.showLongToast(responseData.getMessage());
	}

	
}
