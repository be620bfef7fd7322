/*
 * Feeds QR codes to the scan screen through ScanCodes.show and checks, against the stub's
 * ScanModule, which job the mark after the bar selects. Login codes (01) fetch a hash and stop
 * when certificate signing fails. Sign codes (10) post to app/qrcode/code. Upload-file (04),
 * document (05) and proof-of-service (12) codes open their screens with the code's address. Bank
 * codes (11) continue only when the scan was opened from identity choice. An encrypted code that
 * names another address is refused before any request, and text without a job mark is refused with
 * a toast.
 */
package com.quatator.newmobilearbitrate.function.scancode.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quatator.newmobilearbitrate.StubServerTest;
import com.quatator.newmobilearbitrate.function.affirm.bean.Identity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmPDFDocumentReadActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateSelectIdentityActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateUploadFileActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.ScanModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scan screen: the mark at a code's end picks the job, a login asks the server for the text to
 * sign, a sign code goes to the server, the others open their screens with the code's address,
 * and a code of no job or of another server is refused.
 */
public class ScanCodeActivityTest extends StubServerTest {
    private String serverAddress;
    private ScanModule scanModule;

    @Before
    public void setUp() {
        // Every code built below names serverAddress, which is the address derived from this
        // cached market.
        serverAddress = ScanCodes.chooseMarket(server);
        scanModule = server.module(ScanModule.class);
    }

    @Test
    public void loginCodeGetsTheTextToSignAndStopsAtTheRefusedCertificate() throws Exception {
        // The stub records in this object the hash it hands out for session S1 and whether a login
        // followed.
        ScanModule.WebLogin webLogin = new ScanModule.WebLogin();
        scanModule.webLogins.put("S1", webLogin);
        ScanCodeActivity scan = ScanCodes.open(null);

        ScanCodes.show(scan, "S1|01");
        // Signing needs a certificate this environment cannot provide, so the flow ends at the
        // signing-failure toast.
        waitUntil(() -> "证书签名失败".equals(ShadowToast.getTextOfLatestToast()));

        // The hash was fetched (it contains an underscore), but no login was posted: signedIn
        // stays false and qrcode/login was never requested.
        assertTrue(webLogin.hash.contains("_"));
        assertFalse(webLogin.signedIn);
        assertFalse(requested("qrcode/login"));
        // After a signing failure the scanner stays open.
        assertFalse(scan.isFinishing());
    }

    @Test
    public void loginCodeOfAnEndedSessionShowsTheRefusal() throws Exception {
        ScanCodeActivity scan = ScanCodes.open(null);

        // S2 has no registered WebLogin, so the stub refuses the session, and the screen passes
        // the expired-code message to ResponseActivity with STATUS_FAILED.
        ScanCodes.show(scan, "S2|01");
        Intent response = ScanCodes.nextStarted(scan);

        assertEquals(ResponseActivity.class.getName(), response.getComponent().getClassName());
        assertEquals(ResponseActivity.STATUS_FAILED, response.getStringExtra("status"));
        assertEquals("二维码已失效，请刷新网页后重新扫码", response.getStringExtra("message"));
        // Unlike the signing failure, a refusal from the server finishes the scan screen.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void signCodeGoesOutUnsignedAndTheRefusalIsShown() throws Exception {
        // Sign codes are JSON with uploadUrl, loginName and content; they are encrypted the way
        // the web side does it, and then the job mark 10 is appended.
        String content = "{\"uploadUrl\":\"" + serverAddress + "\",\"loginName\":\"13800000000\",\"content\":\"同意调解协议\"}";
        ScanCodeActivity scan = ScanCodes.open(null);

        ScanCodes.show(scan, ScanCodes.encrypt(content) + "|10");
        Intent response = ScanCodes.nextStarted(scan);

        // The request still goes out without a signature, the stub refuses it because the verify
        // field is empty, and it stores no signature.
        assertTrue(requested("app/qrcode/code"));
        assertEquals(ResponseActivity.STATUS_FAILED, response.getStringExtra("status"));
        assertEquals("verify不能为空", response.getStringExtra("message"));
        assertTrue(scanModule.signatures.isEmpty());
    }

