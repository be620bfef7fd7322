/*
 * Lets the user pick the entrusting organization for the case person being submitted. onCreate
 * reads the SummitCasePeopleInfo extra, sets up the list and pull-to-refresh, and fetches the
 * organization list; pulling down repeats the same fetch. A successful response replaces the
 * adapter's rows, and tapping a row writes that organization's id and name into the person info.
 * The updated info then goes to petition capture for person types "02" and "05", and to ID card
 * capture for any other type.
 */
package com.quatator.newmobilearbitrate.function.confirm.view;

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
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.function.affirm.bean.Other;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.confirm.model.ConfirmSelectBaileeCompanyModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmSelectBaileeCompanyPresenter;
import com.quatator.newmobilearbitrate.function.login.bean.Organization;

import java.util.List;

/**
 * 委托方单位 选择界面
 */
public class ConfirmSelectBaileeCommpanyActivity extends AppMVPBaseActivity<ConfirmSelectBaileeCompanyPresenter.View,
        ConfirmSelectBaileeCompanyModel> implements ConfirmSelectBaileeCompanyPresenter.View {

    /**
     * 列表展示
     */
    private RecyclerView recyclerView;

    /**
     * 刷新列表
     */
    private PtrClassicFrameLayout ptrClassicFrameLayout;

    /**
     * recyclerView的Adapter
     */
    private AppRowAdapter appRowAdapter;

    /**
     * Last list returned by the server; its indexes match the adapter rows, and the item click
     * reads from it.
     */
    private List<Organization> organizations;

    /**
     * 传递过来的数据
     */
    private SummitCasePeopleInfo summitCasePeopleInfo;
    /**
     * @param context
     * @param summitCasePeopleInfo 待提交的当事人信息
     */
    public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo){
        // The extra key must match the one read in initIntentExtra.
        Intent intent = new Intent(context, ConfirmSelectBaileeCommpanyActivity.class);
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
        // Fetched only after initView, because the callbacks use the adapter and the refresh
        // layout.
        getOrganizationList();
    }
    private void initIntentExtra(){
        summitCasePeopleInfo = getIntent().getParcelableExtra("summitCasePeopleInfo");
    }

    private void initView(){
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Other other = new Other();
                // A new Other holding only the organization id replaces the person's previous one,
                // and the person's name is overwritten with the organization name.
                other.setReservePeopleId(organizations.get(i).getId());
                summitCasePeopleInfo.setOther(other);
                summitCasePeopleInfo.setName(organizations.get(i).getName());
                // For example, type "05" goes straight to the petition page, while type "01" is
                // marked as a new case person and goes to ID card capture.
                if(summitCasePeopleInfo.getPersonType().equals("02")||summitCasePeopleInfo.getPersonType().equals("05")) {
                    gotoTakeArbitratePetitionActivity();
                }else {
                    summitCasePeopleInfo.setIsNewCasePeople(true);
                    gotoTakeIDCardActivity();
                }
            }
        });
    }
    /**
     * 初始化导航栏
     */
    private void initNavigator(){
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("委托方选择");
    }

    @Override
    public void getOrganizationList() {
        LoadingProgressDialog.show(getThisActivity(), false, "获取机构列表中");
        // The list requested is the one for the organization id held by the model.
        mModel.getOrganizationList(mModel.getOrganizationId());
    }

    @Override
    public void onGetOrganizationListSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ptrClassicFrameLayout.refreshComplete();
        // On the first load the list is still null, so there is nothing to clear; on later loads
        // the old rows are removed so a refresh does not duplicate them.
        if(organizations != null){
            appRowAdapter.clear();
            organizations.clear();
        }
        // The body is cast to a list of Organization without checking, so the model must return
        // that type.
        organizations = (List<Organization>) responseData.getBody();
        appRowAdapter.addOrganizationList(organizations);
        appRowAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetOrganizationListFailed(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The refresh indicator is stopped on failure as well, so pull-to-refresh can be tried
        // again.
        ptrClassicFrameLayout.refreshComplete();
        ToastUtil.showShortToast(responseData.getMessage());
    }

    @Override
    public void gotoTakeArbitratePetitionActivity() {
        ConfirmTakeArbitratePetitionActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
    }

    @Override
    public void gotoTakeIDCardActivity(){
        ConfirmTakeIDCardActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
    }
}
