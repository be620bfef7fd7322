package com.quatator.newmobilearbitrate.function.carloan;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.quatator.newmobilearbitrate.function.affirm.AffirmTestBase;

import stubserver.AffirmModule;

/**
 * Base of the car loan tests, on the affirm tests' base: the server's car loan instance of
 * AffirmModule, and the hint dialogs' button.
 */
public abstract class CarLoanTestBase extends AffirmTestBase {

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
}
