/*
 * Shows an arbitration document in a WebView and lets the user sign it digitally once it has been
 * read. The real page address is fetched through the model from the passed url; the model answers
 * in getRealHtmlSuccess or getRealHtmlFail. Pull-to-refresh and the right navigation button repeat
 * that fetch. The sign button stays disabled until the page has been scrolled to its end. Signing
 * runs in two requests that share the hash field: first the hash to sign is fetched by applyId,
 * then each form signature is signed locally and the result is submitted. On success the user
 * moves to the submit status screen.
 */
package com.quatator.newmobilearbitrate.function.confirm.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.cptr.PtrClassicFrameLayout;
import cn.almevik.uilib.cptr.PtrDefaultHandler;
import cn.almevik.uilib.cptr.PtrFrameLayout;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.ConfirmRespondentSignResponse;
import com.quatator.newmobilearbitrate.commom.view.ScrollWebView;
import com.quatator.newmobilearbitrate.function.confirm.model.ConfirmDocumentReadModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmDocumentReadPresenter;
import com.quatator.newmobilearbitrate.util.CertUtil;
import com.quatator.newmobilearbitrate.util.UIUtils;

public class ConfirmDocumentReadActivity extends AppMVPBaseActivity<ConfirmDocumentReadPresenter.View, ConfirmDocumentReadModel> implements ConfirmDocumentReadPresenter.View {

    private String      applyId;//仲裁ID
    private String      url;//合同或者双方信息url链接
    private String      title;
    private ScrollWebView webView;
    private Button            btSign;
    /**
     * When true, the sign button is shown; the extra defaults to true when the caller did not pass
     * it.
     */
    private boolean           isShowBtn;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    /**
     * Holds the body of the first signing response between fetching it and submitting it with the
     * locally produced signatures.
     */
    private ConfirmRespondentSignResponse.Hash hash;

    /**
     * Opens the screen for signing; isShowBtn is not passed, so it reads as true and the sign
     * button is visible.
     */
    public static void startActivity(Context context, String id, String url, String title) {
        Intent intent = new Intent(context, ConfirmDocumentReadActivity.class);
        intent.putExtra("applyId", id);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * This overload passes no applyId, so the field stays null and the button's visibility follows
     * isShowBtn.
     */
    public static void startActivity(Context context, String url, String title, boolean isShowBtn) {
        Intent intent = new Intent(context, ConfirmDocumentReadActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShowBtn", isShowBtn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_read_layout);
        // Must run before initWebView, because initWebView ends with reload(), which reads url.
        initIntentExtra();
        initNavigator();
        initWebView();
        initView();
    }

    private void initIntentExtra() {
        applyId = getIntent().getStringExtra("applyId");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        isShowBtn = getIntent().getBooleanExtra("isShowBtn", true);
    }

    private void initNavigator() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The listener is attached but the button is hidden, so the bar offers no back action.
        getLeftButton().setVisibility(View.GONE);
        getRightButton().setText("刷新");
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        if (StringUtils.notStrictNullOrEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("文书签收");
        }
    }

    private void initView() {
        btSign = findView(R.id.bt_sign);
        btSign.setBackgroundResource(UIUtils.getSelectorButtonBgId());
        // Hidden and disabled by default; it becomes visible only when isShowBtn is set, and
        // enabled only when the page has been scrolled to its end.
        btSign.setVisibility(View.GONE);
        btSign.setEnabled(false);
        btSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSignApplicantDoc();
            }
        });
        if (isShowBtn) {
            btSign.setVisibility(View.VISIBLE);
        }
        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Skips the reload while the layout reports that it is still loading more.
                if (!ptrClassicFrameLayout.isLoadingMore()) {
                    reload();
                }
            }
        });
    }

    /**
     * Asks the model for the real page address for url; the page itself loads in
     * getRealHtmlSuccess.
     */
    private void reload() {
        mModel.getRealHtml(url);
    }

    /*WebView真实的链接*/
    @Override
    public void getRealHtmlSuccess(String html) {
        CommonLogUtils.logD("html::" + html);
        // The result is a page address rather than markup, so it goes to loadUrl; the WebView
        // client then shows and hides the loading dialog.
        webView.loadUrl(html);
    }

    @Override
    public void getRealHtmlFail(String message) {
        // No page load follows a failure, so the pull-to-refresh spinner is stopped here rather
        // than in onPageFinished.
        ptrClassicFrameLayout.refreshComplete();
        ToastUtil.showLongToast(message);
    }

    /** 获取签收文书*/
    @Override
    public void getSignApplicantDoc() {
        LoadingProgressDialog.show(getThisActivity(), false, "正在提交中");
        mModel.getConfirmSignApplicantDoc(applyId);
    }

    @Override
    public void getSignApplicantDocSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The body is cast to the Hash type; the model must return that type for this request.
        hash = (ConfirmRespondentSignResponse.Hash) responseData.getBody();
        // Signs each form entry's signature string with the local certificate and stores the
        // result on the same entry; with two entries, both get signed data before anything is
        // sent.
        for (int i = 0; i < hash.getFormSigns().size(); i++) {
            hash.getFormSigns().get(i).setSignedData(CertUtil.signString(hash.getFormSigns().get(i).getSignature()));
        }
        // Starts the second request only after every entry has been signed.
        signApplicantDoc();
    }

    @Override
    public void getSignApplicantDocFailed(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast(responseData.getMessage());
    }

    /*签收和数字签名*/
    @Override
    public void signApplicantDoc() {
        LoadingProgressDialog.show(getThisActivity(), false, "正在提交中");
        // Submits the hash object that the first request filled, now with the signed values added.
        mModel.confirmSignApplicantDoc(hash);
    }

    @Override
    public void signApplicantDocSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        gotoSubmitStatusActivity();
        // Closes this screen so that going back from the status screen does not return to the
        // signed document.
        finish();
    }

    @Override
    public void signApplicantDocFailed(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast(responseData.getMessage());
    }

    @Override
    public void gotoSubmitStatusActivity() {
        ConfirmSubmitStatusActivity.startActivity(getThisActivity());
    }

    @Override
    public void gotoPDFDocumentReadActivity() {

    }

    /**
     * WebView一些属性设置
     */
    void initWebView() {
        webView = findView(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        //不让跳转到浏览器打开链接页面
        webView.setWebViewClient(new HelloWebViewClient());
        // Wide viewport together with overview mode makes the page fit the screen width when it
        // first loads.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays on, but the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                // The sign button is enabled the first time the user reaches the bottom of the
                // page; nothing disables it again.
                btSign.setEnabled(true);
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
            }
        });
        // Loads the document as soon as the WebView is configured.
        reload();

    }

    private class HelloWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links open inside this WebView; returning true stops the system from handing the
            // link to a browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown for every page load, including links followed inside the view, and hidden in
            // onPageFinished.
            LoadingProgressDialog.show(getThisActivity(), "正在请求文书");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LoadingProgressDialog.hide(getThisActivity());
            // Ends the pull-to-refresh animation that reload() may have started.
            ptrClassicFrameLayout.refreshComplete();
        }
    }
}
