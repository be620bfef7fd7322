/*
 * Shows the people attached to one arbitration case, identified by applyId, in a pull-to-refresh
 * list whose rows can be swiped to delete, tapped to open, added to, completed, or shared for
 * remote collection. User actions call mModel, and results come back through the presenter View
 * callbacks, which clear the refresh indicator or loading dialog and show a toast. casePeoples is
 * the shared state: it is replaced on each successful load, edited in place after a delete, and
 * read by the row handlers, updateButtonState and gotoArbitrateSelectIdentityActivity.
 * isFinishedCaseType, read from the intent, picks which adapter row builder fills the list and
 * whether the add and complete controls are shown.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import cn.almevik.javasupport.utils.StringUtils;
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
import com.quatator.newmobilearbitrate.cache.IDCardBeanManager;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.commom.dialog.TitleMessageSomeButtonDialog;
import com.quatator.newmobilearbitrate.commom.dialog.bean.OnClickListener;
import com.quatator.newmobilearbitrate.commom.dialog.bean.TitleMessageButtonsBean;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenuBridge;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenuItemClickListener;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenuRecyclerView;
import com.quatator.newmobilearbitrate.function.affirm.bean.Identity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.arbitrate.bean.ArbitrateCasePeople;
import com.quatator.newmobilearbitrate.function.arbitrate.model.ArbitrateCasePeopleListModel;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateCasePeopleListPresenter;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's View, so mModel's request results are delivered to the callback
 * methods below.
 */
