/*
 * Lets the user pick one already verified person from a list passed in by the caller, or skip the
 * choice, and then moves on to the next capture step for the case. Picking a row shows a loading
 * dialog and asks the model for that person's details. The success callback hides the dialog,
 * marks the shared SummitCasePeopleInfo as having a selected user and navigates. The failure
 * callback only hides the dialog and shows the message. Skipping clears the flag and navigates the
 * same way. gotoNextActivity chooses the next screen from the new-case flag and the selection
 * flag.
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
import android.widget.Button;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetAuthenticationUserListResponse;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.model.AffirmAuthenticationUserDetailModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmAuthenticationUserDetailPresenter;

import java.util.ArrayList;

/**
 * 选择已验证人员列表
 */
public class AffirmAuthenticationUserListActivity
        extends AppMVPBaseActivity<AffirmAuthenticationUserDetailPresenter.View, AffirmAuthenticationUserDetailModel>
        implements AffirmAuthenticationUserDetailPresenter.View
{
    private RecyclerView rvMain;
    private AppRowAdapter appRowAdapter;
    private Button btNoSelect;

    /**
     * Shared state for the whole flow: its selection and new-case-person flags are written here
     * just before it is handed to the next screen.
     */
    private SummitCasePeopleInfo summitCasePeopleInfo;
    /**
     * Rows are built from this same list in initView, so an adapter position is also an index into
     * it.
     */
    private ArrayList<GetAuthenticationUserListResponse.CacheCasePeople> cacheCasePeopleArrayList;

    /**
     * The extra keys must match the ones read in initIntentExtra; the info goes in as a Parcelable
     * and the list as a Serializable.
     */
    public static void start(Context context, SummitCasePeopleInfo summitCasePeopleInfo,
                             ArrayList<GetAuthenticationUserListResponse.CacheCasePeople> cacheCasePeopleArrayList)
    {
        Intent intent = new Intent(context, AffirmAuthenticationUserListActivity.class);
        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
        intent.putExtra("cacheCasePeopleArrayList", cacheCasePeopleArrayList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_user_list_layout);

        // This must run before initView, which reads both extras to build the rows and click
        // handlers.
        initIntentExtra();
        initNavigator();
        initView();
    }

    private void initIntentExtra()
    {
        Intent intent = getIntent();
        summitCasePeopleInfo = intent.getParcelableExtra("summitCasePeopleInfo");
        cacheCasePeopleArrayList = (ArrayList<GetAuthenticationUserListResponse.CacheCasePeople>)intent.getSerializableExtra("cacheCasePeopleArrayList");

    }

    private void initNavigator()
    {
        getLeftButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        getNavigationBar().setCenterContainerFullWidth();
        setTitle("选择已验证人员");
    }

    private void initView()
    {
        rvMain = findView(R.id.rv_main);
        appRowAdapter = new AppRowAdapter(getThisActivity());
        rvMain.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        rvMain.setAdapter(appRowAdapter);
        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The dialog stays up until one of the two callbacks below hides it.
                LoadingProgressDialog.show(getThisActivity(), false, "获取已认证人员信息...");
                mModel.getAuthenticationUserDetail(summitCasePeopleInfo, cacheCasePeopleArrayList.get(position));
            }
        });

        appRowAdapter.addCacheCasePeopleRow(cacheCasePeopleArrayList);
        appRowAdapter.notifyDataSetChanged();

        btNoSelect = findView(R.id.bt_no_select);
        btNoSelect.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Skip path: clearing the flag makes gotoTakeIDCardActivity open the ID card
                // screen instead of the protocol book screen.
                summitCasePeopleInfo.setSelectAuthenticationUser(false);
                gotoNextActivity();
            }
        });
    }


    @Override
    public void getAuthenticationUserDetailSuccess(ResponseData responseData)
    {
        LoadingProgressDialog.hide(getThisActivity());
        // The server message is shown on success as well as on failure.
        ToastUtil.showLongToast(responseData.getMessage());

        // The flag is set only after the details load, so a failed request leaves the user on this
        // list to retry or skip.
        summitCasePeopleInfo.setSelectAuthenticationUser(true);
        gotoNextActivity();
    }

    @Override
    public void getAuthenticationUserDetailFail(ResponseData responseData)
    {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }

    private void gotoNextActivity()
    {
        // New case: go to the petition photo step. Otherwise the person is marked as a new case
        // person and sent to the ID or protocol step.
        if (summitCasePeopleInfo.getIsNewCase())
        {
            gotoTakeArbitratePetitionActivity();
        } else
        {
            summitCasePeopleInfo.setIsNewCasePeople(true);
            gotoTakeIDCardActivity();
        }
    }

    public void gotoTakeArbitratePetitionActivity()
    {
        AffirmTakeArbitratePetitionActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
    }

    public void gotoTakeIDCardActivity()
    {
        // Example: a picked row sets the flag to true and opens the protocol book screen. The skip
        // button sets it to false and opens the ID card screen.
        if (summitCasePeopleInfo.isSelectAuthenticationUser())
        {
            AffirmTakeProtocolBookActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
        } else
        {
            AffirmTakeIDCardActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
        }
    }
}
