/*
 * Builds the result screen from the intent that ResponseActivity.startActivity writes, the same
 * way the scan screen opens it. A failed status shows the message and a re-scan button, which
 * starts the scan screen and finishes this one. A success hides that button and finishes on a tap
 * of the root layout.
 */
package com.quatator.newmobilearbitrate.function.scancode.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quatator.newmobilearbitrate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scan's result: a failure offers a new scan, a success closes on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseActivityTest {

    @Test
    public void failureOffersANewScan() {
        ResponseActivity response = open("二维码已失效", ResponseActivity.STATUS_FAILED);
        View reScan = response.findViewById(R.id.bt_re_scan_code);
        assertEquals("二维码已失效", ((TextView) response.findViewById(R.id.tv_message)).getText().toString());
        // The re-scan button is visible for STATUS_FAILED, and the success test expects it to be
        // GONE.
        assertEquals(View.VISIBLE, reScan.getVisibility());

        reScan.performClick();

        // A single tap must both start ScanCodeActivity and finish this result screen.
        assertEquals(ScanCodeActivity.class.getName(), shadowOf(response).getNextStartedActivity().getComponent().getClassName());
        assertTrue(response.isFinishing());
    }

    @Test
    public void successClosesOnATap() {
        ResponseActivity response = open("成功", ResponseActivity.STATUS_SUCCESS);
        assertEquals(View.GONE, response.findViewById(R.id.bt_re_scan_code).getVisibility());

        response.findViewById(R.id.ll_root).performClick();

        assertTrue(response.isFinishing());
    }

    /** Opens the result screen as the scan screen does. */
    private static ResponseActivity open(String message, String status) {
        // startActivity only records the intent on the caller's shadow; building the screen from
        // that intent checks that the extras it writes are the ones the screen reads.
        Activity scan = Robolectric.buildActivity(Activity.class).setup().get();
        ResponseActivity.startActivity(scan, message, status);
        Intent intent = shadowOf(scan).getNextStartedActivity();
        return Robolectric.buildActivity(ResponseActivity.class, intent).setup().get();
    }
}
