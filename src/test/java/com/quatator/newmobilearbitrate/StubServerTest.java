package com.quatator.newmobilearbitrate;

import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pgyersdk.update.PgyUpdateManager;
import com.quatator.mobilearbitrateoa.api.AppClientSetting;

import cn.almevik.uilib.utils.ToastUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Base of the tests that run the app against the stub server: the app (its ArbitrateApplication)
 * is started by Robolectric, the server on 127.0.0.1 at a free port, and the app's server and update
 * service settings point at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        AppClientSetting.setServerUrl(server.getUrl());
        PgyUpdateManager.setServiceUrl(server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The toast that ToastUtil keeps showing is static: end it, as its time running out would (also
     * one that an earlier test left, which would take the new texts without showing again).
     */
    @Before
    @After
    public void endToast() {
        ToastUtil.CancelNoAutoCancelToast();
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The first view in the tree that shows the text, or null. */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
