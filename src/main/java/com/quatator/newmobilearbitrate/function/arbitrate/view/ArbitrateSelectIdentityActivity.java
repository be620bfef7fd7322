/*
 * Gates entry to an identity-selection screen and then routes the chosen identity onward. The
 * static startActivity fills a missing applyId and code with an MD5 of a random UUID. For new
 * cases it may first require a contract amount dialog or a bank QR scan, depending on client
 * settings. Each satisfied prerequisite sets a flag on SummitCasePeopleInfo and calls
 * startActivity again, until no branch applies and skipActivity launches the screen. Once open,
 * the screen clears the model's cached arbitrate data and lists the identities it was given. A tap
 * records the person type, then sends company identities to bailee company selection and others to
 * ID card capture, via the authenticated-user list when that setting is on.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import cn.almevik.javasupport.codec.CodecUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.AppClientSetting;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetAuthenticationUserListResponse;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.commom.dialog.DialogUtils;
import com.quatator.newmobilearbitrate.commom.dialog.InputContractAmountDialog;
import com.quatator.newmobilearbitrate.function.affirm.bean.Identity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.arbitrate.model.ArbitrateSelectIdentityModel;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateSelectIdentityPresenter;
import com.quatator.newmobilearbitrate.function.scancode.view.ScanCodeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ArbitrateSelectIdentityActivity extends AppMVPBaseActivity<ArbitrateSelectIdentityPresenter.View, ArbitrateSelectIdentityModel> implements ArbitrateSelectIdentityPresenter.View {
	
	private RecyclerView recyclerView;
	private AppRowAdapter appRowAdapter;
	
	private List<Identity> identitys = new ArrayList<>();
	
	private SummitCasePeopleInfo summitCasePeopleInfo;
	
	
	/**
	 * May re-enter itself several times. Context is cast to FragmentActivity when the contract
	 * amount dialog is shown, so a plain Context fails on that path.
	 */
	public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo, ArrayList<Identity> identities) {
		// Ids are generated only when empty, so re-entry keeps the ones from the first pass.
		if (StringUtils.strictNullOrEmpty(summitCasePeopleInfo.getApplyId())) {
			String applyId = CodecUtils.md5Encode(UUID.randomUUID().toString());
			summitCasePeopleInfo.setApplyId(applyId);
		}
		
		
		if (StringUtils.strictNullOrEmpty(summitCasePeopleInfo.getCode())) {
			String code = CodecUtils.md5Encode(UUID.randomUUID().toString());
			summitCasePeopleInfo.setCode(code);
		}

		
		// Prerequisites are checked in order: contract amount first, then bank scan. Example: on a
		// new case with amount entry enabled and not yet done, the dialog opens. An input of "
		// 1000 " is stored as "1000" and the flag is set. The re-entry then skips this branch and
		// checks the scan setting.
		if(summitCasePeopleInfo.getIsNewCase() && AppClientSetting.isInputContractAmount() && !summitCasePeopleInfo.isInputContractAmount()) {
			inputContractAmount(context, new Callback<String>() {
				@Override
				public void execute(String amount) {
					if (StringUtils.notStrictNullOrEmpty(amount)) {
						summitCasePeopleInfo.setContractAmount(amount.trim());
						summitCasePeopleInfo.setInputContractAmount(true);
						
						ArbitrateSelectIdentityActivity.startActivity(context, summitCasePeopleInfo, identities);
					}

					else {
						// An empty amount does not relaunch, so the flow stops here until a
						// non-empty value is given.
						ToastUtil.showLongToast("合同金额不能为空");
					}
				}
			});
		}
		
		else if(summitCasePeopleInfo.getIsNewCase() && AppClientSetting.isScanBankJsonCode() == 1 && !summitCasePeopleInfo.isBankScanCode()) {
			DialogUtils.showScanCodeConfirmDialog(context, "扫描申明书上的二维码以确定分类信息。", new Callback() {
				@Override
				public void execute(Object result) {
					summitCasePeopleInfo.setBankScanCode(true);

					ArbitrateSelectIdentityActivity.startActivity(context, summitCasePeopleInfo, identities);
				}
			}, new Callback() {
				@Override
				public void execute(Object result) {
					ScanCodeActivity.startScanCodeSuccessSkipArbitrateSelectIdentityActivity(context, summitCasePeopleInfo, identities);
				}
			});
		}

		else if(summitCasePeopleInfo.getIsNewCase() && AppClientSetting.isScanBankJsonCode() == 2 && !summitCasePeopleInfo.isBankScanCode()) {
			ScanCodeActivity.startScanCodeSuccessSkipArbitrateSelectIdentityActivity(context, summitCasePeopleInfo, identities);
		}
		
		else {
			// Reached once every prerequisite is satisfied or does not apply to this case.
			skipActivity(context, summitCasePeopleInfo, identities);
		}
	}

	private static void inputContractAmount(Context context, Callback<String> callback) {
		InputContractAmountDialog inputContractAmountDialog = InputContractAmountDialog.start(null, "请输入所签署的合同金额", callback);
		inputContractAmountDialog.show(((FragmentActivity)context).getSupportFragmentManager(), null);
	}

	/**
	 * Extra keys must match those read in initIntentExtra.
	 */
	private static void skipActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo, ArrayList<Identity> identities) {
		Intent intent = new Intent(context, ArbitrateSelectIdentityActivity.class);
		intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
		intent.putParcelableArrayListExtra("identities", identities);
		context.startActivity(intent);
	}

	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectorcollector_layout);
		
		initIntentExtra();
		
		initNavigator();
		
		initView();
	}

	private void initIntentExtra() {
		summitCasePeopleInfo = getIntent().getParcelableExtra("summitCasePeopleInfo");
		// Replaces the empty default list with the one from the caller.
		identitys = getIntent().getParcelableArrayListExtra("identities");
		
		/**
		 * 清空之前订单缓存信息
		 */
		mModel.deleteArbitrate();
	}
	
	
	private void initView() {
		recyclerView = findView(R.id.recyclerView);
		appRowAdapter = new AppRowAdapter(getThisActivity());
		recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
		appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions map into identitys because the adapter is filled from that same list
				// below.
				Identity identity = identitys.get(position);
				// The person type is recorded before either route, so both next screens receive
				// it.
				summitCasePeopleInfo.setPersonType(identity.getPersonType());

				// The company screen runs its own ID card routing after a bailee is chosen.
				if(identity.isCompany()) {
					ArbitrateSelectBaileeCommpanyActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
				}

				else {
					if (summitCasePeopleInfo.getIsNewCase()) {
						gotoArbitrateTakeIDCardActivity();
					}

					else {
						// For a case that is not new, the person is flagged as newly added to that
						// case.
						summitCasePeopleInfo.setIsNewCasePeople(true);
						gotoArbitrateTakeIDCardActivity();
					}
				}
			}
		});
		recyclerView.setAdapter(appRowAdapter);
		
		// Rows are added after the listener and adapter are set, then the whole list is redrawn.
		appRowAdapter.addIdentityList(identitys);
		appRowAdapter.notifyDataSetChanged();
	}
	
	
	private void initNavigator() {
		getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		getNavigationBar().setCenterContainerFullWidth();
		setTitle("身份选择");
	}
	
	
	@Override
	public void gotoArbitrateTakeIDCardActivity() {
		// With this setting on, the next screen depends on an asynchronous fetch answered by the
		// two callbacks below.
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
		// On failure the user stays on this screen and can tap an identity again.
		LoadingProgressDialog.hide(getThisActivity());
		ToastUtil.showLongToast(responseData.getMessage());
	}

}
