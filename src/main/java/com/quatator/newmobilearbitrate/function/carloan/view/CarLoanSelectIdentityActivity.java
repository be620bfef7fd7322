/*
 * Shows the identities handed in by the caller and sends the user on according to the one tapped.
 * Tapping a row copies that identity's person type onto the shared case info and routes it. A
 * company identity opens the trustee-company screen. Any other identity either asks the model for
 * the authenticated-user list, when AppClientSetting enables that step, or goes straight to the
 * next step. That next step depends on whether the case is new. The model replies through
 * getAuthenticationUserListSuccess or getAuthenticationUserListFail, and each of these closes the
 * loading dialog opened before the request.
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

import cn.almevik.javasupport.codec.CodecUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.AppClientSetting;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetAuthenticationUserListResponse;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.function.affirm.bean.Identity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.model.CarLoanSelectIdentityModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanSelectIdentityPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 身份选择
 */
public class CarLoanSelectIdentityActivity extends AppMVPBaseActivity<CarLoanSelectIdentityPresenter.View, CarLoanSelectIdentityModel> implements CarLoanSelectIdentityPresenter.View {

    private RecyclerView recyclerView;

    //身份信息集合
    private List<Identity> identitys = new ArrayList<>();

    //案件信息
    private SummitCasePeopleInfo summitCasePeopleInfo;

    private AppRowAdapter appRowAdapter;

    /**
     * Fills a missing applyId or code with the MD5 of a random UUID before packing the case info.
     * It writes into the caller's own object, so the caller also sees the generated values.
     */
    public static void startActivity(Context context,SummitCasePeopleInfo summitCasePeopleInfo,ArrayList<Identity> identities) {
        if(StringUtils.strictNullOrEmpty(summitCasePeopleInfo.getApplyId())) {
            String applyId = CodecUtils.md5Encode(UUID.randomUUID().toString());
            summitCasePeopleInfo.setApplyId(applyId);
        }
        if(StringUtils.strictNullOrEmpty(summitCasePeopleInfo.getCode())) {
            String code = CodecUtils.md5Encode(UUID.randomUUID().toString());
            summitCasePeopleInfo.setCode(code);
        }
        Intent intent = new Intent(context,CarLoanSelectIdentityActivity.class);
        // These extra keys must match the ones read back in initIntentExtra.
        intent.putExtra("summitCasePeopleInfo",summitCasePeopleInfo);
        intent.putParcelableArrayListExtra("identities",identities);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectorcollector_layout);
        this.initIntentExtra();
        this.initNavigator();
        this.initView();
    }

    private void initIntentExtra() {
        this.summitCasePeopleInfo = getIntent().getParcelableExtra("summitCasePeopleInfo");
        // Replaces the empty default list with the caller's list. Row positions in the click
        // handler index into this list.
        this.identitys = getIntent().getParcelableArrayListExtra("identities");
        // Runs on every creation of this screen, before any identity can be chosen.
        mModel.deleteCarLoan();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        recyclerView = findView(R.id.recyclerView);
        appRowAdapter = new AppRowAdapter(getThisActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on the adapter rows being in the same order as identitys, which holds
                // because the rows are added from this same list below.
                Identity identity =identitys.get(position);
                // The person type is set before branching, so both the company path and the person
                // path carry it forward.
                summitCasePeopleInfo.setPersonType(identity.getPersonType());
                if(identity.isCompany()) {
                    CarLoanSelectBaileeCommpanyActivity.startActivity(getThisActivity(),summitCasePeopleInfo);
                }
                else {
                    gotoSelectAuthenticationUserActivity();
                }
            }
        });
        recyclerView.setAdapter(appRowAdapter);
        appRowAdapter.addIdentityList(identitys);
        // The rows are added after the adapter is attached, so the RecyclerView is told to redraw
        // them.
        appRowAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化控件导航栏
     */

    private  void  initNavigator(){
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getNavigationBar().setCenterContainerFullWidth();
        setTitle("身份选择");
    }

    /**
     * 选择已认证人员
     */

    public void gotoSelectAuthenticationUserActivity() {
        // When the setting is off, no request is made and no dialog is shown.
        if(AppClientSetting.isSelectAuthenticationUser()) {
            LoadingProgressDialog.show(getThisActivity(),false,"获取已认证人员列表");
            mModel.getAuthenticationUserList();
        }
        else {
            gotoNextActivity();
        }
    }

    private void gotoNextActivity() {
        // A new case continues to the petition photo. Otherwise the person is flagged as new to
        // the case and the ID-card photo comes next.
        if(summitCasePeopleInfo.getIsNewCase()) {
            gotoTakeArbitratePetitionActivity();
        }
        else {
            summitCasePeopleInfo.setIsNewCasePeople(true);
            gotoTakeIDCardActivity();
        }
    }

    @Override
    public void gotoTakeArbitratePetitionActivity() {
        CarLoanTakeArbitratePetitionActivity.startActivity(getThisActivity(),summitCasePeopleInfo);
    }

    @Override
    public void gotoTakeIDCardActivity() {
        CarLoanTakeIDCardActivity.startActivity(getThisActivity(),summitCasePeopleInfo);
    }

    @Override
    public void getAuthenticationUserListSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The response body is cast to a list of cached case people.
        ArrayList<GetAuthenticationUserListResponse.CacheCasePeople> cacheCasePeopleArrayList = (ArrayList<GetAuthenticationUserListResponse.CacheCasePeople>) responseData.getBody();
        // When StringUtils.isEmpty reports no authenticated users, the flow continues as if the
        // list step were disabled. Otherwise the user picks from that list.
        if(StringUtils.isEmpty(cacheCasePeopleArrayList)) {
            gotoNextActivity();
        }
        else {
            CarLoanAuthenticationUserListActivity.start(getThisActivity(),summitCasePeopleInfo,cacheCasePeopleArrayList);
        }
    }

    @Override
    public void getAuthenticationUserListFail(ResponseData responseData) {
        // On failure the user stays on this screen with the server message, so tapping an identity
        // again retries the request.
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }
}
