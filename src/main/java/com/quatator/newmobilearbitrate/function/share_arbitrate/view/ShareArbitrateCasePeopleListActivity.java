/*
 * Shows the people recorded on one shared arbitration application, named by the applyId extra, and
 * lets the user add a person or submit the entry as complete. onCreate reads the extra before
 * building views and fetching, so each model call carries the id, and the model answers through
 * the success and failed callbacks. The casePeoples list is shared state: each successful fetch
 * replaces it, row clicks index into it, and its size decides which identities the add flow
 * offers. Completing asks for confirmation, shows a blocking progress dialog and then opens the
 * case list.
 */
package com.quatator.newmobilearbitrate.function.share_arbitrate.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.cptr.PtrClassicFrameLayout;
import cn.almevik.uilib.cptr.PtrDefaultHandler;
import cn.almevik.uilib.cptr.PtrFrameLayout;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate.GetArbitrateCasePeopleResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.common.CommonResult;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.commom.dialog.TitleMessageSomeButtonDialog;
import com.quatator.newmobilearbitrate.commom.dialog.bean.OnClickListener;
import com.quatator.newmobilearbitrate.commom.dialog.bean.TitleMessageButtonsBean;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenuRecyclerView;
import com.quatator.newmobilearbitrate.function.affirm.bean.Identity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.arbitrate.bean.ArbitrateCasePeople;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateCaseListActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateCasePeopleDetailActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateCheckIDCardActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitratePhoneActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateSelectBaileeCommpanyActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateSelectIdentityActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateTakeHandArbitrateActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateTakeIDCardActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;
import com.quatator.newmobilearbitrate.function.share_arbitrate.mode.ShareArbitrateCasePeopleListModel;
import com.quatator.newmobilearbitrate.function.share_arbitrate.persenter.ShareArbitrateCasePeopleListPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareArbitrateCasePeopleListActivity extends AppMVPBaseActivity<ShareArbitrateCasePeopleListPresenter.View, ShareArbitrateCasePeopleListModel> implements ShareArbitrateCasePeopleListPresenter.View {

    /**
     * 打开案件人员列表，并关闭录入流程中的页面
     *
     * @param context
     * @param applyId
     */
    public static void startActivity(Context context, String applyId) {
        // The id travels as the "applyId" extra, which initIntentExtra reads back under the same
        // key.
        Intent intent = new Intent(context, ShareArbitrateCasePeopleListActivity.class);
        intent.putExtra("applyId", applyId);
        context.startActivity(intent);
        // The listed pages, which include this class itself, are finished only after the new page
        // has been requested.
        finishActivityByClass(ArbitrateSelectIdentityActivity.class, ArbitrateSelectBaileeCommpanyActivity.class, ArbitrateTakeIDCardActivity.class, ArbitrateCheckIDCardActivity.class, ArbitrateCasePeopleDetailActivity.class, ArbitrateTakeHandArbitrateActivity.class, ShareArbitrateCasePeopleListActivity.class, ArbitratePhoneActivity.class);
    }

    private SwipeMenuRecyclerView recyclerView;
    private AppRowAdapter appRowAdapter;
    /**
     * Starts empty so size checks work before the first fetch; each successful fetch replaces it
     * rather than filling it. It must stay in the adapter's row order because clicks use the row
     * position as its index.
     */
    private List<ArbitrateCasePeople> casePeoples = new ArrayList<>();
    private PtrClassicFrameLayout ptrClassicFrameLayout;

    private ImageView ivAddCasePeople;

    /**
     * 申请书编号
     */
    private String applyId;
    /**
     * 提交结案按钮
     */
    private Button btCaseComplete;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_case_people_layout);
        // Must run before getShareCasePeopleList, which sends applyId to the model; called later,
        // the first request would carry null.
        initIntentExtra();
        initNavigator();
        initView();
        getShareCasePeopleList();
    }

    private void initIntentExtra() {
        applyId = getIntent().getStringExtra("applyId");
    }


    /**
     * 初始化导航栏
     */
    private void initNavigator() {
        getNavigationBar().setCenterContainerFullWidth();

        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getNavigationBar().setCenterContainerFullWidth();

        setTitle("案件人员列表");

    }

    private void initView() {
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        appRowAdapter = new AppRowAdapter(getContext());
        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into casePeoples, relying on the adapter holding
                // exactly those rows in the same order; a null entry is skipped instead of opening
                // the detail page.
                ArbitrateCasePeople casePeople = casePeoples.get(position);
                if (casePeople != null) {
                    ArbitrateCasePeopleDetailActivity.startActivity(getThisActivity(), casePeople);
                }
            }
        });
        recyclerView.setAdapter(appRowAdapter);

        ivAddCasePeople = findView(R.id.iv_add_case_people);
        ivAddCasePeople.setImageResource(UIUtils.getAddCasePeopleButtonIconId());
        ivAddCasePeople.setVisibility(View.VISIBLE);
        ivAddCasePeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoArbitrateSelectIdentityActivity();
            }
        });

        btCaseComplete = findView(R.id.bt_case_complete);
        btCaseComplete.setBackgroundResource(UIUtils.getSelectorButtonBgId());
        btCaseComplete.setVisibility(View.VISIBLE);
        // Enabled without any check, so completion can be submitted even when no people are
        // listed.
        btCaseComplete.setEnabled(true);
        btCaseComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showArbitrateCaseCompleteHintDialog();
            }
        });

        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        //禁用横向滑动手势
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        //设置下拉刷新
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //重新拉取数据
                getShareCasePeopleList();
            }
        });
    }

    @Override
    public void gotoArbitrateSelectIdentityActivity() {
        // Builds the hand-off for the identity picker: the application id, a shared-case flag and
        // the identities that may be entered next.
        SummitCasePeopleInfo summitCasePeopleInfo = new SummitCasePeopleInfo();
        summitCasePeopleInfo.setApplyId(applyId);
        summitCasePeopleInfo.setShareCase(true);

        // The stored user's agent-operate flag, together with the list size, picks the identity
        // set below.
        UserInfo userInfo = mModel.getUserInfoFormSp();
        ArrayList<Identity> identitys = new ArrayList<>();
        // 代理操作且案件尚无人员时先录入放款方，否则录入借款方与担保方
        if (userInfo.isAgentOperate() && casePeoples.size() == 0) {
            identitys.add(new Identity("02", "放款人", false));
            identitys.add(new Identity("05", "放款人委托代理人", true));
        } else {
            // Marks the case as not new, though the empty-list check below can still reset it.
            summitCasePeopleInfo.setIsNewCase(false);
            identitys.add(new Identity("00", "借款人", false));
            identitys.add(new Identity("03", "借款人委托代理人", true));
            identitys.add(new Identity("01", "担保人", false));
            identitys.add(new Identity("04", "担保人委托代理人", true));
        }
        // Applied after the branch so an empty list always wins. A non-agent user on an empty case
        // gets false from the else branch and then true here, while an agent with two people
        // already listed gets the borrower set and stays false.
        if (casePeoples.size() == 0) {
            summitCasePeopleInfo.setIsNewCase(true);
        }
        ArbitrateSelectIdentityActivity.startActivity(getThisActivity(), summitCasePeopleInfo, identitys);
    }

    @Override
    public void getShareCasePeopleList() {
        // Uses the applyId read at creation; results arrive through the two list callbacks below.
        mModel.getShareArbitrateCasePeopleList(applyId);
    }

    @Override
    public void getShareArbitrateCasePeopleListSuccess(ResponseData responseData) {
        // Stops the pull-to-refresh indicator whether or not the body turns out to be usable.
        ptrClassicFrameLayout.refreshComplete();
        GetArbitrateCasePeopleResponse.Result resultList = (GetArbitrateCasePeopleResponse.Result) responseData.getBody();
        // A null body leaves both the adapter rows and casePeoples untouched, so the earlier list
        // stays on screen.
        if (resultList != null) {
            appRowAdapter.clear();
            // The field is pointed at the returned list instead of copying into the old one, which
            // keeps it aligned with the rows added next.
            casePeoples = resultList.getResult();
            appRowAdapter.addShareArbitrateCasePeopleList(casePeoples, null);
            appRowAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getShareArbitrateCasePeopleListFailed(ResponseData responseData) {
        ptrClassicFrameLayout.refreshComplete();
        // Failure keeps the previous rows and only shows the server message.
        ToastUtil.showShortToast(responseData.getMessage());
    }

    private void showArbitrateCaseCompleteHintDialog() {
        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        // The dialog is created from the bean first; its buttons and message are added to that
        // bean before show displays it.
        final TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("确定", new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before submitting, so the confirmation is gone when the progress
                // dialog appears.
                titleMessageSomeButtonDialog.dismiss();
                shareArbitrateCaseComplete();
            }
        }));

        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("取消", new OnClickListener() {
            @Override
            public void onClick(View view) {
                titleMessageSomeButtonDialog.dismiss();
            }
        }));
        titleMessageButtonsBean.setMessage("点击录入完成将无法看到该案件，如需查看请联系管理员。");
        titleMessageSomeButtonDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void shareArbitrateCaseComplete() {
        // Not cancellable; it stays up until either completion callback hides it.
        LoadingProgressDialog.show(getThisActivity(), false, "正在提交...");
        mModel.shareArbitrateCaseComplete(applyId);
    }

    @Override
    public void shareArbitrateCaseCompleteSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        CommonResult commonResult = (CommonResult) responseData.getBody();
        // A missing body only skips the toast; the navigation below still happens.
        if (commonResult != null) {
            ToastUtil.showShortToast(commonResult.getResult());
        }

        // Runs after every successful completion; this page is not finished here.
        ArbitrateCaseListActivity.startActivity(getThisActivity());
    }

    @Override
    public void shareArbitrateCaseCompleteFailed(ResponseData responseData) {
        // Hides the progress dialog and stays on the page, so the user can press complete again.
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast(responseData.getMessage());
    }
}
