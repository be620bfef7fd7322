/*
 * Lets the user choose an organization as the entrusting party, then routes to the next step of
 * the case flow. On create and on pull-to-refresh, it loads the organization list for the model's
 * organization id. The loaded list is stored in organizations and shown through AppRowAdapter.
 * Tapping a row records that organization's id as the reserve person in a new Other attached to
 * summitCasePeopleInfo. If AppClientSetting asks for it, the activity then fetches
 * already-authenticated users. A non-empty list opens the authentication user list screen. An
 * empty list, or the setting being off, leads to the petition photo step for a new case, or the ID
 * card step otherwise.
 */
package com.quatator.newmobilearbitrate.function.affirm.view;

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
import com.quatator.newmobilearbitrate.function.affirm.model.AffirmSelectBaileeCompanyModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmSelectBaileeCompanyPresenter;
import com.quatator.newmobilearbitrate.function.login.bean.Organization;

import java.util.ArrayList;
import java.util.List;

public class AffirmSelectBaileeCommpanyActivity extends AppMVPBaseActivity<AffirmSelectBaileeCompanyPresenter.View, AffirmSelectBaileeCompanyModel> implements AffirmSelectBaileeCompanyPresenter.View {


    private RecyclerView recyclerView;
    private AppRowAdapter appRowAdapter;
    /**
     * Replaced on every successful load. The click handler indexes it by adapter position, so it
     * must stay in the same order as the rows given to appRowAdapter.
     */
    private List<Organization> organizations;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    //如果步骤走到这里，则说选择的是机构
    private SummitCasePeopleInfo summitCasePeopleInfo;

    //启动Activity
    public static void startActivity(Context context,SummitCasePeopleInfo summitCasePeopleInfo) {
        Intent intent = new Intent(context, AffirmSelectBaileeCommpanyActivity.class);
        // The key must match the one read in initIntentExtra.
        intent.putExtra("summitCasePeopleInfo",summitCasePeopleInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectorganization_layout);
        initIntentExtra();
        initNavigator();
        initView();
        // Runs after initView because the load callbacks use appRowAdapter and
        // ptrClassicFrameLayout.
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
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Pull-to-refresh reuses the same load and callbacks as the first load.
                getOrganizationList();
            }
        });
        
        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A fresh Other on each tap replaces any earlier selection.
                Other other = new Other();
                // The tapped position i picks the organization. For example, tapping the third row
                // stores organizations.get(2).getId().
                other.setReservePeopleId(organizations.get(i).getId());
                summitCasePeopleInfo.setOther(other);
                gotoSelectAuthenticationUserActivity();
            }
        });
        
    }
    
    //初始化标题栏等控件
    private void initNavigator() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("委托方选择");
        
    }
    public void gotoSelectAuthenticationUserActivity() {
        
        // When the setting is off, no network call is made and the flow goes straight on.
        if (AppClientSetting.isSelectAuthenticationUser()){
            LoadingProgressDialog.show(getThisActivity(), false,"获取已认证人员列表");
            mModel.getAuthenticationUserList();
        }else{
            gotoNextActivity();
        }
    }
    
    private void gotoNextActivity(){
        // A new case continues to the petition photo step. An existing case marks this person as
        // newly added and goes to the ID card step.
        if (summitCasePeopleInfo.getIsNewCase()) {
        
            gotoTakeArbitratePetitionActivity();
        
        } else {
            summitCasePeopleInfo.setIsNewCasePeople(true);
            gotoTakeIDCardActivity();
            
        }
    }
    
    @Override
    public void getOrganizationList() {
        LoadingProgressDialog.show(getThisActivity(), false,"获取机构列表中");
        // The organization id comes from the model itself.
        mModel.getOrganizationList(mModel.getOrganizationId());
    }
    
    
    @Override
    public void onGetOrganizationListSuccess(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());
        // Called on every result, including the first load that pull-to-refresh did not start.
        ptrClassicFrameLayout.refreshComplete();
        // On the first load organizations is null, so there is nothing to clear.
        if(organizations != null) {
            appRowAdapter.clear();
            organizations.clear();
        }
        // Unchecked cast: the success body is assumed to be a list of Organization.
        organizations = (List<Organization>) result.getBody();
        appRowAdapter.addOrganizationList(organizations);
        appRowAdapter.notifyDataSetChanged();
    
    }
    
    @Override
    public void onGetOrganizationListFailed(ResponseData errorInfo) {
        LoadingProgressDialog.hide(getThisActivity());
        ptrClassicFrameLayout.refreshComplete();
        ToastUtil.showShortToast(errorInfo.getMessage());
        
    }
    
    @Override
    public void gotoTakeArbitratePetitionActivity() {
        AffirmTakeArbitratePetitionActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
    }
    
    @Override
    public void gotoTakeIDCardActivity() {
        AffirmTakeIDCardActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
    }

    @Override
    public void getAuthenticationUserListSuccess(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());
        ArrayList<GetAuthenticationUserListResponse.CacheCasePeople> cacheCasePeopleArrayList = (ArrayList<GetAuthenticationUserListResponse.CacheCasePeople>) result.getBody();
        // An empty result, as judged by StringUtils.isEmpty, skips the choice screen and continues
        // the flow.
        if (StringUtils.isEmpty(cacheCasePeopleArrayList)){
            gotoNextActivity();
        }else{
            AffirmAuthenticationUserListActivity.start(getThisActivity(),summitCasePeopleInfo,cacheCasePeopleArrayList);
        }
    }

    @Override
    public void getAuthenticationUserListFail(ResponseData errorInfo) {
        // On failure the user stays here and can tap a row again to retry.
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(errorInfo.getMessage());
    }
    
}
