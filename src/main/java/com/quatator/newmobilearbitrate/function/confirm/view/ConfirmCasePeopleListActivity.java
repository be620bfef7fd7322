/*
 * Shows the people recorded for one case, identified by the applyId extra, and lets the user act
 * on each of them. The list is loaded through mModel, and the result comes back through the
 * onGet…/onDelete… callbacks, which replace or trim casePeoples and rebuild appRowAdapter from it.
 * A row click either starts a capture flow for that person or opens their detail screen, depending
 * on sign status and person type. A swipe-menu click deletes a person. The completion button asks
 * for confirmation, then fetches a document URL and opens the reading screen. The did field is
 * shared by the detail and delete paths, and updateButtonState recomputes the completion button
 * after every load or delete.
 */
package com.quatator.newmobilearbitrate.function.confirm.view;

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
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.uilib.cptr.PtrClassicFrameLayout;
import cn.almevik.uilib.cptr.PtrDefaultHandler;
import cn.almevik.uilib.cptr.PtrFrameLayout;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.common.CommonResult;
import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.GetConfirmApplicantDocResponse;
import com.quatator.newmobilearbitrate.cache.ConfirmFileCacheManager;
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
import com.quatator.newmobilearbitrate.function.confirm.model.ConfirmCasePeopleListModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmCasePeopleListPresenter;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConfirmCasePeopleListActivity extends AppMVPBaseActivity<ConfirmCasePeopleListPresenter.View, ConfirmCasePeopleListModel> implements ConfirmCasePeopleListPresenter.View {
    private AppRowAdapter appRowAdapter;
    private SwipeMenuRecyclerView recyclerView;
    private List<CasePeople> casePeoples = new ArrayList<>();
    private ImageView ivAddCasePeople;
    private Button btCaseComplete;
    private String applyId;
    private int isFinishedCaseType;// 表示是接着录入：0 还是查看：1
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private SwipeMenuItemClickListener swipeMenuItemClickListener;
    private int did;
    private String url;

    /**
     * Opens the list in mode 0, the mode the field comment describes as continuing to enter data
     * rather than viewing.
     */
    public static void startActivity(Context context, String applyId) {
        startActivity(context, applyId, 0);
    }

    /**
     * After starting the new list, this hands finishActivityByClass every screen class of the
     * confirm flow. This list class is among them, so the list is reopened from the flow rather
     * than stacked on an older copy of itself.
     */
    public static void startActivity(Context context, String applyId, int isFinishedCaseType) {
        Intent intent = new Intent(context, ConfirmCasePeopleListActivity.class);
        intent.putExtra("applyId", applyId);
        intent.putExtra("isFinishedCaseType", isFinishedCaseType);
        context.startActivity(intent);
        finishActivityByClass(
                ConfirmTakeArbitratePetitionActivity.class,
                ConfirmTakeRefundProtocolActivity.class,
                ConfirmTakeArbitrateProcedureDeclarationBookActivity.class,
                ConfirmTakeIDCardActivity.class,
                ConfirmCheckIDCardActivity.class,
                ConfirmTakeProtocolBookActivity.class,
                ConfirmTakeUserPhotoActivity.class,
                ConfirmRespondentDocumentReadActivity.class,
                ConfirmPhoneActivity.class,
                ConfirmRespondentSignActivity.class,
                ConfirmTakeHandArbitrateActivity.class,
                ConfirmCasePeopleListActivity.class,
                ConfirmCasePeopleDetailActivity.class,
                ConfirmSelectIdentityActivity.class,
                ConfirmSelectBaileeCommpanyActivity.class);
    }

    /**
     * The extras must be read before getCasePeopleList, because that request sends applyId.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_people_layout);
        initIntentExtra();
        initNavigator();
        getCasePeopleList();
        initView();
    }

    /**
     * The confirm cache directory is cleared each time this screen comes to the front, so photos
     * left by a capture flow the user returned from are removed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        clearPhoto();
    }

    private void clearPhoto() {
        // The directory is deleted only if it exists; a missing directory is left alone.
        File dir = new File(ConfirmFileCacheManager.get().getConfirmDirPath());
        if (dir.exists()) {
            FileUtils.deleteDir(ConfirmFileCacheManager.get().getConfirmDirPath());
        }
    }

    private void initIntentExtra() {
        applyId = getIntent().getStringExtra("applyId");
        // The type defaults to 0 when the extra is absent. updateButtonState changes button
        // visibility only for 0 and 1, so any other value leaves the layout's default visibility.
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
        // Row clicks split on sign status. Status "00" starts the capture flow for that person.
        // Any other status opens the detail screen with the modify flag from getIsCanModify.
        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Until the first person's status is "03", only the first row can be opened. For
                // example, with statuses ["00", "00"], tapping row 1 shows the toast, while
                // tapping row 0 starts its capture flow.
                if (!casePeoples.get(0).getSignStatus().equals("03") && position != 0) {
                    ToastUtil.showShortToast("受害人必须先签收");
                    return;
                }
                if (casePeoples.get(position).getSignStatus().equals("00")) {
                    SummitCasePeopleInfo summitCasePeopleInfo = new SummitCasePeopleInfo();
                    summitCasePeopleInfo.setPersonType(casePeoples.get(position).getPersonType());
                    summitCasePeopleInfo.setApplyId(casePeoples.get(position).getApplyId());
                    // The numeric id is turned into a String by concatenating it with an empty
                    // string.
                    summitCasePeopleInfo.setId(casePeoples.get(position).getId() + "");
                    // Type "02" starts at the petition screen, the four trustee types start at
                    // company selection, and every other type starts at ID-card capture.
                    if (casePeoples.get(position).getPersonType().equals("02")) {
                        ConfirmTakeArbitratePetitionActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
                    } else if (casePeoples.get(position).getPersonType().equals("03")//保险公司受托人
                            || casePeoples.get(position).getPersonType().equals("04")//被保险人受托人
                            || casePeoples.get(position).getPersonType().equals("05")//受害人受托人
                            || casePeoples.get(position).getPersonType().equals("07")//肇事司机受托人
                            ) {
                        ConfirmSelectBaileeCommpanyActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
                    } else {
                        ConfirmTakeIDCardActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
                    }
                } else {
                    // Opening a detail overwrites did. The swipe path sets did again itself before
                    // deleting, so the two uses don't clash.
                    did = casePeoples.get(position).getId();
                    CasePeopleDocInfo casePeopleDocInfo = new CasePeopleDocInfo();
                    casePeopleDocInfo.setApplyid(applyId);
                    casePeopleDocInfo.setDid(did);
                    casePeopleDocInfo.setUrl(casePeoples.get(position).getUrl());
                    casePeopleDocInfo.setPersonType(casePeoples.get(position).getPersonType());
                    // The flag is 1 when the person may still be modified and 0 when they may not.
                    casePeopleDocInfo.setIsCanModif(getIsCanModify(position));
                    ConfirmCasePeopleDetailActivity.startActivity(getThisActivity(), casePeopleDocInfo);
                }
            }
        });
        swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                int adapterPosition = menuBridge.getAdapterPosition();
                // The success callback reads did, so it must be set before the delete request
                // goes out.
                did = casePeoples.get(adapterPosition).getId();
                removeCasePeople();
            }
        };
        // The adapter first receives the list as it is at creation time, possibly empty.
        // onGetCasePeopleListSuccess later clears the adapter and gives it the loaded list.
        appRowAdapter.addConfirmCasePeopleList(casePeoples, swipeMenuItemClickListener);
        recyclerView.setAdapter(appRowAdapter);

        ivAddCasePeople = findView(R.id.iv_add_case_people);
        ivAddCasePeople.setImageResource(UIUtils.getAddCasePeopleButtonIconId());
        ivAddCasePeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null is saved as the cached ID-card bean before the add flow starts, so the new
                // person's flow does not begin with a previous card.
                IDCardBeanManager.get().saveIDCardBean(null);
                gotoSelectIdentityActivity();
            }
        });
        // The add button is fully configured but hidden here. gotoSelectIdentityActivity is
        // reached through this button only if other code makes it visible.
        ivAddCasePeople.setVisibility(View.GONE);

        btCaseComplete = findView(R.id.bt_case_complete);
        btCaseComplete.setBackgroundResource(UIUtils.getSelectorButtonBgId());
        btCaseComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the "是" button in the dialog runs the command, and with it the
                // applicant-document request.
                showCaseCompleteHintDialog(new Command() {
                    @Override
                    public void execute() {
                        getConfirmApplicantDoc();
                    }
                });
            }
        });

        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        // Horizontal drags are kept from triggering pull-to-refresh, so swiping a row open to
        // reach its delete menu does not also reload the list.
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Both list callbacks call refreshComplete, so the pull indicator stops whether
                // the reload succeeds or fails.
                getCasePeopleList();
            }
        });
    }

    /**
     * For a person for whom SummitCasePeopleInfo.isProposer is true, the result is 1 only while no
     * other person has signed. For anyone else, the result is 1 only while that person has not
     * signed. Example: with [proposer A unsigned, B signed], A gives 0 and B gives 0.
     */
    private int getIsCanModify(int position) {
        CasePeople casePeople = casePeoples.get(position);
        if (SummitCasePeopleInfo.isProposer(casePeople.getPersonType())) {
            for (CasePeople people : casePeoples) {
                // The clicked entry, and any entry equal to it, is skipped so that the proposer's
                // own sign state does not count against them.
                if (people.equals(casePeople)) {
                    continue;
                }
                if (people.isSign()) {
                    return 0;
                }
            }
            return 1;
        } else {
            if (casePeople.isSign()) {
                return 0;
            }
        }
        return 1;
    }

    @Override
    public void getCasePeopleList() {
        // The request is asynchronous. casePeoples is replaced only later, in
        // onGetCasePeopleListSuccess.
        mModel.getConfirmCasePeopleList(applyId);
    }

    @Override
    public void onGetCasePeopleListSuccess(ResponseData responseData) {
        ptrClassicFrameLayout.refreshComplete();
        appRowAdapter.clear();
        // The response body is cast to a list of CasePeople and replaces the field reference. The
        // adapter is then given this new list, not the old one.
        casePeoples = (List<CasePeople>) responseData.getBody();
        appRowAdapter.addConfirmCasePeopleList(casePeoples, swipeMenuItemClickListener);
        appRowAdapter.notifyDataSetChanged();
        // The button state is recomputed from the freshly loaded list.
        updateButtonState();
    }

    @Override
    public void onGetCasePeopleListFailed(ResponseData responseData) {
        ptrClassicFrameLayout.refreshComplete();
        ToastUtil.showShortToast(responseData.getMessage());
    }

    @Override
    public void removeCasePeople() {
        // The loading dialog shown here is hidden by both delete callbacks.
        LoadingProgressDialog.show(getThisActivity(), false, "正在删除");
        mModel.deleteConfirmCasePeople(applyId, did + "");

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
        appRowAdapter.clear();
        appRowAdapter.addConfirmCasePeopleList(casePeoples, swipeMenuItemClickListener);
        appRowAdapter.notifyDataSetChanged();
        CommonResult commonResult = (CommonResult) responseData.getBody();
        // The server's result text is shown only when the body is present.
        if (commonResult != null) ToastUtil.showShortToast(commonResult.getResult());
        updateButtonState();
    }

    @Override
    public void onDeleteCasePeopleFailed(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast(responseData.getMessage());
    }

    @Override
    public void getConfirmApplicantDoc() {
        mModel.getConfirmApplicantDoc(applyId);
    }

    @Override
    public void onGetApplicantDocSuccess(ResponseData responseData) {
        // The body is cast to the Url type, and its URL is kept in the url field as well as passed
        // on.
        GetConfirmApplicantDocResponse.Url url = (GetConfirmApplicantDocResponse.Url) responseData.getBody();
        this.url = url.getUrl();
        // The reading screen gets the applyId, the fetched URL and null as its last argument.
        ConfirmDocumentReadActivity.startActivity(getThisActivity(), applyId, this.url, null);
    }

    @Override
    public void onGetApplicantDocFailed(ResponseData responseData) {
        ToastUtil.showShortToast(responseData.getMessage());
    }

    /**
     * The first entry is ignored, and every later entry must have status "03". A list of zero or
     * one entries gives false. Example: ["00", "03", "03"] gives true, and ["03", "03", "00"]
     * gives false.
     */
    private boolean isAllRespondentSignForAgent() {
        if (casePeoples.size() > 1) {
            // subList is a view over casePeoples, so the loop reads the current entries directly.
            List<CasePeople> subList = casePeoples.subList(1, casePeoples.size());
            boolean isAllSign;
            for (CasePeople detail : subList) {
                isAllSign = detail.getSignStatus().equals("03");
                if (!isAllSign) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 所有人（受害人、被保险人、保险人等）都签收才可以
     */
    private boolean isAllRespondentSignForOther() {
        // Unlike the agent check, the first entry counts too. A null or empty list gives false, so
        // the button stays disabled before anything has loaded.
        if (casePeoples != null && casePeoples.size() > 0) {
            for (CasePeople detail : casePeoples) {
                boolean isAllSign = detail.getSignStatus().equals("03");
                if (!isAllSign) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Visibility comes from the screen mode, and enabled state comes from the operator's role.
     * Example: an agent with statuses ["00", "03"] gets an enabled button, while a non-agent with
     * the same list gets a disabled one.
     */
    private void updateButtonState() {
        if (isFinishedCaseType == 1) {
            btCaseComplete.setVisibility(View.GONE);
        } else if (isFinishedCaseType == 0) {
            btCaseComplete.setVisibility(View.VISIBLE);
        }
        // The role here is read from UserInfoCacheManager, whereas gotoSelectIdentityActivity
        // reads isAgentOperate from the user info the model returns.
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

    /**
     * The offered identities depend on the operator and on whether the case has people yet. The
     * third Identity argument is true exactly for "03", "04", "05" and "07", the same types the
     * row click routes to company selection.
     */
    @Override
    public void gotoSelectIdentityActivity() {


        SummitCasePeopleInfo summitCasePeopleInfo = new SummitCasePeopleInfo();
        summitCasePeopleInfo.setApplyId(applyId);
        UserInfo userInfo = mModel.getUserInfoFormSp();
        ArrayList<Identity> identityArrayList = new ArrayList<>();

        // Only an agent operator on an empty case is offered "02" and "05". Every other case,
        // including a non-agent on an empty case, gets the other five types.
        if (userInfo.isAgentOperate() && casePeoples.size() == 0) {
            identityArrayList.add(new Identity("02", "受害人", false));
            identityArrayList.add(new Identity("05", "受害人受托人", true));
        } else {
            // This false value can be overridden below. For a non-agent with an empty list, the
            // else branch sets false and then the size check sets isNewCase to true.
            summitCasePeopleInfo.setIsNewCase(false);
            identityArrayList.add(new Identity("01", "被保险人", false));
            identityArrayList.add(new Identity("03", "保险公司受托人", true));
            identityArrayList.add(new Identity("04", "被保险人受托人", true));
            identityArrayList.add(new Identity("06", "肇事司机", false));
            identityArrayList.add(new Identity("07", "肇事司机受托人", true));
        }
        // An empty list marks a new case. Otherwise the new person is flagged as an addition to an
        // existing case, and isNewCase is left as set above.
        if (casePeoples.size() == 0) {
            summitCasePeopleInfo.setIsNewCase(true);
        } else {
            summitCasePeopleInfo.setIsNewCasePeople(true);
        }

        ConfirmSelectIdentityActivity.startActivity(getThisActivity(), summitCasePeopleInfo, identityArrayList);
    }

    private void showCaseCompleteHintDialog(final Command command) {
        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        // The dialog is created from the bean before the two buttons are added to it. Each
        // button's listener dismisses the dialog through this final reference.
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
        // The message warns that after completion no more people can be added to the case.
        titleMessageButtonsBean.setMessage("点击录入完成将无法再次向该案件添加案件相关人员，是否继续该操作？");
        titleMessageSomeButtonDialog.show(getSupportFragmentManager(), null);
    }
}
