/*
 * Shows the people attached to one application as a swipeable, pull-to-refresh list, and lets the
 * user open, add or delete a person and mark the case complete. The activity is the view side of a
 * presenter contract. Each request goes through mModel, and its reply comes back through a
 * matching on...Success or on...Failed method that updates casePeoples, the adapter and the
 * complete button. casePeoples and did are shared across the click, swipe, completion and delete
 * handlers. Completion differs by user: an agent opens a screen for the first listed person, while
 * any other user first fetches the applicant document and then opens it.
 */
package com.quatator.newmobilearbitrate.function.affirm.view;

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
import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.GetAffirmApplicantDocResponse;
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
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeople;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.Identity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.model.AffirmCasePeopleListModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmCasePeopleListPresenter;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class AffirmCasePeopleListActivity extends AppMVPBaseActivity<AffirmCasePeopleListPresenter.View, AffirmCasePeopleListModel>
        implements AffirmCasePeopleListPresenter.View {

    // 是否完成案件类型
    private int isFinishedCaseType;
    // 申请号
    private String applyId;
    /**
     * Holds the document address from the last applicant-document reply before it is passed on to
     * the reader screen.
     */
    private String url;
    /**
     * Id of the person last opened, swiped or picked for completion; onDeleteCasePeopleSuccess
     * reads it to know which row to drop.
     */
    private int did;

    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private ImageView ivAddCasePeople;
    private Button btCaseComplete;

    private SwipeMenuRecyclerView recyclerView;
    private AppRowAdapter appRowAdapter;
    /**
     * Starts empty and is replaced as a whole by each list reply; handlers read the field at call
     * time, so they always index the latest list.
     */
    private List<CasePeople> casePeoples = new ArrayList<>();
    /**
     * Kept in a field so every rebuild of the adapter rows reuses the same delete handler.
     */
    private SwipeMenuItemClickListener swipeMenuItemClickListener;

    public static void startActivity(Context context, String applyId, int isFinishedCaseType) {
        Intent intent = new Intent(context, AffirmCasePeopleListActivity.class);
        intent.putExtra("applyId", applyId);
        intent.putExtra("isFinishedCaseType", isFinishedCaseType);
        context.startActivity(intent);

        // The classes passed here include this activity itself, listed after the new one has been
        // started.
        finishActivityByClass(AffirmTakeArbitratePetitionActivity.class,
                AffirmAuthenticationUserListActivity.class,
                AffirmTakeRefundProtocolActivity.class,
                AffirmTakeIDCardActivity.class,
                AffirmCheckIDCardActivity.class,
                AffirmTakeProtocolBookActivity.class,
                AffirmTakeUserPhotoActivity.class,
                AffirmRespondentDocumentReadActivity.class,
                AffirmPhoneActivity.class,
                AffirmRespondentSignActivity.class,
                AffirmTakeHandArbitrateActivity.class,
                AffirmCasePeopleListActivity.class,
                AffirmCasePeopleDetailActivity.class,
                AffirmSelectIdentityActivity.class,
                AffirmSelectBaileeCommpanyActivity.class
        );
    }

    /**
     * Type 0 is the value updateButtonState treats as an unfinished case, so the add and complete
     * buttons are shown.
     */
    public static void startActivity(Context context, String applyId){
        startActivity(context, applyId, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_people_layout);
        // Extras are read before the first list request because that request sends applyId.
        initIntentExtra();
        initNavigator();
        getCasePeopleList();
        // The list callbacks use the refresh layout, adapter and buttons created in initView.
        initView();
    }

    private void initIntentExtra() {
        applyId = getIntent().getStringExtra("applyId");
        isFinishedCaseType = getIntent().getIntExtra("isFinishedCaseType", 0);
    }

    private void initNavigator() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // Positions index casePeoples directly, because the adapter rows are always built
                // from that same list.
                did = casePeoples.get(position).getId();
                CasePeopleDocInfo respondentDocInfo = new CasePeopleDocInfo();
                respondentDocInfo.setApplyid(applyId);
                respondentDocInfo.setDid(did);
                respondentDocInfo.setUrl(casePeoples.get(position).getUrl());
                respondentDocInfo.setPersonType(casePeoples.get(position).getPersonType());
                // Passes 1 when the person may still be edited and 0 when not; see getIsCanModify.
                respondentDocInfo.setIsCanModif(getIsCanModify(position));
                AffirmCasePeopleDetailActivity.startActivity(getThisActivity(), respondentDocInfo);
            }
        });

        swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                // did is saved so onDeleteCasePeopleSuccess removes the same person. A second
                // swipe before the reply arrives overwrites it.
                final int adapterPosition = menuBridge.getAdapterPosition();
                did = casePeoples.get(adapterPosition).getId();
                removeCasePeople();
            }
        };

        appRowAdapter.addAffirmCasePeopleList(casePeoples, swipeMenuItemClickListener);
        recyclerView.setAdapter(appRowAdapter);

        ivAddCasePeople = findView(R.id.iv_add_case_people);
        ivAddCasePeople.setImageResource(UIUtils.getAddCasePeopleButtonIconId());

        ivAddCasePeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any cached ID card data so the add flow does not start with a previous
                // person's card.
                IDCardBeanManager.get().saveIDCardBean(null);
                gotoSelectIdentityActivity();
            }
        });

        btCaseComplete = findView(R.id.bt_case_complete);
        btCaseComplete.setBackgroundResource(UIUtils.getSelectorButtonBgId());
        btCaseComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same checks as updateButtonState, so the toast only shows if the button
                // was enabled by stale state.
                if (UserInfoCacheManager.get().isAgent()) {
                    if (isAllRespondentSignForAgent()) {

                        showCaseCompleteHintDialog(new Command() {
                            @Override
                            public void execute() {
                                // 被申请人全部签署完毕，可以进行案件完成上传
                                did = AffirmCasePeopleListActivity.this.casePeoples.get(0).getId();
                                CasePeopleDocInfo respondentDocInfo = new CasePeopleDocInfo();
                                respondentDocInfo.setApplyid(applyId);
                                respondentDocInfo.setDid(did);
                                respondentDocInfo.setUrl(AffirmCasePeopleListActivity.this.casePeoples.get(0).getUrl());
                                respondentDocInfo.setPersonType(AffirmCasePeopleListActivity.this.casePeoples.get(0).getPersonType());
                                // Index 0 exists here because the agent check only passes with at
                                // least two people; that first person's flag picks between the
                                // hand-signing screen and the document-reading screen.
                                if (casePeoples.get(0).isTakeHandArbitrate()) {
                                    AffirmTakeHandArbitrateActivity.startActivity(getThisActivity(), respondentDocInfo);
                                } else {
                                    AffirmRespondentDocumentReadActivity.startActivity(getThisActivity(), respondentDocInfo, false);
                                }
                            }
                        });
                    } else {
                        ToastUtil.showShortToast("没有被申请人或者存在未完成被申请人，请确认。");
                    }
                } else {
                    if (isAllRespondentSignForOther()) {

                        showCaseCompleteHintDialog(new Command() {
                            @Override
                            public void execute() {
                                // 被申请人全部签署完毕，可以进行案件完成上传
                                getAffirmApplicantDoc();
                            }
                        });
                    } else {
                        ToastUtil.showShortToast("存在未完成被申请人，请确认。");
                    }
                }
            }
        });

        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        // Keeps a horizontal drag, such as opening a row's swipe menu, from being taken as a pull
        // to refresh.
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getCasePeopleList();
            }
        });
    }

    /**
     * Returns 1 if the person at position may be edited, 0 if not. A proposer is locked once
     * anyone else in the list has signed; any other person is locked only by their own signature.
     * Example: proposer A unsigned with B signed gives 0, while B unsigned with A signed gives 1
     * for B.
     */
    private int getIsCanModify(int position) {
        CasePeople casePeople = casePeoples.get(position);
        if(SummitCasePeopleInfo.isProposer(casePeople.getPersonType())) {
            for(CasePeople people : casePeoples) {
                if(!people.equals(casePeople) && people.isSign()) {
                    return 0;
                }
            }
            return 1;
        }else {
            return casePeople.isSign() ? 0 : 1;
        }
    }

    @Override
    public void getCasePeopleList() {
        mModel.getAffirmCasePeopleList(applyId);
    }

    @Override
    public void onGetCasePeopleListSuccess(ResponseData responseData) {
        // The refresh indicator is stopped on both success and failure so a pull never stays
        // spinning.
        ptrClassicFrameLayout.refreshComplete();
        appRowAdapter.clear();
        // The reply body is taken to be a list of CasePeople and replaces the field, not its
        // contents.
        casePeoples = (List<CasePeople>) responseData.getBody();
        appRowAdapter.addAffirmCasePeopleList(casePeoples, swipeMenuItemClickListener);
        // Button state is recomputed from the new list so sign changes made on other screens show
        // after a refresh.
        appRowAdapter.notifyDataSetChanged();

        updateButtonState();
    }

    @Override
    public void onGetCasePeopleListFailed(ResponseData responseData) {
        ptrClassicFrameLayout.refreshComplete();
        // The old list stays on screen when the request fails.
        ToastUtil.showShortToast(responseData.getMessage());
    }

    @Override
    public void removeCasePeople(){
        LoadingProgressDialog.show(getThisActivity(), false, "正在删除");
        // The id is sent as text; the modal dialog stays up until one of the two delete callbacks
        // hides it.
        mModel.deleteAffirmCasePeople(applyId, "" + did);
    }

    @Override
    public void onDeleteCasePeopleSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());

        // The person is looked up by did, since the list may have been refreshed before the
        // delete returned and the index recorded at swipe time may no longer match.
        for (int i = 0; i < casePeoples.size(); i++) {
            if (casePeoples.get(i).getId() == did) {
                casePeoples.remove(i);
                break;
            }
        }
        // Rows are rebuilt from the edited list so adapter positions keep matching casePeoples.
        appRowAdapter.clear();
        appRowAdapter.addAffirmCasePeopleList(casePeoples, swipeMenuItemClickListener);
        appRowAdapter.notifyDataSetChanged();

        // The body may be null, in which case no result toast is shown.
        CommonResult result = (CommonResult)responseData.getBody();
        if(result != null) {
            ToastUtil.showShortToast(result.getResult());
        }

        // Deleting a person can change whether every remaining person has signed.
        updateButtonState();
    }

    @Override
    public void onDeleteCasePeopleFailed(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast(responseData.getMessage());
    }

    @Override
    public void getAffirmApplicantDoc() {
        mModel.getAffirmApplicantDoc(applyId);
    }

    @Override
    public void onGetApplicantDocSuccess(ResponseData responseData) {
        GetAffirmApplicantDocResponse.Url url = (GetAffirmApplicantDocResponse.Url) responseData.getBody();
        // Stored in the field before launch; the extra argument to the reader is left null.
        this.url = url.getUrl();
        AffirmDocumentReadActivity.startActivity(getThisActivity(), applyId, this.url, null);
    }

    @Override
    public void onGetApplicantDocFailed(ResponseData responseData) {
        ToastUtil.showShortToast(responseData.getMessage());

    }

    /**
     * Checks only entries after the first, and needs at least two people. Example: statuses [any,
     * "03", "03"] give true, and a single entry gives false whatever its status.
     */
    private boolean isAllRespondentSignForAgent() {
        if (casePeoples.size() > 1) {
            for (CasePeople casePeople : casePeoples.subList(1, casePeoples.size())) {
                if (!casePeople.getSignStatus().equals("03")) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Unlike the agent check, every entry counts including the first; an empty or null list gives
     * false.
     */
    private boolean isAllRespondentSignForOther() {
        if (casePeoples != null && casePeoples.size() > 0) {
            for (CasePeople casePeople : casePeoples) {
                if (!casePeople.getSignStatus().equals("03")) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private void updateButtonState() {
        // Only values 1 and 0 change visibility; any other value leaves the buttons as the layout
        // set them.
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

        // Enables completion under the same rule the click handler checks, per user role.
        if (UserInfoCacheManager.get().isAgent()) {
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
    public void gotoSelectIdentityActivity(){
        // Builds the identity choices and case flags passed to the identity screen.
        SummitCasePeopleInfo summitCasePeopleInfo = new SummitCasePeopleInfo();
        summitCasePeopleInfo.setApplyId(applyId);

        UserInfo userInfo = mModel.getUserInfoFormSp();
        ArrayList<Identity> identitys = new ArrayList<Identity>();
        // An agent-operated user with an empty list is offered only the two "02"/"05" identities;
        // every other case gets the four "00"/"03"/"01"/"04" identities and isNewCase set to
        // false.
        if (userInfo.isAgentOperate() && casePeoples.size() == 0) {
            identitys.add(new Identity("02", "放款人", false));
            identitys.add(new Identity("05", "放款人委托代理人", true));
        } else {
            summitCasePeopleInfo.setIsNewCase(false);
            identitys.add(new Identity("00", "借款人", false));
            identitys.add(new Identity("03", "借款人委托代理人", true));
            identitys.add(new Identity("01", "担保人", false));
            identitys.add(new Identity("04", "担保人委托代理人", true));
        }

        // Runs after the branch above, so an empty list always ends with isNewCase true, even for
        // a non-agent who got false first; a non-empty list marks a new person on an existing
        // case.
        if(casePeoples.size() == 0) {
            summitCasePeopleInfo.setIsNewCase(true);
        } else {
            summitCasePeopleInfo.setIsNewCasePeople(true);
        }

        AffirmSelectIdentityActivity.startActivity(getThisActivity(), summitCasePeopleInfo, identitys);
    }

    private void showCaseCompleteHintDialog(final Command command){
        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        // Buttons are added to the bean after the dialog is created from it, but before show is
        // called.
        final TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("是", new OnClickListener() {
            @Override
            public void onClick(View view) {
                titleMessageSomeButtonDialog.dismiss();
                // The dialog is dismissed before the command runs, so the command can start
                // another screen; "否" only dismisses it.
                command.execute();
            }
        }));

        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("否", new OnClickListener() {
            @Override
            public void onClick(View view) {
                titleMessageSomeButtonDialog.dismiss();
            }
        }));
        titleMessageButtonsBean.setMessage("点击录入完成将无法再次向该案件添加案件相关人员，是否继续该操作？");
        titleMessageSomeButtonDialog.show(getSupportFragmentManager(), null);
    }
}
