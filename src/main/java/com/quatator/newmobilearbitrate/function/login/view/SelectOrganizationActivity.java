/*
 * Loads the organizations tied to the saved phone number, lets the user pick one, then fetches
 * that user's info for the chosen organization and routes to the next screen. onCreate first
 * clears saved user info, then requests the list; the list and user-info requests each end in one
 * of the success or failure callbacks below. The chosen organization lives in OrganizationManager,
 * and the user-info request reads its id from there, so it must be saved first. The organizations
 * field holds the same entries the adapter shows, so a tapped row's position indexes the matching
 * organization.
 */
package com.quatator.newmobilearbitrate.function.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.cptr.PtrClassicFrameLayout;
import cn.almevik.uilib.cptr.PtrDefaultHandler;
import cn.almevik.uilib.cptr.PtrFrameLayout;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.BaseTabActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetOrganizationListResponse;
import com.quatator.newmobilearbitrate.cache.OrganizationManager;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.function.login.bean.Organization;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;
import com.quatator.newmobilearbitrate.function.login.model.SelectOrganizationModel;
import com.quatator.newmobilearbitrate.function.login.presenter.SelectOrganizationPresenter;

import java.util.List;

/**
 * description : 选择机构
 */

public class SelectOrganizationActivity extends AppMVPBaseActivity<SelectOrganizationPresenter.View,SelectOrganizationModel> implements SelectOrganizationPresenter.View{

    private RecyclerView recyclerView;
    private AppRowAdapter appRowAdapter;
    /**
     * Holds the list from the last successful response and is null until then. Row click positions
     * index into it, so it must keep the same order as the adapter's rows.
     */
    private List<Organization> organizations;
    private PtrClassicFrameLayout ptrClassicFrameLayout;

    public static void startActivity(Context context){
        Intent intent=new Intent(context,SelectOrganizationActivity.class);
        context.startActivity(intent);
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectorganization_layout);
        initNavigator();
        initView();//初始化组件view
        // Drops any previously saved user info, so only the info fetched after an organization is
        // chosen ends up saved.
        mModel.clearUserInfoFromSp();
        getOrganizationList();//获取机构列表返回机构集合
    }

    //初始化组件view
    private void initView() {
        recyclerView= findView(R.id.recyclerView);
        appRowAdapter=new AppRowAdapter(getThisActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        recyclerView.setAdapter(appRowAdapter);
        ptrClassicFrameLayout= findView(R.id.ptrLayout);
        // Pull-to-refresh reloads the list; both list callbacks call refreshComplete to end the
        // pull animation.
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getOrganizationList();
            }
        });
        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The organization is saved before getUserInfo because getUserInfo reads its id
                // back from OrganizationManager.
                OrganizationManager.get().saveOrganization(organizations.get(position));
                getUserInfo();
            }
        });

    }

    private void initNavigator() {
        getLeftButton().setVisibility(View.GONE);
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("机构选择");
    }


    /**
     * 获取机构列表返回机构集合
     */
    @Override
    public void getOrganizationList() {
        // The dialog stays up until onGetOrganizationListSuccess or onGetOrganizationListFailed
        // hides it.
        LoadingProgressDialog.show(getThisActivity(),false,"获取机构列表中");
        mModel.getOrganizationList(mModel.getUserPhoneFormSp());
    }

    /**
     * 获取用户信息后，判断，用户类别
     */
    @Override
    public void getUserInfo() {
        LoadingProgressDialog.show(getThisActivity(),false,"获取用户信息");
        mModel.getUserInfo(OrganizationManager.get().getOrganization().getId(),mModel.getUserPhoneFormSp());
    }

    @Override
    public void onGetOrganizationListSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ptrClassicFrameLayout.refreshComplete();
        // On a reload, the old rows and the old list are cleared before the new list is added, so
        // the adapter does not show entries twice.
        if (organizations!=null){
            appRowAdapter.clear();
            organizations.clear();
        }
        organizations=((GetOrganizationListResponse.Organizations)responseData.getBody()).getOrganizations();
        appRowAdapter.addOrganizationList(organizations);
        appRowAdapter.notifyDataSetChanged();

        // With exactly one organization it is chosen automatically, and getUserInfo is called on
        // the model directly, so no loading dialog is shown for that request. With zero
        // organizations the list stays empty until a refresh.
        if (organizations.size()==1){
            //如果就一个机构则，默认选择该机构
            OrganizationManager.get().saveOrganization(organizations.get(0));
            mModel.getUserInfo(OrganizationManager.get().getOrganization().getId(),mModel.getUserPhoneFormSp());
        }
    }

    @Override
    public void onGetOrganizationListFailed(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ptrClassicFrameLayout.refreshComplete();
        ToastUtil.showShortToast(responseData.getMessage());
    }

    @Override
    public void onGetUserInfoSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        UserInfo userInfo=(UserInfo) responseData.getBody();
        // With a null body nothing is saved and the screen stays. Self-collectors go straight to
        // the tab screen; all other users go to collector selection with both flags set to true.
        if (userInfo!=null){
            mModel.saveUserInfoToSp(userInfo);
            if (userInfo.isSelfCollector()){
                BaseTabActivity.startActivity(getThisActivity());
            }else {
                SelectCollectorActivity.startActivity(getThisActivity(),true,true);
            }
        }
    }

    @Override
    public void onGetUserInfoFailed(ResponseData responseData) {
        // On failure the user stays here and can tap an organization again.
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast(responseData.getMessage());
    }
}
