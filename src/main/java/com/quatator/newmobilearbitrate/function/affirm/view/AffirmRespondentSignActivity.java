/*
 * Lets the respondent draw a signature for a case document and submit it in two server round
 * trips. The activity reads a CasePeopleDocInfo from its intent and uses the person type to build
 * the title. It gives the drawing surface to the presenter contract through getLinePathView.
 * Commit asks for confirmation, then mModel.respondentSignDoc sends the doc info. The success
 * callback signs every returned form-sign string with CertUtil and passes the hash to
 * mModel.respondentGetDoc. When that succeeds, the activity opens the document read screen.
 */
package com.quatator.newmobilearbitrate.function.affirm.view;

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
import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmRespondentSignResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.commom.dialog.TitleMessageSomeButtonDialog;
import com.quatator.newmobilearbitrate.commom.dialog.bean.OnClickListener;
import com.quatator.newmobilearbitrate.commom.dialog.bean.TitleMessageButtonsBean;
import com.quatator.newmobilearbitrate.commom.view.LinePathView;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.model.AffirmRespondentSignModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmRespondentSignPresenter;
import com.quatator.newmobilearbitrate.util.CertUtil;

public class AffirmRespondentSignActivity extends AppMVPBaseActivity<AffirmRespondentSignPresenter.View, AffirmRespondentSignModel> implements AffirmRespondentSignPresenter.View {

    /**
     * Drawing surface for the signature; its touched flag decides whether commit does anything.
     */
    private LinePathView lpvSignPath;

    private Button btResign;
    private Button btCollectFinger;
    private Button btCommit;

    /**
     * Filled from the intent in onCreate, and later passed to both the sign request and the
     * document read screen.
     */
    private CasePeopleDocInfo respondentDocInfo;

    public static void startActivity(Context context, CasePeopleDocInfo respondentDocInfo) {
        Intent intent = new Intent(context, AffirmRespondentSignActivity.class);
        // The extra key must match the one read in initIntentExtra, or respondentDocInfo stays
        // null.
        intent.putExtra("respondentDocInfo", respondentDocInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_respondent_sign_layout);
        // Must run before initNavigator, because the title reads respondentDocInfo's person type.
        initIntentExtra();
        initNavigator();
        initView();
    }
    private void initIntentExtra(){
        respondentDocInfo = getIntent().getParcelableExtra("respondentDocInfo");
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
        setTitle(SummitCasePeopleInfo.getPersonTypeName(respondentDocInfo.getPersonType())+"文书签收");
    }
    private void initView() {
        lpvSignPath = findView(R.id.lpv_sign_path);
    
        btResign = findView(R.id.bt_resign);
        btResign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-signing wipes the drawn path and re-enables commit, which is disabled once a
                // submission is confirmed.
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
                // If nothing was drawn, the tap is ignored and no message is shown.
                if(lpvSignPath != null && lpvSignPath.getTouched()){
                    showSubmitSignHint();
                }
            }
        });
    }

    private void showSubmitSignHint(){
        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        // Buttons and message are added to the bean after the dialog is created, and all of them
        // are set before show is called.
        final TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
        
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("是", new OnClickListener() {
            @Override
            public void onClick(View view) {
                titleMessageSomeButtonDialog.dismiss();
                // Commit is disabled before the request starts so the same signature is not sent
                // twice while it is in flight.
                btCommit.setEnabled(false);
                respondentSignDoc();
            }
        }));
    
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("否", new OnClickListener() {
            @Override
            public void onClick(View view) {
                titleMessageSomeButtonDialog.dismiss();
            }
        }));
        titleMessageButtonsBean.setMessage("请确认签名正确,是否提交该签名？");
        titleMessageSomeButtonDialog.show(getSupportFragmentManager(),null);
    }
    
    //提交签名
    private void respondentSignDoc(){
        // Each of the four callbacks below hides this loading dialog.
        LoadingProgressDialog.show(getThisActivity(), false,"正在提交签名");
        mModel.respondentSignDoc(respondentDocInfo);
    }


    @Override
    public LinePathView getLinePathView() {
        return lpvSignPath;
    }
    
    @Override
    public void respondentSignDocSuccess(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
    
        // Expects the success body to be a RespondentSignBean; any other body type throws
        // ClassCastException here.
        AffirmRespondentSignResponse.RespondentSignBean respondentSignBean = (AffirmRespondentSignResponse.RespondentSignBean) response.getBody();
        AffirmRespondentSignResponse.Hash hash = respondentSignBean.getHash();
        
        // Each form sign gets its server-supplied signature string signed locally and stored as
        // signed data. For example, with two form signs signString runs twice, and the same hash
        // object is then sent back.
        for (int i = 0; i < hash.getFormSigns().size(); i++) {
            hash.getFormSigns().get(i).setSignedData(CertUtil.signString(hash.getFormSigns().get(i).getSignature()));
        }

        mModel.respondentGetDoc(hash);

    }
    
    @Override
    public void respondentSignDocFail(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(response.getMessage());
        // Lets the user retry the same drawn signature without redrawing.
        btCommit.setEnabled(true);
    }
    
    @Override
    public void respondentGetDocSuccess(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        // The true flag is passed on to the document read screen along with the same doc info.
        AffirmRespondentDocumentReadActivity.startActivity(getThisActivity(),respondentDocInfo,true);
    }
    
    @Override
    public void respondentGetDocFail(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        // Casts to ArbitrateResponseData before reading the message, unlike the other failure
        // callback.
        ToastUtil.showLongToast(((ArbitrateResponseData)response).getMessage());
    }
}
