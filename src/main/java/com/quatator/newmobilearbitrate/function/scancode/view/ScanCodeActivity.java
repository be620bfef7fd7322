/*
 * Turns a scanned QR code into a business action. The capture base class calls scanSuccess, which
 * reads a three-character suffix from the text to pick a model request or, for the bank suffix, a
 * confirmation dialog. The model reports back through the View callbacks, which mostly open
 * ResponseActivity with the outcome and close this screen. The text before the suffix is kept in
 * resultStr between the scan and later callbacks, where the login flow uses it as the session id.
 * Extras from the second launcher decide whether a bank code may be handled.
 */
package com.quatator.newmobilearbitrate.function.scancode.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.JSONUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.NavigationBar;
import cn.almevik.uilib.zxing.CaptureMVPActivity;

import com.google.zxing.Result;
import com.quatator.newmobilearbitrate.api.datamodel.response.common.CommonResult;
import com.quatator.newmobilearbitrate.api.datamodel.response.scancode.LoginScanCodeGetHashResponse;
import com.quatator.newmobilearbitrate.commom.dialog.DialogUtils;
import com.quatator.newmobilearbitrate.function.affirm.bean.Identity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateSelectIdentityActivity;
import com.quatator.newmobilearbitrate.function.scancode.bean.BankQRCodeJsonBean;
import com.quatator.newmobilearbitrate.function.scancode.model.ScanCodeModel;
import com.quatator.newmobilearbitrate.function.scancode.presenter.ScanCodePresenter;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.util.ArrayList;

