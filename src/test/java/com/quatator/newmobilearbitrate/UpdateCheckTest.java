package com.quatator.newmobilearbitrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.quatator.newmobilearbitrate.function.login.view.VerifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.UpdateModule;

/**
 * Each screen checks for an update when it comes to the front: a release newer than the installed
 * app (versionCode 1) opens the update dialog, whose button hands on its download address.
 */
public class UpdateCheckTest extends StubServerTest {

    @Test
    public void newerReleaseOpensUpdateDialogOnResume() throws Exception {
        server.module(UpdateModule.class).publish(1, "1.0", "当前版本", "http://127.0.0.1/app-1.0.apk");
        server.module(UpdateModule.class).publish(2, "1.1", "修复签名", "http://127.0.0.1/app-1.1.apk");
        VerifyActivity activity = Robolectric.buildActivity(VerifyActivity.class).setup().get();

        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("UPDATE_DIALOG_TAG") != null);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("UPDATE_DIALOG_TAG").getView();
        assertEquals("1.1", ((TextView) dialog.findViewById(R.id.tv_update_version_name)).getText().toString());
        assertEquals("修复签名", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        dialog.findViewById(R.id.bt_update).performClick();
        assertEquals(Uri.parse("http://127.0.0.1/app-1.1.apk"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void installedVersionShowsNothing() throws Exception {
        server.module(UpdateModule.class).publish(1, "1.0", "当前版本", "http://127.0.0.1/app-1.0.apk");
        VerifyActivity activity = Robolectric.buildActivity(VerifyActivity.class).setup().get();

        // a check that the user starts says so when there is no update
        activity.updateVersion(true);
        waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("UPDATE_DIALOG_TAG");
        assertNull(dialog);
    }
}
