/*
 * Shows a PDF document inside a web view through a viewer page bundled in assets, with refresh
 * from the navigation button or by pulling down. reload asks the model for the PDF at the intent's
 * url. getRealPDFSuccess then receives a local path, and refreshUI passes that path to the viewer
 * page as a query string. HelloWebViewClient blocks all navigation away from that page and ends
 * the refresh indicator when a page finishes. The sign button is hidden, and no method in this
 * class shows it.
 */
package com.quatator.newmobilearbitrate.function.affirm.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.cptr.PtrClassicFrameLayout;
import cn.almevik.uilib.cptr.PtrDefaultHandler;
import cn.almevik.uilib.cptr.PtrFrameLayout;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmRespondentSignResponse;
import com.quatator.newmobilearbitrate.function.affirm.model.AffirmPDFDocumentReadModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmPDFDocumentReadPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

/**
 * 立案-pdf文书阅读
 */
public class AffirmPDFDocumentReadActivity extends AppMVPBaseActivity<AffirmPDFDocumentReadPresenter.View, AffirmPDFDocumentReadModel> implements AffirmPDFDocumentReadPresenter.View {
    private WebView wvMain;
    private Button btSign;

    private String applyId;
    private String url;
    private String title;
    private boolean isShowBtn;
    private AffirmRespondentSignResponse.Hash hash;
    private PtrClassicFrameLayout ptrClassicFrameLayout;


    /**
     * Launch takes no applyId, so that field stays null.
     */
    public static void startActivity(Context context, String url, String title, boolean isShowBtn) {
        Intent intent = new Intent(context, AffirmPDFDocumentReadActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShowBtn", isShowBtn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_document_read_layout);
        initIntentExtra();
        initNavigator();
        initWebView();
        initView();
    }

    private void initIntentExtra() {
        applyId = getIntent().getStringExtra("applyId");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // Defaults to true when the extra is absent.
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

    private void initWebView() {
        wvMain = findView(R.id.wvMain);
        wvMain.setWebViewClient(new HelloWebViewClient());
        WebSettings webSettings = wvMain.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //允许访问本地文件
        webSettings.setAllowFileAccess(true);
        // These two setters exist only from API level 16, so older devices keep the web view
        // defaults.
        if (Build.VERSION.SDK_INT >= 16) {
            //完全支持file的跨域访问
            webSettings.setAllowFileAccessFromFileURLs(true);
            //不允许file页面跨域请求http等其他来源
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
//设置是否支持缩放,默认是true
        webSettings.setSupportZoom(true);
//设置是否出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

    }

    private void initView() {
        btSign = findView(R.id.bt_sign);
        btSign.setBackgroundResource(UIUtils.getSelectorButtonBgId());
        // Hidden on every path; nothing here makes it visible.
        btSign.setVisibility(View.GONE);

        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Skips the reload while a load-more is running.
                if (!ptrClassicFrameLayout.isLoadingMore()) {
                    reload();
                }
            }
        });
        // The first load happens only after the refresh layout is assigned, because both result
        // callbacks call refreshComplete on it.
        reload();
    }

    private void reload() {
        // The result returns through getRealPDFSuccess with a path or through getRealPDFFail with
        // a message.
        mModel.getRealPDF(url);
    }

    private void refreshUI(String pdfPath) {
        wvMain.setVisibility(View.VISIBLE);
        //webView通过assets中的pdf.html加载pdf
        wvMain.loadUrl("file:///android_asset/pdf.html?file://" + pdfPath);
    }


    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //拦截所有跳转，不加载新页面
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown at each page start and hidden again in onPageFinished.
            LoadingProgressDialog.show(getThisActivity(), "正在加载...");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LoadingProgressDialog.hide(getThisActivity());
            ptrClassicFrameLayout.refreshComplete();
        }
    }

    @Override
    public void getRealPDFSuccess(String pdf) {
        // The refresh indicator is ended here and again in onPageFinished once the viewer page
        // loads.
        ptrClassicFrameLayout.refreshComplete();
        CommonLogUtils.logD("html::" + pdf);
        refreshUI(pdf);
    }

    @Override
    public void getRealPDFFail(String message) {
        // A failure loads no page, so the refresh indicator is ended here before the message is
        // shown.
        ptrClassicFrameLayout.refreshComplete();
        ToastUtil.showLongToast(message);
    }
}
