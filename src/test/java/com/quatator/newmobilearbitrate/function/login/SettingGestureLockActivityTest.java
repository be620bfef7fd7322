/*
 * Drives the gesture-lock setup that follows the SMS login. A pattern is drawn, a different one is
 * refused, and the first one is drawn again, which leads to the certificate application. The
 * licence check refuses that application before any request leaves, so the retry link shows,
 * nothing reaches the stub server, no gesture password is stored and no screen opens.
 */
package com.quatator.newmobilearbitrate.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.function.login.view.SettingGestureLockActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.almevik.uilib.gesturelock.view.GestureLockViewGroup;

/**
 * Setting the gesture lock: the pattern is drawn twice, then the certificate is applied for; the
 * certificate SDK's licence check refuses the placeholder licence before a request leaves, and the
 * screen shows that refusal with its retry link.
 */
public class SettingGestureLockActivityTest extends LoginTestBase {

    @Test
    public void confirmedPatternMeetsTheLicenceRefusal() throws Exception {
        UserCacheManager.get().savePhoneToSp(PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingGestureLockActivity.class);
        // The verify screen passes its SMS code on under the "verifyCode" extra; a fixed value is
        // given here.
        intent.putExtra("verifyCode", "1234");
        SettingGestureLockActivity activity = Robolectric.buildActivity(SettingGestureLockActivity.class, intent).setup().get();
        GestureLockViewGroup lock = activity.findViewById(R.id.id_gestureLockViewGroup);

        // Points 1, 2, 3, 6 and 9 make the lock's answer "12369".
        draw(lock, 1, 2, 3, 6, 9);
        assertEquals("12369", lock.getAnswer());
        // 1-2-3-5-9 differs from the first pattern at its fourth point, so it is refused with a
        // toast.
        draw(lock, 1, 2, 3, 5, 9);
        assertEquals("与第一次设置密码不一致请重新输入", ShadowToast.getTextOfLatestToast());
        // Drawing the first pattern again confirms it and starts the certificate application.
        draw(lock, 1, 2, 3, 6, 9);

        View retry = activity.findViewById(R.id.tv_reset_applyCert);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("导入license失败："));
        // The request log is empty, so the refusal came before any call to the stub server.
        assertTrue(server.getRequestLog().isEmpty());
        assertNull(UserCacheManager.get().getGesturePassword());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
