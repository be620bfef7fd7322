/*
 * Shows the people attached to one car-loan application and lets the user open a person's details,
 * delete a person by swiping, add a person, pull to refresh and complete the case. onCreate reads
 * the application id and finished-case flag from the intent, then asks the model for the list.
 * Results come back through the presenter View callbacks. Each callback replaces or edits
 * casePeoples, rebuilds the adapter rows and recomputes the buttons. The did field holds the id of
 * the person last acted on: a row tap, a swipe or the agent completion path sets it, and
 * removeCasePeople and onDeleteCasePeopleSuccess read it. Completion branches on operate type:
 * agents open a screen for the first person, and other users fetch the applicant document URL
 * first.
 */
package com.quatator.newmobilearbitrate.function.carloan.view;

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
import cn.almevik.javasupport.utils.Command;
import cn.almevik.uilib.cptr.PtrClassicFrameLayout;
import cn.almevik.uilib.cptr.PtrDefaultHandler;
import cn.almevik.uilib.cptr.PtrFrameLayout;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.GetCarLoanApplicantDocResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.common.CommonResult;
import com.quatator.newmobilearbitrate.cache.IDCardBeanManager;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.commom.dialog.TitleMessageSomeButtonDialog;
import com.quatator.newmobilearbitrate.commom.dialog.bean.OnClickListener;
import com.quatator.newmobilearbitrate.commom.dialog.bean.TitleMessageButtonsBean;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenuBridge;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenuItemClickListener;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenuRecyclerView;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeople;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.Identity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.model.CarLoanCasePeopleListModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanCasePeopleListPresenter;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's View so that each model request reports back through a matching
 * success or failure method; mModel comes from the base class.
 */
