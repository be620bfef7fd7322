/*
 * Lets the user pick one already-authenticated person for a case from a list, or skip the choice,
 * and then moves on to the next capture screen. start() packs the case person info and the cached
 * people list into the intent, and onCreate reads them back before building the rows. Tapping a
 * row shows a loading dialog and asks the model for that person's details. The presenter View
 * callbacks then close the dialog and show the server message. On success, or when the skip button
 * is pressed, the selection flag is written and gotoNextActivity picks the next screen from the
 * new-case and selection flags.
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
import android.widget.Button;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetAuthenticationUserListResponse;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.model.CarLoanAuthenticationUserDetailModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarloanAuthenticationUserDetailPresenter;

import java.util.ArrayList;

public class CarLoanAuthenticationUserListActivity extends AppMVPBaseActivity<CarloanAuthenticationUserDetailPresenter.View,
        CarLoanAuthenticationUserDetailModel>
        implements CarloanAuthenticationUserDetailPresenter.View {
    private RecyclerView rvMain;
    private AppRowAdapter appRowAdapter;
    private Button btNoSelect;

    /**
     * Received from the intent, changed here through its selection and new-case-people flags, and
     * then passed on to whichever screen comes next.
     */
    private SummitCasePeopleInfo summitCasePeopleInfo;
    /**
     * Row positions in the adapter follow this list's order, so the clicked index is used directly
     * as an index into this list.
     */
    private ArrayList<GetAuthenticationUserListResponse.CacheCasePeople> cacheCasePeopleArrayList;

    /**
     * The extra keys used here must match the ones read back in initIntentExtra.
     */
    public static void start(Context context, SummitCasePeopleInfo summitCasePeopleInfo,
                             ArrayList<GetAuthenticationUserListResponse.CacheCasePeople> cacheCasePeopleArrayList) {
        Intent intent = new Intent(context, CarLoanAuthenticationUserListActivity.class);
        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
        intent.putExtra("cacheCasePeopleArrayList", cacheCasePeopleArrayList);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_user_list_layout);
        // Must run before initView, because initView fills the rows from cacheCasePeopleArrayList
        // and the click handlers read summitCasePeopleInfo.
        initIntentExtra();
        initNavigator();
        initView();
    }

    private void initIntentExtra() {
        Intent intent = getIntent();
        summitCasePeopleInfo = intent.getParcelableExtra("summitCasePeopleInfo");
        // The cast relies on start() having stored an ArrayList under this key.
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
        setTitle( "选择已验证人员");
    }

    private void initView() {
        rvMain = findView(R.id.rv_main);
        appRowAdapter = new AppRowAdapter(getThisActivity());
        rvMain.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        rvMain.setAdapter(appRowAdapter);

        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LoadingProgressDialog.show(getThisActivity(), false, "获取已认证人员信息...");
                // Index i is valid for this list because the rows were added from the same list,
                // in the same order.
                mModel.getAuthenticationUserDetail(summitCasePeopleInfo, cacheCasePeopleArrayList.get(i));
            }
        });

        // Rows are added after the listener is attached, and notifyDataSetChanged makes the
        // RecyclerView draw them.
        appRowAdapter.addCacheCasePeopleRow(cacheCasePeopleArrayList);
        appRowAdapter.notifyDataSetChanged();

        btNoSelect = findView(R.id.bt_no_select);
        btNoSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records that no authenticated person was chosen, so gotoTakeIDCardActivity sends
                // the user to ID card capture.
                summitCasePeopleInfo.setSelectAuthenticationUser(false);
                gotoNextActivity();
            }
        });
    }

    @Override
    public void getAuthenticationUserDetailSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
        summitCasePeopleInfo.setSelectAuthenticationUser(true);
        gotoNextActivity();
    }

    @Override
    public void getAuthenticationUserDetailFail(ResponseData responseData) {
        // On failure the screen stays open, so the user can tap another row or press skip.
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }

    /**
     * Routing: a new case always goes to the arbitration petition screen. Otherwise the person is
     * flagged as a new case person and sent on by the selection flag, for example selected true
     * leads to the protocol book screen.
     */
    private void gotoNextActivity() {
        if (summitCasePeopleInfo.getIsNewCase()) {
            gotoTakeArbitratePetitionActivity();
        }else {
            summitCasePeopleInfo.setIsNewCasePeople(true);
            gotoTakeIDCardActivity();
        }
    }

    public void gotoTakeArbitratePetitionActivity() {
        CarLoanTakeArbitratePetitionActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
    }

    public void gotoTakeIDCardActivity(){
        // A selected authenticated user skips ID card capture. Without a selection, the ID card
        // screen opens.
        if (summitCasePeopleInfo.isSelectAuthenticationUser()){
            CarLoanTakeProtocolBookActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
        }else {
            CarLoanTakeIDCardActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
        }
    }
}
