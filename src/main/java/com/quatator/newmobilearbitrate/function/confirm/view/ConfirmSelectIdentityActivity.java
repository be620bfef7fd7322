/*
 * Lets the user choose an identity for a case-people record and sends them to the next capture
 * step for that identity. The static entry point first fills a missing apply id and code with MD5
 * hashes of random UUIDs. For a new case where the client setting asks for a loan amount that has
 * not been entered yet, it also collects the amount through a dialog before the screen opens. Once
 * created, the activity reads the record and the identity list from the intent, clears confirm
 * data through the model, and lists the identities. A tap stores the chosen person type and routes
 * the user by identity kind and by whether the case is new.
 */
package com.quatator.newmobilearbitrate.function.confirm.view;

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
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.AppClientSetting;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.commom.dialog.InputContractAmountDialog;
import com.quatator.newmobilearbitrate.function.affirm.bean.Identity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.confirm.model.ConfirmSelectIdentityModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmSelectIdentityPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ConfirmSelectIdentityActivity extends AppMVPBaseActivity<ConfirmSelectIdentityPresenter.View, ConfirmSelectIdentityModel> implements ConfirmSelectIdentityPresenter.View {

    private SummitCasePeopleInfo summitCasePeopleInfo;
    /**
     * Starts empty but is replaced by the intent's list in initIntentExtra. The same list is
     * handed to the adapter, so click positions index into it directly.
     */
    private List<Identity> identitys = new ArrayList<>();

    private RecyclerView recyclerView;
    private AppRowAdapter appRowAdapter;


    public static void startActivity(final Context context, final SummitCasePeopleInfo summitCasePeopleInfo,
                                     final ArrayList<Identity> identities) {
        // Both ids are set only when strictly null or empty. A record that comes back through the
        // amount dialog keeps the values it got on the first pass.
        if(StringUtils.strictNullOrEmpty(summitCasePeopleInfo.getApplyId())) {
            String applyId = CodecUtils.md5Encode(UUID.randomUUID().toString());
            summitCasePeopleInfo.setApplyId(applyId);
        }

        if(StringUtils.strictNullOrEmpty(summitCasePeopleInfo.getCode())) {
            String code = CodecUtils.md5Encode(UUID.randomUUID().toString());
            summitCasePeopleInfo.setCode(code);
        }
        // All three conditions must hold before the dialog is shown. An amount already entered on
        // this record skips it, so a second pass goes straight to skipActivity.
        if(summitCasePeopleInfo.getIsNewCase() && AppClientSetting.isInputLoanAmount() &&
                !summitCasePeopleInfo.isInputLoanAmount()) {
            inputLoanAmount(context, new Callback<String>() {
                @Override
                public void execute(String str) {
                    if(StringUtils.notStrictNullOrEmpty(str)) {
                        summitCasePeopleInfo.setLoanAmount(str.trim());
                        summitCasePeopleInfo.setInputLoanAmount(true);
                    } else {
                        ToastUtil.showLongToast("案件标的额不能为空");
                        return;
                    }

                    // Re-enters startActivity rather than skipActivity. The checks run again, and
                    // because the amount flag is now true, the second pass launches the screen.
                    startActivity(context, summitCasePeopleInfo, identities);
                }
            });
        } else {
            skipActivity(context, summitCasePeopleInfo, identities);
        }
    }

    /**
     * The context must be a FragmentActivity, because the cast is needed to reach the support
     * fragment manager that shows the dialog.
     */
    private static void inputLoanAmount(Context context, Callback<String> callback) {
        InputContractAmountDialog dialog = InputContractAmountDialog.start(null,
                "请输入所签署的案件标的额", callback);
        dialog.show(((FragmentActivity)context).getSupportFragmentManager(), null);
    }


    private static void skipActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo,
                                     ArrayList<Identity> identities) {
        Intent intent = new Intent(context, ConfirmSelectIdentityActivity.class);
        // These extra keys must match the ones read in initIntentExtra.
        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
        intent.putParcelableArrayListExtra("identities", identities);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectorcollector_layout);
        // Runs before initView because the adapter is filled from identitys, which is only set
        // here.
        initIntentExtra();
        initNavigator();
        initView();
    }

    private void initIntentExtra() {
        summitCasePeopleInfo = getIntent().getParcelableExtra("summitCasePeopleInfo");
        identitys = getIntent().getParcelableArrayListExtra("identities");
        // Clears any confirm data held by the model each time this screen is created.
        mModel.deleteConfirm();
    }


    private void initView() {
        recyclerView = findView(R.id.recyclerView);
        appRowAdapter = new AppRowAdapter(getThisActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Identity identity = identitys.get(position);
                summitCasePeopleInfo.setPersonType(identity.getPersonType());
                // The company check comes first. A company identity therefore goes to the
                // bailee-company screen even on a new case.
                if(identity.isCompany()) {
                    ConfirmSelectBaileeCommpanyActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
                } else if(summitCasePeopleInfo.getIsNewCase()) {
                    gotoTakeArbitratePetitionActivity();
                } else {
                    summitCasePeopleInfo.setIsNewCasePeople(true);//表明此时是新加的人
                    gotoTakeIDCardActivity();
                }
            }
        });
        recyclerView.setAdapter(appRowAdapter);
        // The list is added after the adapter is attached, and notifyDataSetChanged makes the rows
        // draw.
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
    public void gotoTakeArbitratePetitionActivity() {
        ConfirmTakeArbitratePetitionActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
    }

    @Override
    public void gotoTakeIDCardActivity() {
        ConfirmTakeIDCardActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
    }
}
