/*
 * Collects the respondent's handwritten signature and submits it in two server steps. Commit acts
 * only when the canvas has been touched, then asks for confirmation; on "是" it disables itself and
 * calls the model's respondentSignDoc. The success callback receives a hash whose form signs are
 * each signed with CertUtil.signString, then sends that hash back through respondentGetDoc, whose
 * success reopens the document page in signed mode. Both failure callbacks hide the progress
 * dialog and show the message; only the first re-enables commit, while re-signing re-enables it in
 * any case.
 */
package com.quatator.newmobilearbitrate.function.confirm.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.ConfirmRespondentSignResponse;
import com.quatator.newmobilearbitrate.commom.dialog.TitleMessageSomeButtonDialog;
import com.quatator.newmobilearbitrate.commom.dialog.bean.OnClickListener;
import com.quatator.newmobilearbitrate.commom.dialog.bean.TitleMessageButtonsBean;
import com.quatator.newmobilearbitrate.commom.view.LinePathView;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.confirm.model.ConfirmRespondentSignModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmRespondentSignPresenter;
import com.quatator.newmobilearbitrate.util.CertUtil;

/**
 * 被申请人电子签名界面
 */
public class ConfirmRespondentSignActivity extends AppMVPBaseActivity<ConfirmRespondentSignPresenter.View,
        ConfirmRespondentSignModel> implements ConfirmRespondentSignPresenter.View {

    /**
     * 签名的展示画布
     */
    private LinePathView lpvSignPath;
    /**
     * 重新签名按钮
     */
    private Button btResign;
    /**
     * 采集指纹按钮
     */
    private Button btCollectFinger;
    /**
     * 提交电子签名
     */
    private Button btCommit;
    /**
     * 获取文书的条目
     */
    private CasePeopleDocInfo respondentDocInfo;

    /**
     * The extra key must match the one read in initIntentExtra.
     */
    public static void startActivity(Context context, CasePeopleDocInfo respondentDocInfo){
        Intent intent = new Intent(context, ConfirmRespondentSignActivity.class);
        intent.putExtra("respondentDocInfo", respondentDocInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_respondent_sign_layout);
        // Must run before initNavigator, which builds the title from respondentDocInfo's person
        // type.
        initIntentExtra();
        initNavigator();
        initView();
    }

    private void initIntentExtra(){
        respondentDocInfo = getIntent().getParcelableExtra("respondentDocInfo");
    }

    private void initNavigator(){
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle(SummitCasePeopleInfo.getConfirmPersonTypeName(respondentDocInfo.getPersonType()) + "文书签收");
    }

    private void initView(){
        lpvSignPath = findView(R.id.lpv_sign_path);
        btResign = findView(R.id.bt_resign);
        btResign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the canvas also re-enables commit, which is the only way to submit
                // again after a failure in the second step.
                lpvSignPath.clear();
                btCommit.setEnabled(true);
            }
        });
        btCollectFinger = findView(R.id.bt_collect_finger);
        btCollectFinger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btCommit = findView(R.id.bt_commit);
        btCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An untouched canvas is never submitted; the click is simply ignored.
                if(lpvSignPath != null && lpvSignPath.getTouched()){
                    showSubmitSignHint();
                }
            }
        });
    }

    /**
     * 显示电子签名的提示
     */
    private void showSubmitSignHint(){
        final TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        // The dialog is created around the bean first; buttons and message are added to the bean
        // before show is called.
        final TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("是", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
                // Commit is disabled before the request so the signature cannot be sent twice
                // while it is pending.
                btCommit.setEnabled(false);
                respondentSignDoc();
            }
        }));
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("否", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
            }
        }));
        titleMessageButtonsBean.setMessage("请确认签名正确,是否提交该签名？");
        titleMessageSomeButtonDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * 被申请人签名
     */
    private void respondentSignDoc(){
        // The progress dialog stays up until one of the callbacks below hides it.
        LoadingProgressDialog.show(getThisActivity(), false, "正在提交签名");
        mModel.respondentSignDoc(respondentDocInfo);
    }

    @Override
    public LinePathView getLinePathView() {
        return lpvSignPath;
    }

    @Override
    public void respondentSignDocSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The response body is cast directly to RespondentSignBean, so the first step must return
        // that type.
        ConfirmRespondentSignResponse.RespondentSignBean respondentSignBean = (ConfirmRespondentSignResponse.RespondentSignBean) responseData.getBody();
        ConfirmRespondentSignResponse.Hash hash = respondentSignBean.getHash();
        // 对每个待签摘要进行证书签名
        for(int i = 0; i < hash.getFormSigns().size(); i++) {
            hash.getFormSigns().get(i).setSignedData(CertUtil.signString(hash.getFormSigns().get(i).getSignature()));
        }
        mModel.respondentGetDoc(hash);
    }

    @Override
    public void respondentSignDocFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
        // Commit is re-enabled so the same signature can be submitted again.
        btCommit.setEnabled(true);
    }

    @Override
    public void respondentGetDocSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // Passing true makes the document page show "下一步" and block going back.
        ConfirmRespondentDocumentReadActivity.startActivity(getThisActivity(), respondentDocInfo, true);
    }

    @Override
    public void respondentGetDocFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The response is cast to ArbitrateResponseData before its message is read.
        ToastUtil.showLongToast(((ArbitrateResponseData)responseData).getMessage());
    }
}
