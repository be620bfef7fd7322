/*
 * Lets the user pick which identity they act under in a case, then sends them to the matching next
 * step. The static startActivity prepares the SummitCasePeopleInfo first. It gives applyId and
 * code an MD5 of a random UUID when they are blank. For a new case, when the setting asks for it,
 * it shows a dialog for the loan amount and then calls itself again before launching. onCreate
 * reads the case info and identity list from the intent, calls mModel.deleteAffirm, and fills the
 * list. A tap stores the identity's person type. Company identities go to the organization screen;
 * others follow the same authenticated-user check and new-case or ID-card branch as that screen.
 */
package com.quatator.newmobilearbitrate.function.affirm.view;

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
import com.quatator.newmobilearbitrate.commom.dialog.InputContractAmountDialog;
import com.quatator.newmobilearbitrate.function.affirm.bean.Identity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.model.AffirmSelectIdentityModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmSelectIdentityPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AffirmSelectIdentityActivity extends AppMVPBaseActivity<AffirmSelectIdentityPresenter.View, AffirmSelectIdentityModel> implements AffirmSelectIdentityPresenter.View {


    private RecyclerView recyclerView;
    private AppRowAdapter appRowAdapter;
    private SummitCasePeopleInfo summitCasePeopleInfo;
    /**
     * Starts as an empty list but is replaced by the intent extra in initIntentExtra.
     */
    private List<Identity> identitys = new ArrayList<Identity>();//身份列表

    //启动Activity
    public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo, ArrayList<Identity> identitys) {

        // Ids are generated only when blank, so the second pass after the amount dialog keeps the
        // values from the first pass.
        if(StringUtils.strictNullOrEmpty(summitCasePeopleInfo.getApplyId())){
            String applyId = CodecUtils.md5Encode(UUID.randomUUID().toString());
            summitCasePeopleInfo.setApplyId(applyId);
        }

        if(StringUtils.strictNullOrEmpty(summitCasePeopleInfo.getCode())){
            String code = CodecUtils.md5Encode(UUID.randomUUID().toString());
            summitCasePeopleInfo.setCode(code);
        }

        // All three conditions must hold for the dialog to appear. After a valid amount sets
        // isInputLoanAmount to true, the recursive call falls through to skipActivity, so the
        // dialog shows at most once per successful entry.
        if(summitCasePeopleInfo.getIsNewCase() && AppClientSetting.isInputLoanAmount() && !summitCasePeopleInfo.isInputLoanAmount()){

            inputLoanAmount(context, new Callback<String>() {
                @Override
                public void execute(String loanAmount) {
                    // Only a non-blank amount is stored, and it is trimmed. For example, " 5000 "
                    // is saved as "5000".
                    if(StringUtils.notStrictNullOrEmpty(loanAmount)){
                        summitCasePeopleInfo.setLoanAmount(loanAmount.trim());
                        summitCasePeopleInfo.setInputLoanAmount(true);

                        // Re-enters this method with the updated info so the same id checks run
                        // again before launching.
                        startActivity(context,summitCasePeopleInfo,identitys);

                    }else{
                        // A blank amount only shows a toast; nothing is launched.
                        ToastUtil.showLongToast("案件标的额不能为空");
                    }
                }
            });
        }else{
            skipActivity(context,summitCasePeopleInfo,identitys);
        }



    }

    private static void inputLoanAmount(Context context,Callback<String> callback) {
        InputContractAmountDialog inputContractAmountDialog = InputContractAmountDialog.start(null,"请输入所签署的案件标的额",callback);
        // The context must be a FragmentActivity to reach its fragment manager, otherwise this
        // cast throws.
        inputContractAmountDialog.show(((FragmentActivity)context).getSupportFragmentManager(),null);
    }

    private static void skipActivity(Context context,SummitCasePeopleInfo summitCasePeopleInfo,ArrayList<Identity> identitys){
        Intent intent = new Intent(context, AffirmSelectIdentityActivity.class);
        intent.putExtra("summitCasePeopleInfo",summitCasePeopleInfo);
        // The key "identities" must match the one read in initIntentExtra.
        intent.putParcelableArrayListExtra("identities",identitys);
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

    private void initIntentExtra(){
        summitCasePeopleInfo = getIntent().getParcelableExtra("summitCasePeopleInfo");
        identitys = getIntent().getParcelableArrayListExtra("identities");
    
        // Runs on every creation of this screen, before the list is built.
        mModel.deleteAffirm();
    }

    private void initView() {
        recyclerView = findView(R.id.recyclerView);
        appRowAdapter = new AppRowAdapter(getThisActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes identitys, the same list that is given to the adapter below,
                // so rows and entries line up.
                Identity identity = identitys.get(i);
                // The person type is recorded before either branch, so both following screens
                // receive it.
                summitCasePeopleInfo.setPersonType(identity.getPersonType());
                // Companies first choose an organization; that screen then runs the
                // authenticated-user check itself.
                if (identity.isCompany()) {
                    AffirmSelectBaileeCommpanyActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
                } else {
                    gotoSelectAuthenticationUserActivity();
                }
            }
        });
        recyclerView.setAdapter(appRowAdapter);
        // The listener is already attached, so rows are tappable as soon as they appear.
        appRowAdapter.addIdentityList(identitys);
        appRowAdapter.notifyDataSetChanged();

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
        setTitle("身份选择");

    }

    public void gotoSelectAuthenticationUserActivity() {

        // Same gate as on the organization screen: the user list is fetched only when
        // AppClientSetting requires it.
        if (AppClientSetting.isSelectAuthenticationUser()){
            LoadingProgressDialog.show(getThisActivity(), false,"获取已认证人员列表");
            mModel.getAuthenticationUserList();
        }else{
            gotoNextActivity();
        }
    }

    private void gotoNextActivity(){
        if (summitCasePeopleInfo.getIsNewCase()) {

            gotoTakeArbitratePetitionActivity();

        } else {
            // Only the existing-case branch marks the person as newly added before the ID card
            // step.
            summitCasePeopleInfo.setIsNewCasePeople(true);
            gotoTakeIDCardActivity();

        }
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
        // An empty list skips the choice screen. Otherwise the user picks from the
        // already-authenticated people.
        if (StringUtils.isEmpty(cacheCasePeopleArrayList)){
            gotoNextActivity();
        }else{
            AffirmAuthenticationUserListActivity.start(getThisActivity(),summitCasePeopleInfo,cacheCasePeopleArrayList);
        }
    }

    @Override
    public void getAuthenticationUserListFail(ResponseData errorInfo) {
        LoadingProgressDialog.hide(getThisActivity());
        // On failure nothing is launched, and the identity can be tapped again.
        ToastUtil.showLongToast(errorInfo.getMessage());
    }

}
