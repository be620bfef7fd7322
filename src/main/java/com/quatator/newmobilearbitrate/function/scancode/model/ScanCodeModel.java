/*
 * Turns the text of a scanned QR code into the next action. Each scan handler first strips a
 * three-character suffix from the scan. It then either splits the rest on commas or DES-decrypts
 * it with the class key. Any URL it finds is checked against the configured HTTP base URL before a
 * screen opens or a server request goes out. Server requests go through ApiManager and report back
 * only through the inherited view field mView, which every callback and hint checks for null
 * first. Scan login takes two requests: login fetches a hash, and loginByScanCode later sends the
 * signed data, login name and session id.
 */
package com.quatator.newmobilearbitrate.function.scancode.model;

import android.app.Activity;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.utils.JSONUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.AppClientSetting;
import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.LoginScanCodeGetHashRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.LoginScanCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.NewSignByScanCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.scancode.SignMultipleByScanCodeGetHashResponse;
import com.quatator.newmobilearbitrate.commom.model.GetScanCodeBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmPDFDocumentReadActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateUploadFileActivity;
import com.quatator.newmobilearbitrate.function.scancode.bean.NewSignByScanBean;
import com.quatator.newmobilearbitrate.function.scancode.bean.ProofOfServiceBean;
import com.quatator.newmobilearbitrate.function.scancode.presenter.ScanCodePresenter;
import com.quatator.newmobilearbitrate.function.scancode.view.AddOperatorActivity;
import com.quatator.newmobilearbitrate.function.scancode.view.PayPhotoUploadActivity;
import com.quatator.newmobilearbitrate.function.scancode.view.TakeDPUserPhotoActivity;
import com.quatator.newmobilearbitrate.util.CertUtil;
import com.quatator.newmobilearbitrate.util.DESUtils;

import java.util.List;

/**
 * mView is not declared here and comes from the superclass chain. Implementing the scan-code Model
 * contract lets a presenter route each kind of scan to one method of this class.
 */
public class ScanCodeModel extends GetScanCodeBaseModel<ScanCodePresenter.View> implements ScanCodePresenter.Model {

    //扫码内容的DES解密密钥
    private static final String key = "DES_KEY_PLACEHOLDER";

