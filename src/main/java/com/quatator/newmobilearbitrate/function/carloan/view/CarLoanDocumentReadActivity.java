/*
 * Shows a document page in a WebView and lets the reader sign it once they have scrolled to the
 * bottom. The page address comes from the model: reload passes the url extra to
 * mModel.getRealHtml, and getRealHtmlSuccess loads the returned string into the WebView. The
 * navigation bar's refresh button and pull-to-refresh both call reload again. Signing is a
 * two-step exchange: getSignApplicantDoc fetches a Hash for applyId, each form signature in it is
 * signed locally with CertUtil, and signApplicantDoc submits the filled Hash. After that the
 * submit status screen opens and this one closes.
 */
package com.quatator.newmobilearbitrate.function.carloan.view;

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
import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.CarLoanRespondentSignResponse;
import com.quatator.newmobilearbitrate.commom.view.ScrollWebView;
import com.quatator.newmobilearbitrate.function.carloan.model.CarLoanDocumentReadModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanDocumentReadPresenter;
import com.quatator.newmobilearbitrate.util.CertUtil;
import com.quatator.newmobilearbitrate.util.UIUtils;

/**
 * 文书阅读页面
 */

public class CarLoanDocumentReadActivity extends AppMVPBaseActivity<CarLoanDocumentReadPresenter.View, CarLoanDocumentReadModel>
        implements CarLoanDocumentReadPresenter.View {

    /**
     * Opens the screen for signing; isShowBtn is not put, so initIntentExtra falls back to true
     * and the sign button is shown.
     */
    public static void startActivity(Context context, String applyId, String url, String title) {
        Intent intent = new Intent(context, CarLoanDocumentReadActivity.class);
        intent.putExtra("applyId", applyId);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Opens the screen without an applyId, so that field stays null; passing false for isShowBtn
     * gives a read-only view with no sign button.
     */
    public static void startActivity(Context context, String url, String title, boolean isShowBtn) {
        Intent intent = new Intent(context, CarLoanDocumentReadActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShowBtn", isShowBtn);
        context.startActivity(intent);
    }

    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private Button btSign;
    private ScrollWebView webView;
    private String applyId;
    private String url;
    private String title;
    /**
     * Filled by getSignApplicantDocSuccess and then sent by signApplicantDoc; it is null until the
     * first fetch succeeds.
     */
    private CarLoanRespondentSignResponse.Hash hash;
    private boolean isShowBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_read_layout);
        // Extras must be read first: initNavigator uses title, the reload in initWebView uses url,
        // and initView uses isShowBtn.
        initIntentExtra();
        initNavigator();
        // initWebView runs before initView, so its scroll listener refers to btSign before the
        // field is assigned; this works because the listener reads the field only when a scroll
        // reaches the end, after onCreate has finished.
        initWebView();
        initView();
    }

    private void initIntentExtra() {
        applyId = getIntent().getStringExtra("applyId");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // Defaults to true, so a missing extra shows the sign button.
        isShowBtn = getIntent().getBooleanExtra("isShowBtn", true);
    }

    private void initNavigator() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Falls back to a fixed title when the extra is null or empty.
        if (StringUtils.notStrictNullOrEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("放款人文书签收");
        }
    }

    private void initView() {
        btSign = findView(R.id.bt_sign);
        btSign.setBackgroundResource(UIUtils.getSelectorButtonBgId());
        // The button starts hidden and disabled. isShowBtn below makes it visible, and onPageEnd
        // in initWebView enables it, so signing needs a scroll to the end of the page.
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
                // Only starts a reload when the layout is not loading more.
                if (!ptrClassicFrameLayout.isLoadingMore()) {
                    reload();
                }
            }
        });
    }

    /**
     * Each reload asks the model again for the page address instead of reloading the WebView's
     * current page.
     */
    private void reload() {
        mModel.getRealHtml(url);
    }

    @Override
    public void getRealHtmlSuccess(String html) {
        CommonLogUtils.logD("html::" + html);
        // The returned string is passed to loadUrl, so it must be something the WebView can load
        // as a URL; the refresh indicator is cleared later in onPageFinished.
        webView.loadUrl(html);
    }

    @Override
    public void getRealHtmlFail(String message) {
        // Clears the pull-to-refresh indicator here because no page load follows to clear it in
        // onPageFinished.
        ptrClassicFrameLayout.refreshComplete();
        ToastUtil.showLongToast(message);
    }

    @Override
    public void getSignApplicantDoc() {
        LoadingProgressDialog.show(getThisActivity(), false, "正在提交中");
        mModel.getSignApplicantDoc(applyId);
    }

    @Override
    public void getSignApplicantDocSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The body is cast to Hash, and each entry of getFormSigns has its signature string signed
        // with CertUtil.signString and stored as its signed data. An empty list skips signing, and
        // the Hash is submitted unchanged.
        hash = (CarLoanRespondentSignResponse.Hash) responseData.getBody();
        for (int i = 0; i < hash.getFormSigns().size(); i++) {
            hash.getFormSigns().get(i).setSignedData(CertUtil.signString(hash.getFormSigns().get(i).getSignature()));
        }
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
        // Submits the Hash whose form signs were filled in getSignApplicantDocSuccess.
        mModel.signApplicantDoc(hash);
    }

    @Override
    public void signApplicantDocSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        gotoSubmitStatusActivity();
        // Finishes this activity after starting the status screen, so it is removed from the back
        // stack.
        finish();
    }

    @Override
    public void signApplicantDocFailed(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast(responseData.getMessage());
    }

    @Override
    public void gotoSubmitStatusActivity() {
        CarLoanSubmitStatusActivity.startActivity(getThisActivity());
    }

    @Override
    public void gotoPDFDocumentReadActivity() {

    }

    void initWebView() {
        webView = findView(R.id.webview);
        //设置在当前webView获得网页显示
        webView.getSettings().setJavaScriptEnabled(true);
        // The custom client keeps link navigation inside this WebView and drives the loading
        // dialog and the refresh indicator.
        webView.setWebViewClient(new HelloWebViewClient());

        // A wide viewport with overview mode fits the page to the screen width; pinch zoom is
        // enabled, but the on-screen zoom buttons are hidden.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
        webView.getSettings().setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.getSettings().setDisplayZoomControls(false);//隐藏原生的缩放控件
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                // Enables signing only once the reader scrolls to the end; nothing here disables
                // it again.
                btSign.setEnabled(true);
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {

            }
        });
        // The first load of the document happens here, during onCreate.
        reload();
    }


    private class HelloWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each followed link into this same view and returns true, so the WebView does
            // not hand the link to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start, including followed links, shows the loading dialog, and
            // onPageFinished hides it.
            LoadingProgressDialog.show(getThisActivity(), "正在请求文书");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LoadingProgressDialog.hide(getThisActivity());
            CarLoanDocumentReadActivity.this.ptrClassicFrameLayout.refreshComplete();
        }
    }
}