    @Test
    public void codeOfAnotherServerIsRefused() throws Exception {
        // The only difference from the sign-code test is that uploadUrl points at a host other
        // than the stub.
        String content = "{\"uploadUrl\":\"http://other.example/m1\",\"loginName\":\"13800000000\",\"content\":\"同意调解协议\"}";
        ScanCodeActivity scan = ScanCodes.open(null);

        ScanCodes.show(scan, ScanCodes.encrypt(content) + "|10");
        waitUntil(() -> "扫码地址与服务器地址不匹配".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(shadowOf(scan).getNextStartedActivity());
        // The mismatch is caught before any network call, so the stub's request log stays empty.
        assertTrue(server.getRequestLog().isEmpty());
    }

    @Test
    public void codeOfNoJobIsRefused() throws Exception {
        ScanCodeActivity scan = ScanCodes.open(null);

        // A plain URL has no bar and no job mark, so no job matches it.
        ScanCodes.show(scan, "https://www.example.com/");
        waitUntil(() -> "仅供扫描业务相关二维码".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(shadowOf(scan).getNextStartedActivity());
        // This refusal keeps the scanner open, unlike a bank code scanned without a case.
        assertFalse(scan.isFinishing());
    }

    @Test
    public void uploadFileCodeOpensTheUploadScreen() throws Exception {
        ScanCodeActivity scan = ScanCodes.open(null);

        // Upload-file codes put the uuid first and the address second, the reverse of the pay
        // code's order.
        ScanCodes.show(scan, "U1," + serverAddress + "|04");
        Intent upload = ScanCodes.nextStarted(scan);

        assertEquals(ArbitrateUploadFileActivity.class.getName(), upload.getComponent().getClassName());
        // The address and the uuid reach the upload screen as separate url and uuid extras.
        assertEquals(serverAddress, upload.getStringExtra("url"));
        assertEquals("U1", upload.getStringExtra("uuid"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void documentCodeOpensTheDocument() throws Exception {
        // The document code's decrypted content is a full check URL, and it must reach the reader
        // unchanged as its url extra.
        String document = serverAddress + "/app/document/check?id=D1";
        ScanCodeActivity scan = ScanCodes.open(null);

        ScanCodes.show(scan, ScanCodes.encrypt(document) + "|05");
        Intent read = ScanCodes.nextStarted(scan);

        assertEquals(AffirmPDFDocumentReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(document, read.getStringExtra("url"));
        assertEquals("文书校验", read.getStringExtra("title"));
        // The extra is read with a default of true, so this fails unless the scan screen
        // explicitly put false.
        assertFalse(read.getBooleanExtra("isShowBtn", true));
    }

    @Test
    public void proofOfServiceCodeOpensTheReceiptAtItsAddress() throws Exception {
        // Proof codes give serverAddress and requestAddress as separate fields, and the other
        // fields end up as query parameters of the receipt URL.
        String proof = "{\"serverAddress\":\"" + serverAddress + "\",\"requestAddress\":\"/app/delivery/receipt\","
                + "\"deliveryId\":\"P1\",\"filingNo\":\"A 1\",\"id\":\"7\",\"businessType\":\"2\",\"closedNo\":\"C1\",\"mac\":\"ab\"}";
        ScanCodeActivity scan = ScanCodes.open(null);

        ScanCodes.show(scan, ScanCodes.encrypt(proof) + "|12");
        Intent read = ScanCodes.nextStarted(scan);

        String url = read.getStringExtra("url");
        assertTrue(url.startsWith(serverAddress + "/app/delivery/receipt?"));
        // filingNo "A 1" must appear as A+1, so the space is form-encoded.
        assertTrue(url.contains("filingNo=A+1"));
        assertTrue(url.contains("deliveryId=P1"));
        assertEquals("送达回证", read.getStringExtra("title"));
    }

    @Test
    public void bankCodeGoesOnToTheIdentityChoiceWithTheLender() throws Exception {
        // 仲裁的选择身份界面打开扫码
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting the scan through this helper puts the case and the identity list into the
        // intent, and those extras are what let a bank code through.
        ScanCodeActivity.startScanCodeSuccessSkipArbitrateSelectIdentityActivity(caller, new SummitCasePeopleInfo(), new ArrayList<Identity>());
        // The intent recorded on the caller is handed to ScanCodes.open, so the scan screen sees
        // those extras.
        ScanCodeActivity scan = ScanCodes.open(shadowOf(caller).getNextStartedActivity());

        ScanCodes.show(scan, "{\"bankName\":\"城东银行\",\"bankBusiness\":\"消费贷\"}|11");
        // A bank code first shows a dialog, so the test waits until its 下一步 button exists before
        // tapping it.
        waitUntil(() -> dialogButton(scan, "下一步") != null);
        dialogButton(scan, "下一步").performClick();
        Intent next = ScanCodes.nextStarted(scan);

        assertEquals(ArbitrateSelectIdentityActivity.class.getName(), next.getComponent().getClassName());
        SummitCasePeopleInfo passed = next.getParcelableExtra("summitCasePeopleInfo");
        // The forwarded case info is marked as coming from a bank scan and carries the bank name
        // from the code.
        assertTrue(passed.isBankScanCode());
        assertEquals("城东银行", passed.getBankName());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void bankCodeIsRefusedWhenNoCaseAskedForIt() throws Exception {
        ScanCodeActivity scan = ScanCodes.open(null);

        ScanCodes.show(scan, "{\"bankName\":\"城东银行\",\"bankBusiness\":\"消费贷\"}|11");
        // Without the case extras, the bank code is refused with the no-job toast, and this time
        // the scanner finishes.
        waitUntil(scan::isFinishing);

        assertEquals("仅供扫描业务相关二维码", ShadowToast.getTextOfLatestToast());
    }

    private boolean requested(String path) {
        // Matches by suffix, so a path counts whatever prefix the log entry carries.
        return server.getRequestLog().stream().anyMatch(requested -> requested.endsWith(path));
    }

    private static View dialogButton(ScanCodeActivity scan, String text) {
        // Searches each dialog fragment's root view and returns the first view with the text, or
        // null while no dialog shows it yet, which lets waitUntil poll on it.
        for (Fragment fragment : scan.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getView() != null) {
                View button = find(fragment.getView().getRootView(), text);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }
}