    //获取Hash
    @Override
    public void loginByScanCodeGetHash(final String resultStr) {
        // The scan text is sent unchanged as the request, and nothing in the response is parsed
        // here.
        ApiManager.get().loginScanCodeGetHash(new LoginScanCodeGetHashRequest(resultStr), new HttpCallback<ResponseData<SignMultipleByScanCodeGetHashResponse>>() {
            @Override
            public void execute(ResponseData<SignMultipleByScanCodeGetHashResponse> response) {
                // isOperationSuccessful picks the branch, and the whole response object goes to
                // the view in either case.
                if (response.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.loginByScanCodeGetHashSuccess(response);
                    }
                } else {
                    if (mView != null) {
                        mView.loginByScanCodeGetHashFailed(response);
                    }
                }

            }
        });
    }

    //扫码登录
    @Override
    public void loginByScanCode(String signedData, String loginName, String sessionId) {
        // This is the second step of scan login. The raw response is handed to the view whether or
        // not the operation succeeded.
        ApiManager.get().loginScanCode(new LoginScanCodeRequest(signedData, loginName, sessionId), new HttpCallback<ResponseData>() {
            @Override
            public void execute(ResponseData response) {
                if (response.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.loginByScanCodeSuccess(response);
                    }
                } else {
                    if (mView != null) {
                        mView.loginByScanCodeFailed(response);
                    }
                }

            }
        });
    }

    /**
     * Requests a signature job. newSign calls this with the decrypted bean's login name as the
     * uuid and its content as the content.
     */
    @Override
    public void newSignByScanCode(String uuid, String content) {
        ApiManager.get().newSignScanCode(new NewSignByScanCodeRequest(uuid, content), new HttpCallback<ResponseData<SignMultipleByScanCodeGetHashResponse>>() {
            @Override
            public void execute(ResponseData<SignMultipleByScanCodeGetHashResponse> response) {
                if (response.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.newSignByScanCodeSuccess(response);
                    }
                } else {
                    if (mView != null) {
                        mView.newSignByScanCodeFailed(response);
                    }
                }
            }
        });
    }

    //对每个签名项的原文签名
    public List<SignMultipleByScanCodeGetHashResponse.SignMultiple> signMultiple(List<SignMultipleByScanCodeGetHashResponse.SignMultiple> list) {
        // Signs in place. For every item, each form-sign's signature text is signed with
        // CertUtil.signString and stored as its signed data. The same list object is returned, so
        // the caller gets its own input mutated rather than a copy. An empty list, or items with
        // no form signs, come back untouched.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getFormSigns().size(); j++) {
                String signData = CertUtil.signString(list.get(i).getFormSigns().get(j).getSignature());
                list.get(i).getFormSigns().get(j).setSignedData(signData);
            }
        }
        return list;
    }

    /**
     * Scan login entry. After the suffix is dropped, the remaining text is the whole hash request,
     * with no further parsing.
     */
    @Override
    public void login(String resultString) {
        String result = resultString.substring(0, resultString.length() - 3);//去掉扫码结果末尾的3位标记
        loginByScanCodeGetHash(result);
    }

    @Override
    public void uploadFile(Activity activity, String resultString) {
        String result = resultString.substring(0, resultString.length() - 3);//去掉扫码结果末尾的3位标记
        // The expected layout is 'id,url'. With fewer than two fields the method does nothing: no
        // screen and no hint. Extra fields are ignored.
        String[] resultArr = result.split(",");
        if (resultArr.length > 1) {
            String url = resultArr[1];
            // Only the second field is checked against the server. The first field is passed along
            // as is, after the URL in the call.
            if (isServerUrl(url)) {
                ArbitrateUploadFileActivity.startActivity(activity, resultArr[1], resultArr[0]);
                // The scanner screen is closed once the upload screen has been launched.
                activity.finish();
            } else {
                if (mView != null) {
                    mView.urlFailHint();
                }
            }
        }

    }

    /**
     * Encrypted sign scan. The remainder is DES-decrypted into JSON for NewSignByScanBean. Only
     * the bean's upload URL is checked against the server; the request then uses its login name
     * and content.
     */
    @Override
    public void newSign(String resultString) {
        String result = resultString.substring(0, resultString.length() - 3);//去掉扫码结果末尾的3位标记
        try {
            String sysDate = DESUtils.decryptDES(result, key);
            CommonLogUtils.logD(sysDate);
            NewSignByScanBean bean = JSONUtils.parseObject(sysDate, NewSignByScanBean.class);
            String url = bean.getUploadUrl();
            if (isServerUrl(url)) {
                newSignByScanCode(bean.getLoginName(), bean.getContent());
            } else {
                if (mView != null) {
                    mView.urlFailHint();
                }
            }

        } catch (Exception e) {
            // Any failure in decrypting, parsing or reading the bean, including a null bean, ends
            // in the same short toast and never reaches the view.
            e.printStackTrace();
            ToastUtil.showShortToast("扫描二维码错误");
        }
    }

    @Override
    public void uploadPay(Activity activity, String resultString) {
        String result = resultString.substring(0, resultString.length() - 3);//去掉扫码结果末尾的3位标记
        String[] resultArr = result.split(",");
        // The layout here puts the URL first: 'url,a,b'. At least three fields are needed and
        // extra ones are ignored. For example, '<base>/p,a,b' plus its suffix opens the payment
        // photo screen with (url, 'a', 'b').
        if (resultArr.length < 3) {
            ToastUtil.showShortToast("扫描二维码错误");
            return;
        }
        String url = resultArr[0];
        if (isServerUrl(url)) {
            PayPhotoUploadActivity.startActivity(activity, resultArr[0], resultArr[1], resultArr[2]);
            activity.finish();
        } else {
            if (mView != null) {
                mView.urlFailHint();
            }
        }
    }

    /**
     * 拍照上传
     */
    @Override
    public void takePhoto(final Activity activity, String resultString) {
        String result = resultString.substring(0, resultString.length() - 3);//去掉扫码结果末尾的3位标记
        // Only exactly three fields (id, url, type) pass isLegalCode. Any other count is dropped
        // with no toast or hint.
        if (isLegalCode(result)) {
            String[] resultArr = result.split(",");
            String tempUrl = resultArr[1];
            if (isServerUrl(tempUrl)) {
                // Types 01 and 02 open the same photo screen in mode 1 or 2. Type 03 builds an
                // upload URL for the operator screen: fields ('U', '<base>', '03') give
                // '<base>/common/uploadPhoto?uuid=U&type=03'. Any other type code does nothing.
                if ("01".equals(resultArr[2])) {
                    TakeDPUserPhotoActivity.startActivity(activity, resultArr[0], resultArr[1], resultArr[2], 1);
                    activity.finish();
                }
                if ("02".equals(resultArr[2])) {
                    TakeDPUserPhotoActivity.startActivity(activity, resultArr[0], resultArr[1], resultArr[2], 2);
                    activity.finish();
                }

                if ("03".equals(resultArr[2])) {
                    if (resultArr.length >= 2) {
                        String url = resultArr[1] + "/common/uploadPhoto?uuid=" + resultArr[0] + "&type=" + resultArr[2];
                        AddOperatorActivity.startActivity(activity, url);
                        activity.finish();
                    } else {
                        ToastUtil.showShortToast("扫描二维码错误");
                    }
                }
            } else {
                if (mView != null) {
                    mView.urlFailHint();
                }
            }
        }
    }

    /**
     * Document check. The whole remainder decrypts to a URL, which must be on the server before
     * the PDF reader opens with the title shown. Unlike the upload flows, the scanner screen is
     * not finished here.
     */
    @Override
    public void checkDoc(Activity activity, String resultString) {
        try {
            String result = resultString.substring(0, resultString.length() - 3);//去掉扫码结果末尾的3位标记
            String sysDate = DESUtils.decryptDES(result, key);
            if (isServerUrl(sysDate)) {
                AffirmPDFDocumentReadActivity.startActivity(activity, sysDate, "文书校验", false);
            } else {
                if (mView != null) {
                    mView.urlFailHint();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast("扫描二维码错误");
        }
    }

    @Override
    public void proofOfService(Activity activity, String resultString) {
        try {
            String result = resultString.substring(0, resultString.length() - 3);//去掉扫码结果末尾的3位标记
            String sysDate = DESUtils.decryptDES(result, key);
            if (!StringUtils.isEmpty(sysDate)) {
                ProofOfServiceBean proofOfServiceBean = JSONUtils.parseObject(sysDate, ProofOfServiceBean.class);
                if (proofOfServiceBean != null) {
                    String doc_url = proofOfServiceBean.toDownloadUrl();
                    if (isServerUrl(doc_url)) {
                        AffirmPDFDocumentReadActivity.startActivity(activity, doc_url, "送达回证", false);
                    } else {
                        if (mView != null) {
                            mView.urlFailHint();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Decrypt, parse or URL-building errors all collapse into the one generic toast.
            e.printStackTrace();
            ToastUtil.showShortToast("扫描二维码错误");
        }
    }

    /**
     * 校验地址是否属于服务器地址
     */
    private static boolean isServerUrl(String url) {
        // Prefix match on the configured base, with a boundary check so that a longer path segment
        // does not count. With base '/api', both '/api' and '/api/doc' pass, but '/apix' fails
        // because the next character is 'x'. A base ending in '/' is already a boundary, and an
        // empty base accepts any non-null URL.
        String baseUrl = AppClientSetting.getHttpBaseUrl();
        if (url == null || baseUrl == null || !url.startsWith(baseUrl)) {
            return false;
        }
        if (baseUrl.length() == 0 || url.length() == baseUrl.length() || baseUrl.endsWith("/")) {
            return true;
        }
        // This is reached only when url is longer than base, so the index is in range.
        char next = url.charAt(baseUrl.length());
        return next == '/' || next == '?' || next == '#';
    }

    /**
     * 校验扫码结果是否合法
     */
    private boolean isLegalCode(String result) {
        // split drops trailing empty strings. So 'a,b,' yields two parts and fails, while 'a,,c'
        // keeps its empty middle field and passes.
        String[] resultArr = result.split(",");
        if (resultArr.length == 3) {
            return true;
        }
        return false;
    }
}