public class CarLoanCasePeopleListActivity extends AppMVPBaseActivity<CarLoanCasePeopleListPresenter.View, CarLoanCasePeopleListModel>
        implements CarLoanCasePeopleListPresenter.View {
    /**
     * Application id from the intent, sent with every model request and copied into each
     * CasePeopleDocInfo.
     */
    private String applyId;
    /**
     * 1 hides the add and complete buttons, 0 shows them, and any other value leaves their
     * visibility as set in the layout.
     */
    private int isFinishedCaseType;
    private SwipeMenuRecyclerView recyclerView;
    private AppRowAdapter appRowAdapter;
    /**
     * Starts empty so initView can bind the adapter before the first response; each list response
     * replaces this reference entirely.
     */
    private List<CasePeople> casePeoples = new ArrayList<>();
    private SwipeMenuItemClickListener swipeMenuItemClickListener;
    /**
     * Id of the person last tapped, swiped or picked for completion; the delete request and its
     * success handler both use it.
     */
    private int did;
    private ImageView ivAddCasePeople;
    private Button btCaseComplete;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    /**
     * Set only when the applicant document request succeeds.
     */
    private String url;

    public static void startActivity(Context context, String applyId, int isFinishedCaseType) {
        Intent intent = new Intent(context, CarLoanCasePeopleListActivity.class);

        intent.putExtra("applyId", applyId);
        intent.putExtra("isFinishedCaseType", isFinishedCaseType);

        context.startActivity(intent);

        // This runs after the new intent is sent, and the list passed to finishActivityByClass
        // includes this class itself.
        finishActivityByClass(
                CarLoanTakeArbitratePetitionActivity.class,
                CarLoanAuthenticationUserListActivity.class,
                CarLoanTakeRefundProtocolActivity.class,
                CarLoanTakeIDCardActivity.class,
                CarLoanCheckIDCardActivity.class,
                CarLoanTakeProtocolBookActivity.class,
                CarLoanTakeUserPhotoActivity.class,
                CarLoanRespondentDocumentReadActivity.class,
                CarLoanPhoneActivity.class,
                CarLoanRespondentSignActivity.class,
                CarLoanTakeHandArbitrateActivity.class,
                CarLoanCasePeopleListActivity.class,
                CarLoanCasePeopleDetailActivity.class,
                CarLoanSelectIdentityActivity.class,
                CarLoanSelectBaileeCommpanyActivity.class
        );
    }

    /**
     * Uses 0 for isFinishedCaseType, so the add and complete buttons are shown.
     */
    public static void startActivity(Context context, String applyId) {
        startActivity(context, applyId, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_people_layout);

        initIntentExtra();
        initNavigator();

        // The request is sent before initView runs, but the response handlers use
        // ptrClassicFrameLayout and appRowAdapter, which initView creates.
        getCasePeopleList();

        initView();
    }

    private void initIntentExtra() {
        applyId = getIntent().getStringExtra("applyId");
        // Falls back to 0 when the extra is absent, which is the same as the two-argument
        // startActivity.
        isFinishedCaseType = getIntent().getIntExtra("isFinishedCaseType", 0);
    }

    private void initNavigator() {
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

        // A row tap records the person's id in did and passes the person's url, type and modify
        // flag to the detail screen; the position indexes casePeoples, which matches the rows the
        // adapter was last given.
        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                did = casePeoples.get(position).getId();

                CasePeopleDocInfo respondentDocInfo = new CasePeopleDocInfo();
                respondentDocInfo.setApplyid(applyId);
                respondentDocInfo.setDid(did);
                respondentDocInfo.setUrl(casePeoples.get(position).getUrl());
                respondentDocInfo.setPersonType(casePeoples.get(position).getPersonType());
                respondentDocInfo.setIsCanModif(getIsCanModify(position));

                CarLoanCasePeopleDetailActivity.startActivity(getThisActivity(), respondentDocInfo);
            }
        });

        // The menu is closed before the delete starts; the row stays in casePeoples until
        // onDeleteCasePeopleSuccess removes it.
        swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();

                int adapterPosition = menuBridge.getAdapterPosition();
                did = casePeoples.get(adapterPosition).getId();
                removeCasePeople();
            }
        };
        // Binds the still-empty list here; onGetCasePeopleListSuccess rebinds with the server
        // data.
        appRowAdapter.addCarLoanCasePeopleList(casePeoples, swipeMenuItemClickListener);
        recyclerView.setAdapter(appRowAdapter);

        ivAddCasePeople = findView(R.id.iv_add_case_people);
        ivAddCasePeople.setImageResource(UIUtils.getAddCasePeopleButtonIconId());
        ivAddCasePeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores null in the IDCardBeanManager cache before identity selection, so the add
                // flow does not start with a previously held ID card bean.
                IDCardBeanManager.get().saveIDCardBean(null);
                gotoSelectIdentityActivity();
            }
        });

        btCaseComplete = findView(R.id.bt_case_complete);
        btCaseComplete.setBackgroundResource(UIUtils.getSelectorButtonBgId());
        btCaseComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agents need at least two people, each after the first with sign status "03"; the
                // first entry is not checked and is the one the confirmed action opens.
                if (isAgent()) {
                    if (isAllRespondentSignForAgent()) {
                        // 提示用户录入完成后无法再添加案件人员，确认后继续操作
                        showCaseCompleteHintDialog(new Command() {
                            @Override
                            public void execute() {
                                did = casePeoples.get(0).getId();

                                CasePeopleDocInfo respondentDocInfo = new CasePeopleDocInfo();
                                respondentDocInfo.setApplyid(applyId);
                                respondentDocInfo.setDid(did);
                                respondentDocInfo.setUrl(casePeoples.get(0).getUrl());
                                respondentDocInfo.setPersonType(casePeoples.get(0).getPersonType());

                                // The first person's isTakeHandArbitrate value decides which
                                // screen opens next; both screens receive the same
                                // CasePeopleDocInfo.
                                if (casePeoples.get(0).isTakeHandArbitrate()) {
                                    CarLoanTakeHandArbitrateActivity.startActivity(getThisActivity(), respondentDocInfo);
                                } else {
                                    CarLoanRespondentDocumentReadActivity.startActivity(getThisActivity(), respondentDocInfo, false);
                                }
                            }
                        });
                    } else {
                        ToastUtil.showShortToast("没有被申请人或者存在未完成被申请人，请确认。");
                    }
                } else {
                    // Other users need a non-empty list in which every person, the first included,
                    // has status "03".
                    if (isAllRespondentSignForOther()) {
                        // 提示用户录入完成后无法再添加案件人员，确认后继续操作
                        showCaseCompleteHintDialog(new Command() {
                            @Override
                            public void execute() {
                                getApplicantDoc();
                            }
                        });
                    } else {
                        ToastUtil.showShortToast("存在未完成被申请人，请确认。");
                    }
                }
            }
        });

        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        // Stops horizontal drags, such as swipes that open a row's menu, from starting a
        // pull-to-refresh.
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Both list callbacks call refreshComplete, so the refresh indicator stops whether
                // the fetch succeeds or fails.
                getCasePeopleList();
            }
        });
    }

    // 申请人仅在其他人员均未签名时可修改，其他人员未签名时可修改
    private int getIsCanModify(int position) {
        // Returns 1 or 0. Example: three people, the proposer at index 0 and index 2 signed, gives
        // 0 for the proposer; an unsigned non-proposer gets 1 whatever the others' state.
        int isCanModify = 0;

        CasePeople casePeople = casePeoples.get(position);

        if (SummitCasePeopleInfo.isProposer(casePeople.getPersonType())) {
            isCanModify = 1;
            for (CasePeople people : casePeoples) {
                // Other people are skipped by equals, not by index.
                if (!people.equals(casePeople)) {
                    if (people.isSign()) {
                        isCanModify = 0;
                        break;
                    }
                }
            }
        } else {
            isCanModify = casePeople.isSign() ? 0 : 1;
        }

        return isCanModify;
    }

    @Override
    public void getCasePeopleList() {
        // Also called from pull-to-refresh; the reply arrives in onGetCasePeopleListSuccess or
        // onGetCasePeopleListFailed.
        mModel.getCasePeopleList(applyId);
    }

    @Override
    public void onGetCasePeopleListSuccess(ResponseData responseData) {
        ptrClassicFrameLayout.refreshComplete();
        appRowAdapter.clear();
        // Unchecked cast of the response body; the row-tap and swipe handlers read this new list,
        // so positions match the rows added next.
        casePeoples = (List<CasePeople>) responseData.getBody();
        appRowAdapter.addCarLoanCasePeopleList(casePeoples, swipeMenuItemClickListener);
        appRowAdapter.notifyDataSetChanged();

        // Button state depends on the list contents, so it is recomputed after every change to the
        // list.
        updateButtonState();
    }

    @Override
    public void onGetCasePeopleListFailed(ResponseData responseData) {
        ptrClassicFrameLayout.refreshComplete();
        ToastUtil.showShortToast(responseData.getMessage());
    }

    @Override
    public void removeCasePeople() {
        // The loading dialog stays until one of the two delete callbacks hides it.
        LoadingProgressDialog.show(getThisActivity(), false, "正在删除");
        // The int id is turned into a string by concatenation, for example 42 becomes "42".
        mModel.deleteCasePeople(applyId, did + "");
    }

    @Override
    public void onDeleteCasePeopleSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The person is looked up by did, since the list may have been refreshed before the
        // delete returned and the index recorded at swipe time may no longer match.
        for (int i = 0; i < casePeoples.size(); i++) {
            // Removes only the first entry with a matching id; if none matches, the list is left
            // as it was, but the rows are still rebuilt.
            if (casePeoples.get(i).getId() == did) {
                casePeoples.remove(i);
                break;
            }
        }
        appRowAdapter.clear();
        appRowAdapter.addCarLoanCasePeopleList(casePeoples, swipeMenuItemClickListener);
        appRowAdapter.notifyDataSetChanged();

        // The result message is shown only when the body is present.
        CommonResult commonResult = (CommonResult) responseData.getBody();
        if (commonResult != null) {
            ToastUtil.showShortToast(commonResult.getResult());
        }

        updateButtonState();
    }

    @Override
    public void onDeleteCasePeopleFailed(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast(responseData.getMessage());
    }

    @Override
    public void getApplicantDoc() {
        // The reply arrives in onGetApplicantDocSuccess or onGetApplicantDocFailed.
        mModel.getApplicantDoc(applyId);
    }

    @Override
    public void onGetApplicantDocSuccess(ResponseData responseData) {
        // The returned URL is kept in the url field and passed with applyId to the document
        // reader, with null as the last argument.
        GetCarLoanApplicantDocResponse.Url body = (GetCarLoanApplicantDocResponse.Url) responseData.getBody();
        url = body.getUrl();

        CarLoanDocumentReadActivity.startActivity(getThisActivity(), applyId, url, null);
    }

    @Override
    public void onGetApplicantDocFailed(ResponseData responseData) {
        ToastUtil.showShortToast(responseData.getMessage());
    }

    /**
     * Starts false, so a list of zero or one person gives false. Example: statuses "01","03","03"
     * give true because index 0 is skipped; "03","03","02" give false at the last entry.
     */
    private boolean isAllRespondentSignForAgent() {
        boolean isSign = false;

        if (casePeoples.size() > 1) {
            for (CasePeople casePeople : casePeoples.subList(1, casePeoples.size())) {
                if (casePeople.getSignStatus().equals("03")) {
                    isSign = true;
                } else {
                    isSign = false;
                    break;
                }
            }
        }

        return isSign;
    }

    private boolean isAllRespondentSignForOther() {
        // Starts true, but a null or empty list gives false; "03","03" gives true and "03","01"
        // gives false.
        boolean isSign = true;

        if (casePeoples != null && casePeoples.size() > 0) {
            for (CasePeople peopleBean : casePeoples) {
                if (!peopleBean.getSignStatus().equals("03")) {
                    isSign = false;
                    break;
                }
            }
        } else {
            isSign = false;
        }

        return isSign;
    }

    private boolean isAgent() {
        // Operate type "01" marks an agent; this choice decides both the completion check and the
        // completion action.
        return "01".equals(mModel.getUserInfoFormSp().getOperateType());
    }

    private void updateButtonState() {
        // Visibility depends only on the intent flag, while the enabled state below is computed in
        // every case.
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

        // Uses the same check as the complete button's click handler, and the handler checks again
        // when the button is tapped.
        if (isAgent()) {
            if (isAllRespondentSignForAgent()) {
                btCaseComplete.setEnabled(true);
            } else {
                btCaseComplete.setEnabled(false);
            }
        } else {
            if (isAllRespondentSignForOther()) {
                btCaseComplete.setEnabled(true);
            } else {
                btCaseComplete.setEnabled(false);
            }
        }
    }

    @Override
    public void gotoSelectIdentityActivity() {
        SummitCasePeopleInfo summitCasePeopleInfo = new SummitCasePeopleInfo();
        summitCasePeopleInfo.setApplyId(applyId);
        UserInfo userInfoFormSp = mModel.getUserInfoFormSp();
        ArrayList<Identity> identitys = new ArrayList<>();
        // The lender roles "02" and "05" are offered only to an agent operator on an empty list;
        // every other case offers the borrower and guarantor roles and their agent roles.
        if (userInfoFormSp.isAgentOperate() && casePeoples.size() == 0) {
            identitys.add(new Identity("02", "放款人", false));
            identitys.add(new Identity("05", "放款人委托代理人", true));
        } else {
            // This false is overwritten below when the list is empty, so a non-agent user with no
            // people still ends with isNewCase set to true.
            summitCasePeopleInfo.setIsNewCase(false);
            identitys.add(new Identity("00", "借款人", false));
            identitys.add(new Identity("03", "借款人委托代理人", true));
            identitys.add(new Identity("01", "担保人", false));
            identitys.add(new Identity("04", "担保人委托代理人", true));
        }

        // An empty list marks a new case; otherwise only the new-case-person flag is set.
        if (casePeoples.size() == 0) {
            summitCasePeopleInfo.setIsNewCase(true);
        } else {
            summitCasePeopleInfo.setIsNewCasePeople(true);
        }

        CarLoanSelectIdentityActivity.startActivity(getThisActivity(), summitCasePeopleInfo, identitys);
    }

    /**
     * The bean is filled with buttons and a message after the dialog is created from it and before
     * it is shown. "是" dismisses the dialog and then runs the command, while "否" only dismisses
     * it.
     */
    private void showCaseCompleteHintDialog(final Command command) {
        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        final TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("是", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
                command.execute();
            }
        }));
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("否", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
            }
        }));
        titleMessageButtonsBean.setMessage("点击录入完成将无法再次向该案件添加案件相关人员，是否继续该操作？");
        titleMessageSomeButtonDialog.show(getSupportFragmentManager(), null);
    }


}
