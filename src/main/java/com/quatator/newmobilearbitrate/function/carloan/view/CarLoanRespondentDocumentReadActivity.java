/*
 * Shows a respondent's document in a web view and only lets the user go on once the page has been
 * scrolled to its end. onCreate reads the intent extras, builds the navigation bar, configures the
 * web view (which starts the first load), and then wires the bottom button and pull-to-refresh.
 * Every load goes through reload, which asks the model for the document address; the model answers
 * through getRealHtmlSuccess or getRealHtmlFail. The isSign flag chosen by the caller switches the
 * screen between a signing step, with back navigation blocked and a next-step button, and a plain
 * receipt step.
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
import cn.almevik.uilib.cptr.PtrClassicFrameLayout;
import cn.almevik.uilib.cptr.PtrDefaultHandler;
import cn.almevik.uilib.cptr.PtrFrameLayout;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.view.ScrollWebView;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.model.CarLoanRespondentDocumentReadModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanRespondentDocumentReadPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

public class CarLoanRespondentDocumentReadActivity extends AppMVPBaseActivity<CarLoanRespondentDocumentReadPresenter.View, CarLoanRespondentDocumentReadModel> implements CarLoanRespondentDocumentReadPresenter.View {

    /**
     * Passes isSign through the intent. true opens the screen as a step of the signing flow, false
     * opens it as a plain document receipt.
     */
    public static void startActivity(Context context, CasePeopleDocInfo respondentDocInfo, boolean isSign){
        Intent intent = new Intent(context, CarLoanRespondentDocumentReadActivity.class);
        intent.putExtra("respondentDocInfo", respondentDocInfo);
        intent.putExtra("isSign", isSign);
        context.startActivity(intent);
    }

    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private ScrollWebView webView;
    private CasePeopleDocInfo respondentDocInfo;
    private Button btSign;
    private boolean isSign;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_read_layout);
        // Must run first, because initNavigator reads respondentDocInfo to build the title and
        // every step reads isSign.
        initIntentExtra();
        initNavigator();
        initWebView();
        initView();
    }


    private void initIntentExtra(){
        respondentDocInfo = getIntent().getParcelableExtra("respondentDocInfo");
        isSign = getIntent().getBooleanExtra("isSign", false);
    }

    private void initNavigator() {
        // In signing mode the back button is hidden, and disableKeyBack also blocks the hardware
        // back key, so the user can only leave through the bottom button.
        if(isSign){
            getLeftButton().setVisibility(View.GONE);
        }else {
            getLeftButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        getNavigationBar().setCenterContainerFullWidth();
        // The title is the person-type name looked up from the document's person type, followed by
        // the fixed receipt suffix.
        setTitle(SummitCasePeopleInfo.getPersonTypeName(respondentDocInfo.getPersonType()) + "文书签收");
        getRightButton().setText("刷新");
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    private void initView() {
        btSign = findView(R.id.bt_sign);
        btSign.setBackgroundResource(UIUtils.getSelectorButtonBgId());
        // Starts disabled and is enabled only by onPageEnd of the scroll listener, so the user
        // must scroll through the whole document first.
        btSign.setEnabled(false);
        if(isSign){
            btSign.setText("下一步");
        }else {
            btSign.setText("签收");
        }
        btSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button leads to the arbitration photo screen in signing mode, and to
                // the phone screen otherwise.
                if(isSign){
                    CarLoanTakeHandArbitrateActivity.startActivity(getThisActivity(), respondentDocInfo);
                }else {
                    gotoCarLoanPhoneActivity();
                }
            }
        });

        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull does not start a reload while the layout reports a load-more in progress,
                // which avoids two requests at once.
                if(!ptrClassicFrameLayout.isLoadingMore()){
                    reload();
                }
            }
        });
    }

    private void initWebView() {
        webView = findView(R.id.webview);
        // The WebViewClient must be set here so that links stay inside this view and the loading
        // dialog and refresh state follow page loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HelloWebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Wide viewport, overview mode and a single-column layout fit the page to the screen
        // width, and zoom stays available through pinch without the on-screen controls.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);

        webView.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

            }


            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                // This is the only place the sign button is enabled, and nothing disables it again
                // on a later reload.
                btSign.setEnabled(true);
            }
        });
        // Starts the first load as soon as the web view is configured.
        reload();
    }

    /**
     * 重新加载网页
     */
    private void reload() {
        // Does nothing when no document info was passed. Otherwise the result arrives later
        // through one of the two callbacks below.
        if(respondentDocInfo != null)mModel.getRealHtml(respondentDocInfo.getUrl());
    }

    @Override
    public void getRealHtmlSuccess(String html) {
        CommonLogUtils.logD("html::" + html);
        // The returned string goes to loadUrl, so it is opened as an address and not rendered as
        // markup.
        webView.loadUrl(html);
    }

    @Override
    public void getRealHtmlFail(String message) {
        // Stops the pull-to-refresh animation on failure. On success it is stopped by
        // onPageFinished instead.
        ptrClassicFrameLayout.refreshComplete();
        ToastUtil.showLongToast(message);
    }

    @Override
    protected boolean disableKeyBack() {
        // Returning true in signing mode keeps the hardware back key from leaving the screen.
        return isSign;
    }

    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same web view and returns true, so navigation never leaves
            // for an external browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LoadingProgressDialog.show(getThisActivity(), "正在请求文书");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the dialog shown in onPageStarted and ends any pull-to-refresh that triggered
            // this load.
            LoadingProgressDialog.hide(getThisActivity());
            ptrClassicFrameLayout.refreshComplete();
        }
    }

    private void gotoCarLoanPhoneActivity(){
        CarLoanPhoneActivity.start(getThisActivity(), respondentDocInfo);
    }
}