public class ScanCodeActivity extends CaptureMVPActivity<ScanCodePresenter.View, ScanCodeModel>
        implements ScanCodePresenter.View {

    /**
     * Scanned text minus its three-character suffix. It is set on every scan of three or more
     * characters and read later by the login callback, so a newer scan overwrites it.
     */
    private String resultStr;

    /**
     * Name of the activity to continue to after a bank code. It is null when launched through
     * startActivity, which makes a "|11" code be rejected.
     */
    private String className;
    private SummitCasePeopleInfo summitCasePeopleInfo;
    private ArrayList<Identity> identities;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ScanCodeActivity.class);

        context.startActivity(intent);
    }

    /**
     * Launches the scanner with the case data to carry on after a bank code. The context must be
     * an Activity, since it is cast to call startActivityForResult with request code 0. The
     * className extra is what enables "|11" handling.
     */
    public static void startScanCodeSuccessSkipArbitrateSelectIdentityActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo, ArrayList<Identity> identities) {
        Intent intent = new Intent(context, ScanCodeActivity.class);
        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
        intent.putParcelableArrayListExtra("identities", identities);
        intent.putExtra("className", ArbitrateSelectIdentityActivity.class.getName());

        ((Activity) context).startActivityForResult(intent, 0);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // For a plain startActivity launch, all three extras are absent and these fields stay
        // null.
        initIntentExtra();
        initNavigator();
    }

    private void initIntentExtra() {
        className = getIntent().getStringExtra("className");
        summitCasePeopleInfo = getIntent().getParcelableExtra("summitCasePeopleInfo");
        identities = getIntent().getParcelableArrayListExtra("identities");
    }

    private void initNavigator() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScanCodeActivity.this.finish();
            }
        });

        getNavigationBar().setCenterContainerFullWidth();
        setTitle("扫码操作");

        // Moves the navigation bar from the root view into the content container. It must be
        // removed from its current parent first, because Android refuses to add a view that
        // already has a parent.
        NavigationBar navigationBar = getNavigationBar();
        getRootView().removeView(navigationBar);
        getContent().addView(navigationBar);
    }

    @Override
    public void scanSuccess(Result result) {
        String resultString = result.getText();
        CommonLogUtils.logD(resultString);

        // Empty text is reported and closes the screen. Short or unknown codes only show a toast
        // and leave the scanner open.
        if(resultString.equals("")) {
            scanFail("未知结果返回，扫描失败");
            finish();
        }else if(resultString.length() < 3) {
            scanFail("仅供扫描业务相关二维码");
        }else {
            // The last three characters select the action and the rest is kept: "abc|01" gives
            // resultCode "|01" and resultStr "abc". The model methods still receive the full text,
            // suffix included.
            String resultCode = resultString.substring(resultString.length()-3,resultString.length());
            resultStr = resultString.substring(0,resultString.length()-3);

            if(resultCode.equals("|01")) {//登录
                mModel.login(resultString);
            }else if(resultCode.equals("|04")) {//上传文件
                mModel.uploadFile(getThisActivity(), resultString);
            }else if(resultCode.equals("|10")) {//数字签名
                mModel.newSign(resultString);
            }else if(resultCode.equals("|03")) {//拍照
                mModel.takePhoto(getThisActivity(), resultString);
            }else if(resultCode .equals("|08")){//缴费
                mModel.uploadPay(getThisActivity(), resultString);
            }else if(resultCode .equals("|05")){//下载文件
                mModel.checkDoc(getThisActivity(), resultString);
            }else if(resultCode .equals("|12")){  //送达确认
                mModel.proofOfService(getThisActivity(), resultString);
            }else if(resultCode .equals("|11")){
                // A bank code is accepted only when the launcher supplied a target class name;
                // otherwise the screen closes.
                if(StringUtils.isEmpty(className)) {
                    scanFail("仅供扫描业务相关二维码");
                    finish();
                }else {
                    skipActivity(resultStr);
                }
            }else {
                scanFail("仅供扫描业务相关二维码");
            }
        }
    }

    /**
     * 扫码成功跳转
     * @param resultStr
     */
    private void skipActivity(String resultStr) {
        // Only ArbitrateSelectIdentityActivity is handled as a target; any other class name shows
        // a toast.
        if(className.equals(ArbitrateSelectIdentityActivity.class.getName())) {
            try {
                // Any exception from parsing or building the dialog lands in the catch below,
                // which keeps the scanner on screen with an error toast.
                final BankQRCodeJsonBean bankQRCodeJsonBean = JSONUtils.parseObject(resultStr, BankQRCodeJsonBean.class);
                String msg = String.format("扫码结果：\n\n1、出借机构：%s\n2、业务名称：%s", bankQRCodeJsonBean.getBankName(), bankQRCodeJsonBean.getBankBusiness());
                DialogUtils.showScanCodeResultDialog(getThisActivity(), msg, new Callback() {
                    @Override
                    public void execute(Object params) {
                        // Declining the shown result resumes scanning so another code can be read.
                        continuePreview();
                    }
                }, new Callback() {
                    @Override
                    public void execute(Object params) {
                        // Accepting closes the scanner and marks the case data as coming from a
                        // bank code, with the parsed name and business. It then passes the case
                        // data and the identities to the selection screen.
                        ScanCodeActivity.this.finish();

                        summitCasePeopleInfo.setBankScanCode(true);
                        summitCasePeopleInfo.setBankName(bankQRCodeJsonBean.getBankName());
                        summitCasePeopleInfo.setBankBusiness(bankQRCodeJsonBean.getBankBusiness());


                        ArbitrateSelectIdentityActivity.startActivity(getThisActivity(),
                                summitCasePeopleInfo, identities);
                    }
                });
            }catch (Exception e) {
                scanFail("二维码数据格式有误。");
            }
        }else {
            ToastUtil.showLongToast("不支持的跳转");
        }
    }

    @Override
    public void scanFail(String errMsg) {
        ToastUtil.showShortToast(errMsg);
    }

    @Override
    public void loginByScanCodeGetHashSuccess(ResponseData responseData) {
        LoginScanCodeGetHashResponse.Hash hash = (LoginScanCodeGetHashResponse.Hash) responseData.getBody();
        String verifyString = hash.getHash();

        // An empty hash ends the flow quietly, with no request and no toast.
        if (!StringUtils.strictNullOrEmpty(verifyString)){
            // Only the part before the first underscore is signed and sent: a hash of "ab_12"
            // becomes "ab".
            verifyString = verifyString.split("_")[0];
            CommonLogUtils.logD(verifyString);

            // The session id is the prefix saved by scanSuccess, so this relies on no newer scan
            // having replaced resultStr in between.
            String sessionId = resultStr;

            // The hash part is signed with the local certificate; an empty signature stops the
            // login with a toast.
            String verifyResult = CertUtil.signString(verifyString);
            if(!StringUtils.strictNullOrEmpty(verifyResult)) {
                mModel.loginByScanCode(verifyResult, verifyString, sessionId);
            }else {
                ToastUtil.showShortToast("证书签名失败");
            }
        }
    }

    @Override
    public void loginByScanCodeGetHashFailed(ResponseData responseData) {
        // Each model outcome passes the server message and a success or failed flag to
        // ResponseActivity, then closes the scanner.
        ResponseActivity.startActivity(getThisActivity(), responseData.getMessage(), "failed");

        finish();
    }

    @Override
    public void loginByScanCodeSuccess(ResponseData responseData) {
        ResponseActivity.startActivity(getThisActivity(), responseData.getMessage(), "success");

        finish();
    }

    @Override
    public void loginByScanCodeFailed(ResponseData responseData) {
        ResponseActivity.startActivity(getThisActivity(), responseData.getMessage(), "failed");

        finish();
    }

    @Override
    public void newSignByScanCodeSuccess(ResponseData responseData) {
        // Unlike the other outcomes, a successful signature shows the result field of the body
        // rather than the response message. The body must be a CommonResult or the cast fails.
        ResponseActivity.startActivity(getThisActivity(), ((CommonResult)responseData.getBody()).getResult(), "success");

        finish();

    }

    @Override
    public void newSignByScanCodeFailed(ResponseData responseData) {
        ResponseActivity.startActivity(getThisActivity(), responseData.getMessage(), "failed");

        finish();
    }

    @Override
    public void addOperator(String url) {
    }

    @Override
    public void urlFailHint() {
        // Only a toast is shown here, so the scanner stays open.
        ToastUtil.showLongToast("扫码地址与服务器地址不匹配");
    }
}
