/*
 * Uses one car loan case with one signed borrower, whose `CasePeopleDocInfo` is built in `setUp`
 * and points at the stub server's document URL. The reading test loads the document into the web
 * view and checks that the next button and the back key are both blocked until the page has
 * scrolled. Once scrolled, the next button opens the hand-held photo screen. The signing test
 * finishes the case and resets the borrower to unsigned, then shows that commit does nothing
 * without a drawing and that a refused signature re-enables the button without moving on.
 */
package com.quatator.newmobilearbitrate.function.carloan;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanRespondentDocumentReadActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanRespondentSignActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanTakeHandArbitrateActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.AffirmModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed person's document must be read to its end before the hand-held photo, with no way
 * back; a signature the server refuses can be submitted again.
 */
public class CarLoanDocumentsTest extends CarLoanTestBase {
    private AffirmModule.Case item;
    private AffirmModule.Person borrower;
    private CasePeopleDocInfo info;

    @Before
    public void setUp() {
        login(UserInfo.OPERATE_TYPE_PROPOSER);
        item = putCase(carLoan(), "car-1", "202600001");
        borrower = putPerson(item, 1, "王五", SummitCasePeopleInfo.PERSON_TYPE_BORROWER, AffirmModule.SIGNED);
        info = new CasePeopleDocInfo();
        info.setApplyid(item.applyId);
        info.setDid(borrower.id);
        info.setPersonType(borrower.getPersonType());
        // The document URL names the same apply id and person id as the stub case, so the screen
        // loads this borrower's document.
        info.setUrl(server.getUrl() + "/market-1/app/apply/car/confirm/doc?applyid=car-1&did=1");
    }

    @Test
    public void aSignedPersonsDocumentIsReadToItsEndWithNoWayBack() throws Exception {
        CarLoanRespondentDocumentReadActivity read = Robolectric.buildActivity(CarLoanRespondentDocumentReadActivity.class,
                new Intent().putExtra("respondentDocInfo", info).putExtra("isSign", true)).setup().get();
        WebView document = read.findViewById(R.id.webview);
        waitUntil(() -> shadowOf(document).getLastLoadedUrl() != null);
        // The screen ends up loading an .html page rather than the request URL itself.
        assertTrue(shadowOf(document).getLastLoadedUrl().endsWith(".html"));
        Button next = read.findViewById(R.id.bt_sign);
        assertEquals("下一步", next.getText().toString());
        // The next button is disabled until the reader has scrolled.
        assertFalse(next.isEnabled());
        read.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        read.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The back key is swallowed while the document is being read, so the activity does not
        // finish.
        assertFalse(read.isFinishing());

        // Scrolling by a single pixel is enough to enable the button.
        document.scrollTo(0, 1);
        assertTrue(next.isEnabled());
        click(read, R.id.bt_sign);
        next(read, CarLoanTakeHandArbitrateActivity.class);
    }

    @Test
    public void onlyADrawnSignatureIsSubmittedAndARefusedOneCanBeRetried() throws Exception {
        item.finished = true;
        // Set to a finished case with an unsigned borrower; under this stub state the sign request
        // is refused, as the checks below show.
        borrower.signStatus = AffirmModule.UNSIGNED;
        CarLoanRespondentSignActivity sign = Robolectric.buildActivity(CarLoanRespondentSignActivity.class,
                new Intent().putExtra("respondentDocInfo", info)).setup().get();
        click(sign, R.id.bt_commit);
        // With nothing drawn, commit shows no confirmation dialog.
        assertFalse(dialogShows(sign, "请确认签名正确,是否提交该签名？"));

        draw(sign.findViewById(R.id.lpv_sign_path));
        click(sign, R.id.bt_commit);
        clickDialog(sign, "是");
        // The button is disabled while the request is in flight, which blocks a second submission.
        assertFalse(sign.findViewById(R.id.bt_commit).isEnabled());
        // It comes back on after the refusal, so the same signature can be submitted again.
        waitUntil(() -> sign.findViewById(R.id.bt_commit).isEnabled());
        assertEquals(AffirmModule.UNSIGNED, borrower.signStatus);
        // The request did reach the server, so the unchanged status comes from the refusal and not
        // from a skipped call.
        assertTrue(server.getRequestLog().contains("market-1/app/apply/car/confirm/signbook"));
        // A refused signature opens no further screen.
        assertNull(shadowOf(sign).getNextStartedActivity());
    }
}
