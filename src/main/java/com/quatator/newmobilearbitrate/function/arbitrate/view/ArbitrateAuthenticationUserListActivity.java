/*
 * Shows the already-verified people handed in by the caller as a list, and lets the user either
 * pick one or skip choosing. Picking a row shows a blocking loading dialog and asks the model for
 * that person's details, combined with the case-person info received with the list. The reply
 * comes back through the success and failure callbacks: both hide the dialog and toast the server
 * message, and only success moves on to the hand-arbitration screen. The skip button goes straight
 * to the ID-card capture screen with the same case-person info.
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
import android.widget.Button;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetAuthenticationUserListResponse;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.arbitrate.model.ArbitrateAuthenticationUserDetailModel;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateAuthenticationUserDetailPresenter;

import java.util.ArrayList;

public class ArbitrateAuthenticationUserListActivity extends AppMVPBaseActivity<ArbitrateAuthenticationUserDetailPresenter.View, ArbitrateAuthenticationUserDetailModel> implements ArbitrateAuthenticationUserDetailPresenter.View {

    private RecyclerView rvMain;
    private AppRowAdapter appRowAdapter;
    private ArrayList<GetAuthenticationUserListResponse.CacheCasePeople> cacheCasePeopleArrayList;
    private SummitCasePeopleInfo summitCasePeopleInfo;
    private Button btNoSelect;

    /**
     * The extra keys here must match the ones read in initIntentExtra. The info object travels as
     * a Parcelable and the list as a Serializable, so both must stay of those kinds.
     */
    public static void start(Context context, SummitCasePeopleInfo summitCasePeopleInfo, ArrayList<GetAuthenticationUserListResponse.CacheCasePeople> cacheCasePeopleArrayList) {
        Intent intent = new Intent(context, ArbitrateAuthenticationUserListActivity.class);
        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
        intent.putExtra("cacheCasePeopleArrayList", cacheCasePeopleArrayList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_user_list_layout);
        // Extras are read before initView, because the row click handler and the adapter fill both
        // use these fields.
        initIntentExtra();
        initNavigator();
        initView();
    }

    private void initIntentExtra() {
        Intent intent = getIntent();
        summitCasePeopleInfo = intent.getParcelableExtra("summitCasePeopleInfo");
        cacheCasePeopleArrayList = (ArrayList<GetAuthenticationUserListResponse.CacheCasePeople>) intent.getSerializableExtra("cacheCasePeopleArrayList");
    }

    private void initNavigator() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("选择已验证人员");
    }

    private void initView() {
        rvMain = findView(R.id.rv_main);
        // The adapter is created before the click listener and the rows are added, so every later
        // call on it has an instance to work on.
        appRowAdapter = new AppRowAdapter(getThisActivity());
        rvMain.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        rvMain.setAdapter(appRowAdapter);
        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LoadingProgressDialog.show(getThisActivity(), false, "获取已认证人员信息...");
                // The click position is used directly as an index into cacheCasePeopleArrayList,
                // so the adapter rows must keep the same order and count as that list.
                mModel.getAuthenticationUserDetail(summitCasePeopleInfo, cacheCasePeopleArrayList.get(i));
            }
        });
        appRowAdapter.addCacheCasePeopleRow(cacheCasePeopleArrayList);
        appRowAdapter.notifyDataSetChanged();
        btNoSelect = findView(R.id.bt_no_select);

        btNoSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArbitrateTakeIDCardActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
            }
        });
    }

    /**
     * Runs on a successful detail request: it closes the dialog opened by the row click before
     * toasting and navigating to the next screen.
     */
    @Override
    public void getAuthenticationUserDetailSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
        ArbitrateTakeHandArbitrateActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
    }

    @Override
    public void getAuthenticationUserDetailFail(ResponseData responseData) {
        // On failure the dialog is closed and the message shown, and the user stays on this list
        // to pick again or skip.
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }
}
