package com.quatator.newmobilearbitrate.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.WelcomeActivity;
import com.quatator.newmobilearbitrate.function.login.view.VerifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: the manifest's launcher opens the splash with the app's version, and a new user (no
 * gesture password) goes on to the verify screen.
 */
public class StartTest extends LoginTestBase {

    @Test
    public void splashThenVerifyScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        assertEquals("V1.0", ((TextView) welcome.findViewById(R.id.tv_version)).getText().toString());

        // the splash stays a second, then the cache is cleaned off the main thread
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(VerifyActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
