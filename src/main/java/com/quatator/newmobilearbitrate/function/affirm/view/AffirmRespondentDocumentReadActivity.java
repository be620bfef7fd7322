/*
 * Shows a case document in a WebView and enables its button only after the reader reaches the end
 * of the page. reload passes respondentDocInfo's URL to the model, and getRealHtmlSuccess opens
 * the string it returns with loadUrl. HelloWebViewClient shows a loading dialog during each page
 * load and ends any pull-to-refresh when the page finishes. The isSign extra switches modes: when
 * true, back is disabled and the button leads to AffirmTakeHandArbitrateActivity; when false, it
 * leads to AffirmPhoneActivity for phone confirmation.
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
import com.quatator.newmobilearbitrate.function.affirm.model.AffirmRespondentDocumentReadModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmRespondentDocumentReadPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

public class AffirmRespondentDocumentReadActivity extends AppMVPBaseActivity<AffirmRespondentDocumentReadPresenter.View, AffirmRespondentDocumentReadModel> implements AffirmRespondentDocumentReadPresenter.View {


    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private ScrollWebView webView;
    private Button btSign;
    private CasePeopleDocInfo respondentDocInfo;
    /**
     * True when the screen is a step of signing. It hides the navigation back button, blocks the
     * back key, and changes the button's label and target. It defaults to false when the extra is
     * absent.
     */
    private boolean isSign;




    public static void startActivity(Context context, CasePeopleDocInfo respondentDocInfo, boolean isSign){
        Intent intent = new Intent(context, AffirmRespondentDocumentReadActivity.class);
        intent.putExtra("respondentDocInfo", respondentDocInfo);
        intent.putExtra("isSign", isSign);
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
        respondentDocInfo = getIntent().getParcelableExtra("respondentDocInfo");
        isSign = getIntent().getBooleanExtra("isSign", false);
    }

    private void initNavigator(){
        // In sign mode the back button is hidden rather than given a handler.
        if(isSign){
            getLeftButton().setVisibility(View.GONE);
        }else{
            getLeftButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        getNavigationBar().setCenterContainerFullWidth();
        setTitle(SummitCasePeopleInfo.getPersonTypeName(respondentDocInfo.getPersonType()) + "文书签收");
        // The right button reloads the document through the same path as pull-to-refresh.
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
        // Starts disabled and only onPageEnd enables it; a later reload does not disable it again.
        btSign.setEnabled(false);
        if(isSign){
            btSign.setText("下一步");
        }else{
            btSign.setText("签收");
        }
        btSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSign){
                    AffirmTakeHandArbitrateActivity.startActivity(getThisActivity(), respondentDocInfo);
                }else{
                    gotoAffirmPhoneActivity();
                }

            }
        });
        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // No reload is started while the layout is loading more.
                if (!ptrClassicFrameLayout.isLoadingMore()) {
                    reload();
                }
            }
        });
    }




    private void initWebView() {
        webView = findView(R.id.webview);
        // JavaScript is on. Wide viewport with overview mode fits the page to the screen width,
        // and pinch zoom works without on-screen zoom buttons.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HelloWebViewClient());
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int newX, int newY, int oldX, int oldY) {

            }

            @Override
            public void onPageEnd(int newX, int newY, int oldX, int oldY) {
                btSign.setEnabled(true);
            }

            @Override
            public void onPageTop(int newX, int newY, int oldX, int oldY) {

            }
        });
        // The first load starts as soon as the WebView is set up.
        reload();
    }


    private void reload(){
        // Nothing is requested when the intent carried no record.
        if (respondentDocInfo != null) {
            mModel.getRealHtml(respondentDocInfo.getUrl());
        }
    }

    @Override
    public void getRealHtmlSuccess(String html) {
        // The returned string is logged at debug level and opened as a URL, so the loading dialog
        // and refresh completion come from HelloWebViewClient.
        CommonLogUtils.logD("html::" + html);
        webView.loadUrl(html);
    }

    @Override
    public void getRealHtmlFail(String message) {
        // No page load starts on failure, so the refresh indicator is ended here instead of in
        // onPageFinished.
        ptrClassicFrameLayout.refreshComplete();
        ToastUtil.showLongToast(message);
    }


    /**
     * 不允许返回
     */
    @Override
    protected boolean disableKeyBack(){
        // The back key is blocked exactly when the screen is in sign mode.
        return isSign;
    }



    /**
     * Keeps links inside this WebView and ties the loading dialog and refresh indicator to every
     * page load, including pages opened from links.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the link in this view stops the system from handing it
            // to another app.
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
            LoadingProgressDialog.hide(getThisActivity());
            ptrClassicFrameLayout.refreshComplete();
        }
    }


    private void gotoAffirmPhoneActivity(){
        AffirmPhoneActivity.start(getThisActivity(), respondentDocInfo);
    }


}
