/*
 * Shows an arbitration filing document in a scrolling web view and lets the reader sign it once
 * they have scrolled to its end. The launch intent supplies the page address. reload asks the
 * model for the address to display, and getRealHtmlSuccess loads that address into the web view.
 * HelloWebViewClient then shows a loading dialog and, when the page finishes, ends the
 * pull-to-refresh. Signing takes two model requests: the first fetches the strings to sign for
 * applyId, each string is signed locally with CertUtil, and the second submits the signed hash.
 * After that the submit-status screen opens and this screen closes.
 */
package com.quatator.newmobilearbitrate.function.affirm.view;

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
import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmRespondentSignResponse;
import com.quatator.newmobilearbitrate.commom.view.ScrollWebView;
import com.quatator.newmobilearbitrate.function.affirm.model.AffirmDocumentReadModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmDocumentReadPresenter;
import com.quatator.newmobilearbitrate.util.CertUtil;
import com.quatator.newmobilearbitrate.util.UIUtils;

/**
 * 立案文书阅读页
 */
public class AffirmDocumentReadActivity extends AppMVPBaseActivity<AffirmDocumentReadPresenter.View, AffirmDocumentReadModel> implements AffirmDocumentReadPresenter.View {
    private ScrollWebView webView;
    private Button btSign;

    private String applyId;
    private String url;
    private String title;
    /**
     * Defaults to true when the extra is absent, so a launch through the applyId overload shows
     * the sign button.
     */
    private boolean isShowBtn;
    /**
     * Holds the first sign response until signApplicantDoc sends it back; its form signs get their
     * signed data filled in place.
     */
    private AffirmRespondentSignResponse.Hash hash;
    private PtrClassicFrameLayout ptrClassicFrameLayout;

    /**
     * Launch for signing: passes applyId but no isShowBtn, so the button is shown.
     */
    public static void startActivity(Context context, String applyId, String url, String title) {
        Intent intent = new Intent(context, AffirmDocumentReadActivity.class);
        intent.putExtra("applyId", applyId);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Launch without applyId, so applyId stays null here and any sign request carries null.
     */
    public static void startActivity(Context context, String url, String title, boolean isShowBtn) {
        Intent intent = new Intent(context, AffirmDocumentReadActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShowBtn", isShowBtn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_read_layout);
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
            public void onClick(View v) {
                finish();
            }
        });


        getRightButton().setText("刷新");
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });

        getNavigationBar().setCenterContainerFullWidth();
        // Falls back to a fixed title when the extra is missing or empty.
        if (StringUtils.notStrictNullOrEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("放款人文书签收");
        }

    }

    private void initView() {
        btSign = findView(R.id.bt_sign);
        btSign.setBackgroundResource(UIUtils.getSelectorButtonBgId());
        // The button starts hidden and disabled; only ScrollWebView's page-end callback enables
        // it, so the reader must reach the bottom before signing.
        btSign.setVisibility(View.GONE);
        btSign.setEnabled(false);
        btSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSignApplicantDoc();
            }
        });

        // Controls visibility only; the button still waits for page end before it is enabled.
        if (isShowBtn) {
            btSign.setVisibility(View.VISIBLE);
        }

        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Skips the reload while a load-more is in progress, so two requests do not
                // overlap.
                if (!ptrClassicFrameLayout.isLoadingMore()) {
                    reload();
                }
            }
        });
    }




    /**
     * Both the refresh button and pull-to-refresh come here; the result returns through
     * getRealHtmlSuccess or getRealHtmlFail.
     */
    private void reload() {
        mModel.getRealHtml(url);
    }

    @Override
    public void getRealHtmlSuccess(String html) {
        CommonLogUtils.logD("html::" + html);
        // The returned string is handed to loadUrl, so it is treated as an address; the refresh
        // indicator ends later in onPageFinished.
        webView.loadUrl(html);
    }

    @Override
    public void getRealHtmlFail(String message) {
        // No page load follows a failure, so the refresh indicator must be ended here or it keeps
        // spinning.
        ptrClassicFrameLayout.refreshComplete();
        ToastUtil.showLongToast(message);
    }

    @Override
    public void getSignApplicantDoc() {
        LoadingProgressDialog.show(getThisActivity(), false, "正在提交中");
        // Starts the first request; its result arrives in getSignApplicantDocSuccess or
        // getSignApplicantDocFailed.
        mModel.getAffirmSignApplicantDoc(applyId);
    }

    @Override
    public void getSignApplicantDocSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // Assumes the response body is a Hash; the field keeps it for the submit step.
        hash = (AffirmRespondentSignResponse.Hash) responseData.getBody();
        //对每个待签名字符串进行签名
        for (int i = 0; i < hash.getFormSigns().size(); i++) {
            hash.getFormSigns().get(i).setSignedData(CertUtil.signString(hash.getFormSigns().get(i).getSignature()));
        }
        // Chains straight into the second request once all strings are signed.
        signApplicantDoc();
    }

    @Override
    public void getSignApplicantDocFailed(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast(responseData.getMessage());
    }

    @Override
    public void signApplicantDoc() {
        LoadingProgressDialog.show(getThisActivity(), false, "正在提交中");
        mModel.affirmSignApplicantDoc(hash);
    }

    @Override
    public void signApplicantDocSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The status screen is started before finishing, so Back from it does not return to this
        // document.
        gotoSubmitStatusActivity();
        finish();
    }

    @Override
    public void signApplicantDocFailed(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast(responseData.getMessage());
    }

    @Override
    public void gotoSubmitStatusActivity() {
        AffirmSubmitStatusActivity.startActivity(getThisActivity());
    }

    @Override
    public void gotoPDFDocumentReadActivity() {
    }

    void initWebView() {
        webView = findView(R.id.webview);
        // JavaScript is turned on for the document page loaded below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HelloWebViewClient());

        // Wide viewport, overview mode and single-column layout together fit the page to the
        // screen width, with pinch zoom allowed but no on-screen zoom buttons.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Reaching the page end enables signing, and nothing here disables it again afterwards.
        webView.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                btSign.setEnabled(true);
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
            }
        });

        // Starts the first load as soon as the web view is set up.
        reload();
    }


    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown on each page start and hidden in onPageFinished, so every navigation gets its
            // own dialog.
            LoadingProgressDialog.show(getThisActivity(), "正在请求文书");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LoadingProgressDialog.hide(getThisActivity());
            ptrClassicFrameLayout.refreshComplete();
        }
    }
}