public class ArbitrateCasePeopleListActivity extends
        AppMVPBaseActivity<ArbitrateCasePeopleListPresenter.View, ArbitrateCasePeopleListModel> implements ArbitrateCasePeopleListPresenter.View {

    /**
     * Starts empty so initView can build the adapter before any response arrives; a successful
     * load swaps in a new list object rather than filling this one.
     */
    private List<ArbitrateCasePeople> casePeoples = new ArrayList<>();
    private AppRowAdapter appRowAdapter;
    private SwipeMenuRecyclerView recyclerView;
    /**
     * Case id read from the intent; the load, complete and share requests all send it.
     */
    private String applyId;
    private ImageView ivAddCasePeople;
    private Button btCaseComplete;
    private PtrClassicFrameLayout ptrClassicFrameLayout;

    /**
     * The classes passed to finishActivityByClass include the person-entry screens and this
     * activity itself, and the call runs only after the new instance has been started.
     */
    public static void startActivity(Context context, String applyId, int isFinishedCaseType) {
        Intent intent = new Intent(context, ArbitrateCasePeopleListActivity.class);
        intent.putExtra("applyId", applyId);
        intent.putExtra("isFinishedCaseType", isFinishedCaseType);
        context.startActivity(intent);
        finishActivityByClass(ArbitrateSelectIdentityActivity.class, ArbitrateSelectBaileeCommpanyActivity.class, ArbitrateAuthenticationUserListActivity.class
                , ArbitrateTakeIDCardActivity.class, ArbitrateCheckIDCardActivity.class, ArbitrateCasePeopleDetailActivity.class, ArbitrateTakeHandArbitrateActivity.class
                , ArbitrateCasePeopleListActivity.class, ArbitratePhoneActivity.class);
    }

    /**
     * Mode 0 is the editable, still-recording mode.
     */
    public static void startActivity(Context context, String applyId) {
        startActivity(context, applyId, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_people_layout);
        // The intent extras must be read first, since the list request needs applyId.
        initIntentExtra();
        initNavigator();
        // The success callback uses ptrClassicFrameLayout and appRowAdapter without null checks,
        // and both are only set in initView, so the response must arrive after onCreate has
        // returned.
        getCasePeopleList();
        initView();
    }

    private void initIntentExtra() {
        applyId = getIntent().getStringExtra("applyId");
        // A missing extra falls back to 0, the editable mode.
        isFinishedCaseType = getIntent().getIntExtra("isFinishedCaseType", 0);
    }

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
        getRightButton().setText("异地采集");
        // The right button ("remote collection") only opens a confirmation dialog; the share
        // request is sent from that dialog.
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareArbitrateCaseHintDialog();
            }
        });
    }

    private void initView() {
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        appRowAdapter = new AppRowAdapter(getContext());
        // Swipe menu action: delete the person at the swiped position
        swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed before the position is read, and the position indexes
                // casePeoples, the list the rows were built from.
                menuBridge.closeMenu();
                int adapterPosition = menuBridge.getAdapterPosition();
                // The id is kept in a field because the delete response arrives later and
                // onDeleteCasePeopleSuccess removes the entry with that id.
                deleteCasePeopleID = casePeoples.get(adapterPosition).getId();
                removeCasePeople();
            }
        };
        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter positions match casePeoples indexes because every rebuild adds rows from
                // that list in order.
                ArbitrateCasePeople arbitrateCasePeople = casePeoples.get(position);
                if (arbitrateCasePeople != null) {
                    ArbitrateCasePeopleDetailActivity.startActivity(getThisActivity(), arbitrateCasePeople);
                }

            }
        });
        // A mode other than 0 or 1 adds no rows, and updateButtonState then leaves the controls'
        // visibility unchanged.
        if (isFinishedCaseType == 1) {
            appRowAdapter.addFinishArbitrateCasePeopleList(casePeoples, swipeMenuItemClickListener);
        } else if (isFinishedCaseType == 0) {
            appRowAdapter.addArbitrateCasePeopleList(casePeoples, swipeMenuItemClickListener);
        }
        recyclerView.setAdapter(appRowAdapter);

        ivAddCasePeople = findView(R.id.iv_add_case_people);
        ivAddCasePeople.setImageResource(UIUtils.getAddCasePeopleButtonIconId());
        ivAddCasePeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves null to the ID-card cache before entering a new person.
                IDCardBeanManager.get().saveIDCardBean(null);
                gotoArbitrateSelectIdentityActivity();
            }
        });


        btCaseComplete = findView(R.id.bt_case_complete);
        btCaseComplete.setBackgroundResource(UIUtils.getSelectorButtonBgId());
        btCaseComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showArbitrateCaseCompleteHintDialog();
            }
        });

        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        // Lets the horizontal swipe that opens a row menu go through without starting a
        // pull-to-refresh.
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reruns the same load, and refreshComplete in the success or failure
                // callback ends the spinner.
                getCasePeopleList();
            }
        });

    }

    private void showArbitrateCaseCompleteHintDialog() {
        final TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        // The dialog is created from the bean before any buttons are added; the buttons go onto
        // that same bean object, and the final dialog reference lets each button dismiss it.
        final TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("是", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
                // Tapping "Yes" dismisses the dialog and sends the completion request; the loading
                // dialog it shows is hidden by either completion callback.
                arbitrateCaseComplete();
            }
        }));
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("否", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
            }
        }));
        // The prompt warns that after entry is completed, no more people can be added to this
        // case.
        titleMessageButtonsBean.setMessage("点击录入完成将无法再次向该案件添加案件相关人员，是否继续该操作？");
        titleMessageSomeButtonDialog.show(getSupportFragmentManager(), null);
    }


    @Override
    public void getCasePeopleList() {
        mModel.getArbitrateCasePeopleList(applyId);
    }

    @Override
    public void onGetArbitrateCasePeopleListSuccess(ResponseData responseData) {
        // The spinner is stopped first, even when the body is null.
        ptrClassicFrameLayout.refreshComplete();
        GetArbitrateCasePeopleResponse.Result result = ((GetArbitrateCasePeopleResponse.Result) responseData.getBody());
        // A null body keeps the old list and rows, but the button state is still recomputed.
        if (result != null) {
            // Rows are cleared and rebuilt from the new list, so the list swap and the adapter
            // content stay in step.
            appRowAdapter.clear();
            casePeoples = result.getResult();
            if (isFinishedCaseType == 1) {
                appRowAdapter.addFinishArbitrateCasePeopleList(casePeoples, swipeMenuItemClickListener);
            } else if (isFinishedCaseType == 0) {
                appRowAdapter.addArbitrateCasePeopleList(casePeoples, swipeMenuItemClickListener);
            }
            appRowAdapter.notifyDataSetChanged();
        }
        updateButtonState();
    }

    @Override
    public void onGetArbitrateCasePeopleListFailed(ResponseData responseData) {
        // Unlike the success path, this null check tolerates a failure that arrives before
        // initView has run.
        if (ptrClassicFrameLayout != null) {
            ptrClassicFrameLayout.refreshComplete();
        }
        ToastUtil.showShortToast(responseData.getMessage());
    }

    /**
     * Holds only one pending id, so a second swipe before the first response replaces it.
     */
    private String deleteCasePeopleID;

    @Override
    public void removeCasePeople() {
        // The loading dialog shown here is hidden by onDeleteCasePeopleSuccess or
        // onDeleteCasePeopleFailed.
        LoadingProgressDialog.show(getThisActivity(), false, "正在删除...");
        mModel.deleteCasePeople(deleteCasePeopleID);
    }

    @Override
    public void onDeleteCasePeopleSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The local list is edited in place rather than reloaded, and the button state is
        // recomputed from the count. The person is looked up by id, since the list may have been
        // refreshed before the delete returned.
        for (int i = 0; i < casePeoples.size(); i++) {
            if (StringUtils.equals(casePeoples.get(i).getId(), deleteCasePeopleID)) {
                // Only the first matching entry is removed; if no entry matches, the list is
                // unchanged but the rows are still rebuilt.
                casePeoples.remove(i);
                break;
            }
        }
        appRowAdapter.clear();
        if (isFinishedCaseType == 1) {
            appRowAdapter.addFinishArbitrateCasePeopleList(casePeoples, swipeMenuItemClickListener);
        } else if (isFinishedCaseType == 0) {
            appRowAdapter.addArbitrateCasePeopleList(casePeoples, swipeMenuItemClickListener);
        }
        appRowAdapter.notifyDataSetChanged();
        // The toast text comes from the response body's result string, not from the response
        // message.
        CommonResult commonResult = (CommonResult) responseData.getBody();
        if (commonResult != null) {
            ToastUtil.showShortToast(commonResult.getResult());
        }
        updateButtonState();
    }

    @Override
    public void onDeleteCasePeopleFailed(ResponseData responseData) {
        // On failure the local list is left as it was, so the swiped row stays.
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast(responseData.getMessage());
    }


    @Override
    public void arbitrateCaseComplete() {
        LoadingProgressDialog.show(getThisActivity(), false, "正在提交...");
        mModel.arbitrateCaseComplete(applyId);
    }

    @Override
    public void arbitrateCaseCompleteSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        CommonResult commonResult = (CommonResult) responseData.getBody();
        if (commonResult != null) {
            ToastUtil.showShortToast(commonResult.getResult());
        }
        // On success the app moves to the case list, since no more people can be added to this
        // case.
        ArbitrateCaseListActivity.startActivity(getThisActivity());
    }

    @Override
    public void arbitrateCaseCompleteFailed(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast(responseData.getMessage());
    }

    /**
     * Example: in mode 0 with one person and a user who is not the proposer operator, both
     * controls are visible but complete is disabled; a second person enables it.
     */
    private void updateButtonState() {
        if (isFinishedCaseType == 1) {
            ivAddCasePeople.setVisibility(View.GONE);
        } else if (isFinishedCaseType == 0) {
            ivAddCasePeople.setVisibility(View.VISIBLE);
        }
        if (isFinishedCaseType == 1) {
            btCaseComplete.setVisibility(View.GONE);
        } else if (isFinishedCaseType == 0) {
            btCaseComplete.setVisibility(View.VISIBLE);
        }
        // Completing needs more than one person, unless the proposer operates the case
        if (casePeoples.size() > 1) {
            btCaseComplete.setEnabled(true);
        } else if (UserInfoCacheManager.get().getUserInfo().isProposerOperate()) {
            btCaseComplete.setEnabled(true);
        } else {
            btCaseComplete.setEnabled(false);
        }
    }

    @Override
    public void gotoArbitrateSelectIdentityActivity() {
        // Bundles the case id and the new-case flag handed to the identity selection screen.
        SummitCasePeopleInfo summitCasePeopleInfo = new SummitCasePeopleInfo();
        summitCasePeopleInfo.setApplyId(applyId);
        UserInfo userInfo = mModel.getUserInfoFormSp();
        ArrayList<Identity> identitys = new ArrayList<>();
        // An agent adding the first person picks a lender identity, otherwise borrower/guarantor identities
        if (userInfo.isAgentOperate() && casePeoples.size() == 0) {
            identitys.add(new Identity("02", "放款人", false));
            identitys.add(new Identity("05", "放款人委托代理人", true));
        } else {
            // Set to false here, but overridden below when the list is empty.
            summitCasePeopleInfo.setIsNewCase(false);
            identitys.add(new Identity("00", "借款人", false));
            identitys.add(new Identity("03", "借款人委托代理人", true));
            identitys.add(new Identity("01", "担保人", false));
            identitys.add(new Identity("04", "担保人委托代理人", true));
        }
        // For a non-agent user with an empty list, this flips the flag set above back to true, so
        // an empty list always starts a new case.
        if (casePeoples.size() == 0) {
            summitCasePeopleInfo.setIsNewCase(true);
        }
        ArbitrateSelectIdentityActivity.startActivity(getThisActivity(), summitCasePeopleInfo, identitys);
    }

    @Override
    public void shareArbitrateCaseSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // Uses the response's own message and a long toast, unlike the completion path.
        ToastUtil.showLongToast(responseData.getMessage());
        // After sharing, the case can no longer be viewed here, so the app returns to the case
        // list.
        ArbitrateCaseListActivity.startActivity(getThisActivity());
    }

    @Override
    public void shareArbitrateCaseFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }

    private void showShareArbitrateCaseHintDialog() {
        final TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        final TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
        // Confirming shows a loading dialog and sends the share request; shareArbitrateCaseSuccess
        // or shareArbitrateCaseFail hides the dialog.
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("确定", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
                LoadingProgressDialog.show(getThisActivity(), false, "正在共享案件...");
                mModel.shareArbitrateCase(applyId);
            }
        }));
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
            }
        }));
        // The message warns that once the case is shared for remote collection it can no longer be
        // viewed, and continuing requires contacting an administrator.
        titleMessageButtonsBean.setMessage("确定异地采集后您将无法查看该案件，需要继续采集操作需联系管理员。");
        titleMessageSomeButtonDialog.show(getSupportFragmentManager(), null);
    }

    // 1: finished case (read-only list), 0: case still being recorded
    private int isFinishedCaseType;
    /**
     * Built once in initView and passed to every row rebuild, so each row's swipe menu goes
     * through the same delete path.
     */
    private SwipeMenuItemClickListener swipeMenuItemClickListener;

}
