/*
 * Lets the user pick the entrusting organization for a new case person and then sends them to the
 * next capture step. The organization list is loaded on open and again on each pull-to-refresh,
 * and the shared organizations list backs the adapter rows. Tapping a row writes that
 * organization's id into a new Other on the SummitCasePeopleInfo. Routing continues through the
 * authenticated-user list when AppClientSetting enables it, and otherwise through
 * gotoNextActivity. gotoNextActivity chooses the petition photo step for a new case or the ID card
 * step for an existing one.
 */
package com.quatator.newmobilearbitrate.function.carloan.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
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
import com.quatator.newmobilearbitrate.function.affirm.bean.Other;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.model.CarLoanSelectBaileeCompanyModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanSelectBaileeCompanyPresenter;
import com.quatator.newmobilearbitrate.function.login.bean.Organization;

import java.util.ArrayList;
import java.util.List;

public class CarLoanSelectBaileeCommpanyActivity extends AppMVPBaseActivity<CarLoanSelectBaileeCompanyPresenter.View, CarLoanSelectBaileeCompanyModel> implements CarLoanSelectBaileeCompanyPresenter.View {

    public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo){
        Intent intent = new Intent(context, CarLoanSelectBaileeCommpanyActivity.class);
        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
        context.startActivity(intent);
    }

    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private RecyclerView recyclerView;
    private AppRowAdapter appRowAdapter;
    private List<Organization> organizations;

    private SummitCasePeopleInfo summitCasePeopleInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectorganization_layout);
        initIntentExtra();
        initNavigator();
        initView();
        // Loads the list right after the views exist, because the success callback uses the
        // adapter and the refresh layout.
        getOrganizationList();
    }

    private void initIntentExtra(){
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new Other replaces any earlier one on each tap, so only the last organization
                // chosen is kept.
                Other other = new Other();
                // The row position is used as an index into organizations, so the adapter rows
                // must stay in the same order as that list.
                other.setReservePeopleId(organizations.get(position).getId());
                summitCasePeopleInfo.setOther(other);
                gotoSelectAuthenticationUserActivity();
            }
        });
    }

    private void initNavigator() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("委托方选择");
    }

    /*获取机构列表*/
    @Override
    public void getOrganizationList() {
        LoadingProgressDialog.show(getThisActivity(),false, "获取机构列表中");
        // Asks for the organizations under the id the model supplies for the current organization.
        mModel.getOrganizationList(mModel.getOrganizationId());
    }

    @Override
    public void onGetOrganizationListSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ptrClassicFrameLayout.refreshComplete();
        // On the first load the list is still null and nothing is cleared. On a refresh both the
        // adapter rows and the old list are emptied, so rows are not appended twice.
        if(organizations != null){
            appRowAdapter.clear();
            organizations.clear();
        }
        // The body is cast to a list of Organization and becomes the list that row clicks index
        // into.
        organizations = (List<Organization>) responseData.getBody();
        appRowAdapter.addOrganizationList(organizations);
        appRowAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetOrganizationListFailed(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ptrClassicFrameLayout.refreshComplete();
        // The refresh spinner and dialog are stopped just as on success, and the old list, if any,
        // stays on screen.
        ToastUtil.showShortToast(responseData.getMessage());
    }

    /*
    跳转到已认证列表页
     */
    public void gotoSelectAuthenticationUserActivity() {
        // With the setting on, the next screen depends on the authenticated-user request. With it
        // off, the flow goes straight on.
        if(AppClientSetting.isSelectAuthenticationUser()){
            LoadingProgressDialog.show(getThisActivity(),false, "获取已认证人员列表");
            mModel.getAuthenticationUserList();
        }else {
            gotoNextActivity();
        }
    }



    private void gotoNextActivity(){
        // A new case goes to the petition photo step. For an existing case the person is marked as
        // newly added before the ID card step.
        if(summitCasePeopleInfo.getIsNewCase()){
            gotoTakeArbitratePetitionActivity();
        }else {
            summitCasePeopleInfo.setIsNewCasePeople(true);
            gotoTakeIDCardActivity();
        }
    }

    /*
    跳转到申请书拍照页
     */
    @Override
    public void gotoTakeArbitratePetitionActivity() {
        CarLoanTakeArbitratePetitionActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
    }

    /*
    跳转到身份证拍照页
     */
    @Override
    public void gotoTakeIDCardActivity() {
        CarLoanTakeIDCardActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
    }

    @Override
    public void getAuthenticationUserListSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ArrayList<GetAuthenticationUserListResponse.CacheCasePeople> cacheCasePeopleArrayList = (ArrayList<GetAuthenticationUserListResponse.CacheCasePeople>) responseData.getBody();
        // When no authenticated users come back, the flow continues as if the setting were off.
        // Otherwise the user list screen takes the same SummitCasePeopleInfo and the list.
        if(StringUtils.isEmpty(cacheCasePeopleArrayList)){
            gotoNextActivity();
        }else {
            CarLoanAuthenticationUserListActivity.start(getThisActivity(), summitCasePeopleInfo, cacheCasePeopleArrayList);
        }
    }

    @Override
    public void getAuthenticationUserListFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // Only a message is shown, and the user stays on this screen and can tap a row again to
        // retry.
        ToastUtil.showLongToast(responseData.getMessage());
    }
}
