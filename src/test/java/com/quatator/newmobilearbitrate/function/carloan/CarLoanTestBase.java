package com.quatator.newmobilearbitrate.function.carloan;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.newmobilearbitrate.StubServerTest;

import org.junit.After;
import org.junit.Before;

import stubserver.AffirmModule;

import static com.quatator.newmobilearbitrate.function.affirm.AffirmTestSupport.find;
import static com.quatator.newmobilearbitrate.function.affirm.AffirmTestSupport.idle;

/**
 * Base of the car loan tests: the server's car loan instance of AffirmModule, and ToastUtil's
 * static toast ended around each test (as its time running out would), so each toast is shown anew;
 * the hint dialogs' button.
 */
public abstract class CarLoanTestBase extends StubServerTest {

    protected AffirmModule carLoan() {
        return server.modules(AffirmModule.class).get(1);
    }

    /** Clicks 确定 in the hint dialog that shows the message (the licence refusal's may be open too). */
    protected static void confirmHint(FragmentActivity activity, String message) {
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getView() != null && find(fragment.getView(), message) != null) {
                find(fragment.getView(), "确定").performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no dialog with " + message);
    }

    @Before
    @After
    public void endToast() {
        ToastUtil.CancelNoAutoCancelToast();
    }
}
