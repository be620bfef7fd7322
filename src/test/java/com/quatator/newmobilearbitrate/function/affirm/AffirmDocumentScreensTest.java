/*
 * Tests the document-reading screen, the PDF viewer and the signature pad against a stub server
 * holding case apply-1 with one signed borrower. setUp logs in as the proposer's operator and
 * builds a CasePeopleDocInfo whose URL points at the stub's document endpoint. The reading and
 * signing tests pass that object under "respondentDocInfo", while the PDF test passes only its
 * URL. Where loading happens in the background, the tests poll for the WebView's last loaded URL
 * before asserting.
 */
package com.quatator.newmobilearbitrate.function.affirm;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;


import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmPDFDocumentReadActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmRespondentDocumentReadActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmRespondentSignActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.AffirmModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The documents a person reads before and after signing, the PDF reader, and the signature pad.
 */
public class AffirmDocumentScreensTest extends AffirmTestBase {
    /**
     * A new instance is built in setUp for each test and describes document 1 of the borrower in
     * case apply-1.
     */
    private CasePeopleDocInfo docInfo;

    @Before
    public void setUp() {
        login(UserInfo.OPERATE_TYPE_PROPOSER);
        AffirmModule.Case item = putCase(server.module(AffirmModule.class), "apply-1", "202600001");
        // The stub lists the borrower as already signed.
        putPerson(item, 1, "张三", SummitCasePeopleInfo.PERSON_TYPE_BORROWER, AffirmModule.SIGNED);
        docInfo = new CasePeopleDocInfo();
        docInfo.setApplyid(item.applyId);
        docInfo.setDid(1);
        docInfo.setPersonType(SummitCasePeopleInfo.PERSON_TYPE_BORROWER);
        // The query names the case and document; the PDF test also derives a failing URL from the
        // same path by changing applyid.
        docInfo.setUrl(server.getUrl() + "/market-1/app/mobile/doc?applyid=apply-1&did=1");
    }


    @Test
    public void theSignedDocumentGoesOnOnlyFromItsEndAndKeepsTheReaderOnIt() throws Exception {
        // With isSign true the screen shows the signed document and gates the sign button on
        // reading it.
        AffirmRespondentDocumentReadActivity read = Robolectric.buildActivity(AffirmRespondentDocumentReadActivity.class,
                new Intent().putExtra("respondentDocInfo", docInfo).putExtra("isSign", true)).setup().get();
        WebView document = read.findViewById(R.id.webview);
        waitUntil(() -> shadowOf(document).getLastLoadedUrl() != null);

        String html = new String(Files.readAllBytes(new File(shadowOf(document).getLastLoadedUrl().substring("file://".length())).toPath()),
                StandardCharsets.UTF_8);
        assertTrue(html, html.contains("张三（110101199001010001）"));
        // Before the end is reached, signing is disabled, the navigation bar's back item is
        // hidden, and a full back key press leaves the activity running.
        assertFalse(read.findViewById(R.id.bt_sign).isEnabled());
        assertEquals(View.GONE, read.getNavigationBar().getLeftContainer().getChildAt(0).getVisibility());
        read.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        read.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(read.isFinishing());

        // A scroll to y=1 is enough to enable the sign button, so this is what the screen treats
        // as reaching the end.
        document.scrollTo(0, 1);
        assertTrue(read.findViewById(R.id.bt_sign).isEnabled());
    }

    @Test
    public void thePdfReaderShowsTheDownloadedFileOrSaysTheNetworkFailed() throws Exception {
        AffirmPDFDocumentReadActivity pdf = Robolectric.buildActivity(AffirmPDFDocumentReadActivity.class,
                new Intent().putExtra("url", docInfo.getUrl()).putExtra("title", "送达回证")).setup().get();
        WebView viewer = pdf.findViewById(R.id.wvMain);
        waitUntil(() -> shadowOf(viewer).getLastLoadedUrl() != null);
        String loaded = shadowOf(viewer).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("file:///android_asset/pdf.html?file://"));
        assertTrue(new File(loaded.substring("file:///android_asset/pdf.html?file://".length())).isFile());

        // apply-9 is not a case on the stub, so the download fails and the screen shows the
        // network error toast.
        Robolectric.buildActivity(AffirmPDFDocumentReadActivity.class,
                new Intent().putExtra("url", server.getUrl() + "/market-1/app/mobile/doc?applyid=apply-9")).setup();
        waitUntil(() -> "网络出现错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void onlyADrawnSignatureIsOfferedForSubmitting() {
        AffirmRespondentSignActivity sign = Robolectric.buildActivity(AffirmRespondentSignActivity.class,
                new Intent().putExtra("respondentDocInfo", docInfo)).setup().get();

        // Commit on an empty pad opens no confirmation dialog.
        click(sign, R.id.bt_commit);
        assertFalse(dialogShows(sign, "请确认签名正确,是否提交该签名？"));
        draw(sign.findViewById(R.id.lpv_sign_path));
        click(sign, R.id.bt_commit);
        assertTrue(dialogShows(sign, "请确认签名正确,是否提交该签名？"));
        // "否" declines, leaving the drawn path on the pad.
        clickDialog(sign, "否");

        // Resign clears the pad, so a following commit is again refused.
        click(sign, R.id.bt_resign);
        click(sign, R.id.bt_commit);
        assertFalse(dialogShows(sign, "请确认签名正确,是否提交该签名？"));
        // No request reaches the server, since no signature was ever confirmed.
        assertTrue(server.getRequestLog().isEmpty());
    }
}
