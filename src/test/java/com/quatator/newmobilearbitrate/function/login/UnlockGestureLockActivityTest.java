package com.quatator.newmobilearbitrate.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.function.login.view.UnlockGestureLockActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.almevik.uilib.gesturelock.view.GestureLockViewGroup;
import cn.galsara.topesa.TCAErrCode;

/**
 * Unlocking with the stored gesture password (as the splash opens it for a returning user): a
 * wrong pattern is refused; the right one goes on to the local certificate, which the licence
 * check keeps closed, and the app's global listener shows that.
 */
public class UnlockGestureLockActivityTest extends LoginTestBase {

    @Test
    public void storedPatternOpensOnlyBehindTheCertificate() throws Exception {
        UserCacheManager.get().savePhoneToSp(PHONE);
        UserCacheManager.get().saveGesturePassword("12369");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnlockGestureLockActivity.class)
                .putExtra("isSkip", true);
        UnlockGestureLockActivity activity = Robolectric.buildActivity(UnlockGestureLockActivity.class, intent).setup().get();
        GestureLockViewGroup lock = activity.findViewById(R.id.id_gestureLockViewGroup);
        assertEquals("12369", lock.getAnswer());
        // the user's name comes from the local certificate: refused
        String refusal = "导入license失败：" + TCAErrCode.ERR_LICENSE;
        waitUntil(() -> dialogTexts().contains(refusal));
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        draw(lock, 1, 2, 3, 5, 9);
        assertEquals("手势密码不正确请重新输入", ShadowToast.getTextOfLatestToast());

        draw(lock, 1, 2, 3, 6, 9);
        waitUntil(() -> dialogTexts().contains(refusal));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
