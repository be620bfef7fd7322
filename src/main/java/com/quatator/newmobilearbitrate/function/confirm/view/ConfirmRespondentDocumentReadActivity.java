/*
 * Shows a case document in a web view so a party can read it and sign for it. The launcher passes
 * the document entry and a flag saying whether the signature step is already done, and onCreate
 * reads both before building the navigator, web view and button, because all three branch on them.
 * Each load goes from reload through the model's getRealHtml; getRealHtmlSuccess and
 * getRealHtmlFail handle the result, and HelloWebViewClient shows and hides the loading dialog
 * around each page. The sign button stays disabled until the web view reports reaching the page
 * end, then leads to phone confirmation or, after signing, to the next step.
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
import com.quatator.newmobilearbitrate.function.confirm.model.ConfirmRespondentDocumentReadModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmRespondentDocumentReadPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

/**
 * 确认被申请人文书查看界面
 */
public class ConfirmRespondentDocumentReadActivity extends AppMVPBaseActivity<ConfirmRespondentDocumentReadPresenter.View,
        ConfirmRespondentDocumentReadModel> implements ConfirmRespondentDocumentReadPresenter.View {

    /**
     * 文书内容
     */
    private ScrollWebView webView;

    /**
     * 签收按钮
     */
    private Button btSign;

    /**
     * 获取文书的条目，含有url,和文书详情等各种
     */
    private CasePeopleDocInfo respondentDocInfo;

    /**
     * Pull-to-refresh container; refreshComplete is called both when a page finishes loading and
     * when the fetch fails, so the indicator stops either way.
     */
    private PtrClassicFrameLayout ptrClassicFrameLayout;

    /**
     * 是否为签名完成后进入，为true时按钮为下一步且禁止返回
     */
    private boolean isSign;

    /**
     * The extra keys must match those read in initIntentExtra; ConfirmRespondentSignActivity
     * passes isSign true once the signature has been accepted.
     */
    public static void startActivity(Context context, CasePeopleDocInfo respondentDocInfo, boolean isSign){
        Intent intent = new Intent(context, ConfirmRespondentDocumentReadActivity.class);
        intent.putExtra("respondentDocInfo", respondentDocInfo);
        intent.putExtra("isSign", isSign);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_read_layout);
        // Extras are read first because initNavigator and initView branch on isSign and the title
        // needs the person type.
        initIntentExtra();
        initNavigator();
        // initWebView already starts a load, but its scroll listener touches btSign, which
        // initView assigns right after in the same onCreate, before any scroll event can arrive.
        initWebView();
        initView();
    }

    private void initIntentExtra(){
        respondentDocInfo = getIntent().getParcelableExtra("respondentDocInfo");
        // Defaults to false when the extra is absent, so the page acts as a plain read-and-sign
        // screen.
        isSign = getIntent().getBooleanExtra("isSign", false);
    }

    private void initNavigator(){
        // In signed mode the back arrow is hidden; together with disableKeyBack the user cannot
        // leave this page by going back.
        if(isSign){
            getLeftButton().setVisibility(View.GONE);
        }else {
            getLeftButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        getNavigationBar().setCenterContainerFullWidth();
        // The title is the person type name followed by "文书签收", so respondentDocInfo must be
        // present here.
        setTitle(SummitCasePeopleInfo.getConfirmPersonTypeName(respondentDocInfo.getPersonType()) + "文书签收");

        // The "刷新" button performs the same reload as pulling down the list.
        getRightButton().setText("刷新");
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    private void initView(){
        btSign = findView(R.id.bt_sign);
        btSign.setBackgroundResource(UIUtils.getSelectorButtonBgId());
        // Stays disabled until onPageEnd fires, so the user must scroll the whole document before
        // signing.
        btSign.setEnabled(false);
        if(isSign){
            btSign.setText("下一步");
        }else {
            btSign.setText("签收");
        }

        btSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After signing, the same document entry goes on to
                // ConfirmTakeHandArbitrateActivity; otherwise the user goes to phone confirmation
                // first.
                if(isSign){
                    ConfirmTakeHandArbitrateActivity.startActivity(getThisActivity(), respondentDocInfo);
                }else {
                    gotoConfirmPhoneActivity();
                }
            }
        });


        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh is skipped while the layout is loading more, so two loads do not
                // overlap.
                if(!ptrClassicFrameLayout.isLoadingMore()) {
                    reload();
                }
            }
        });
    }

    private void initWebView(){
        webView = findView(R.id.webview);
        // 设置支持JavaScript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置自定义的WebViewClient
        webView.setWebViewClient(new HelloWebViewClient());
        // Wide viewport with overview mode fits the page to the screen width; zoom works by
        // gesture, but the on-screen zoom controls are hidden.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 滚动到底部后才允许签收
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

        // First load of the document as soon as the web view is configured.
        reload();
    }

    private void reload(){
        // Without a document entry no request is made.
        if(respondentDocInfo != null) {
            mModel.getRealHtml(respondentDocInfo.getUrl());
        }
    }

    @Override
    public void getRealHtmlSuccess(String html) {
        CommonLogUtils.logD("html::" + html);
        // The value from the model is passed to loadUrl; page start and finish then drive the
        // loading dialog and end the refresh through HelloWebViewClient.
        webView.loadUrl(html);
    }

    @Override
    public void getRealHtmlFail(String message) {
        // No page load starts on failure, so the refresh indicator is stopped here instead of in
        // onPageFinished.
        ptrClassicFrameLayout.refreshComplete();
        ToastUtil.showLongToast(message);
    }

    @Override
    protected boolean disableKeyBack() {
        // Returning isSign blocks the back key only in signed mode.
        return isSign;
    }

    /**
     * 前往手机确认界面
     */
    private void gotoConfirmPhoneActivity(){
        ConfirmPhoneActivity.start(getThisActivity(), respondentDocInfo);
    }

    /**
     * Keeps every link inside this web view and ties the loading dialog to each page load.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            // Returning true after loading the URL itself stops the system from handing the link
            // to another app.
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
            LoadingProgressDialog.hide(getThisActivity());
            ptrClassicFrameLayout.refreshComplete();
        }
    }

}
