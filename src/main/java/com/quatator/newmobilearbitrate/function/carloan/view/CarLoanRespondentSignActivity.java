/*
 * Collects the respondent's handwritten signature and submits it in two chained model calls, then
 * opens the document screen in signing mode. Submitting needs a touched signature pad and a yes
 * answer in a confirmation dialog, and it disables the commit button until a failure re-enables
 * it. The first call's response carries a hash whose form signs are each signed locally with
 * CertUtil before the second call sends them back. The presenter reads the pad through
 * getLinePathView.
 */
package com.quatator.newmobilearbitrate.function.carloan.view;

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
import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.CarLoanRespondentSignResponse;
import com.quatator.newmobilearbitrate.commom.dialog.TitleMessageSomeButtonDialog;
import com.quatator.newmobilearbitrate.commom.dialog.bean.OnClickListener;
import com.quatator.newmobilearbitrate.commom.dialog.bean.TitleMessageButtonsBean;
import com.quatator.newmobilearbitrate.commom.view.LinePathView;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.model.CarLoanRespondentSignModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanRespondentSignPresenter;
import com.quatator.newmobilearbitrate.util.CertUtil;

public class CarLoanRespondentSignActivity extends AppMVPBaseActivity<CarLoanRespondentSignPresenter.View, CarLoanRespondentSignModel> implements CarLoanRespondentSignPresenter.View {

    public static void startActivity(Context context, CasePeopleDocInfo respondentDocInfo){
        Intent intent = new Intent(context, CarLoanRespondentSignActivity.class);
        intent.putExtra("respondentDocInfo", respondentDocInfo);
        context.startActivity(intent);
    }

    private LinePathView lpvSignPath;

    private Button btResign;
    private Button btCollectFinger;
    private Button btCommit;

    private CasePeopleDocInfo respondentDocInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initIntentExtra must run before initNavigator, which reads the person type from
        // respondentDocInfo for the title.
        setContentView(R.layout.activity_respondent_sign_layout);
        initIntentExtra();
        initNavigator();
        initView();
    }

    private void initIntentExtra(){
        respondentDocInfo = getIntent().getParcelableExtra("respondentDocInfo");
    }

    private void initNavigator() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle(SummitCasePeopleInfo.getPersonTypeName(respondentDocInfo.getPersonType()) + "文书签收");
    }


    private void initView(){
        lpvSignPath = findView(R.id.lpv_sign_path);

        btResign = findView(R.id.bt_resign);
        btResign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the pad also re-enables commit, so a user can sign again after an
                // earlier submission was started.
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
                // A pad that has not been touched submits nothing, so an empty signature never
                // reaches the confirmation dialog.
                if(lpvSignPath != null && lpvSignPath.getTouched()){
                    showSubmitSignHint();
                }
            }
        });
    }

    private void showSubmitSignHint(){
        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        // The dialog is created from this bean before its buttons and message are added, and show
        // is called only after all of them are set.
        final TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);

        TitleMessageButtonsBean.ButtonBean buttonBean = new TitleMessageButtonsBean.ButtonBean("是", new OnClickListener() {
            @Override
            public void onClick(View view) {
                titleMessageSomeButtonDialog.dismiss();
                // Disabling commit before the request keeps a second tap from sending the
                // signature twice. respondentSignDocFail turns it back on.
                btCommit.setEnabled(false);
                respondentSignDoc();
            }
        });
        titleMessageButtonsBean.addButtonBean(buttonBean);

        TitleMessageButtonsBean.ButtonBean buttonBean2 = new TitleMessageButtonsBean.ButtonBean("否", new OnClickListener() {
            @Override
            public void onClick(View view) {
                titleMessageSomeButtonDialog.dismiss();
            }
        });
        titleMessageButtonsBean.addButtonBean(buttonBean2);
        titleMessageButtonsBean.setMessage("请确认签名正确,是否提交该签名？");
        titleMessageSomeButtonDialog.show(getSupportFragmentManager(), null);
    }

    /*被申请人签名提交*/
    private void respondentSignDoc(){
        LoadingProgressDialog.show(getThisActivity(),false, "正在提交签名");
        // Only respondentDocInfo is passed here. The signature image is read by the presenter
        // through getLinePathView.
        mModel.respondentSignDoc(respondentDocInfo);
    }

    @Override
    public LinePathView getLinePathView() {
        return lpvSignPath;
    }

    @Override
    public void respondentSignDocSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The response body is cast straight to RespondentSignBean, so this screen relies on the
        // model returning that body type for this call.
        CarLoanRespondentSignResponse.RespondentSignBean respondentSignBean = (CarLoanRespondentSignResponse.RespondentSignBean) responseData.getBody();

        CarLoanRespondentSignResponse.Hash hash = respondentSignBean.getHash();

        // Each form sign's signature string is signed with CertUtil and stored as its signedData.
        // With two entries, signString runs twice and both results travel back inside the same
        // hash.
        for (int i = 0; i < hash.getFormSigns().size(); i++) {
            hash.getFormSigns().get(i).setSignedData(CertUtil.signString(hash.getFormSigns().get(i).getSignature()));
        }
        // The second request runs only after every form sign has its signedData.
        mModel.respondentGetDoc(hash);
    }

    @Override
    public void respondentSignDocFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // Turns commit back on so the user can retry after the first request fails.
        btCommit.setEnabled(true);
    }

    /*获取被申请人文书*/
    @Override
    public void respondentGetDocSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // Opens the document screen with isSign true, which hides its back navigation and makes
        // its button lead on to the arbitration photo step.
        CarLoanRespondentDocumentReadActivity.startActivity(getThisActivity(), respondentDocInfo, true);
    }

    @Override
    public void respondentGetDocFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The response is cast to ArbitrateResponseData to read its message. Commit stays disabled
        // after this failure until the pad is cleared with resign.
        ToastUtil.showLongToast(((ArbitrateResponseData)responseData).getMessage());
    }
}
