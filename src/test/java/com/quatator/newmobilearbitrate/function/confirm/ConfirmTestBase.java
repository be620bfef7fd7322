package com.quatator.newmobilearbitrate.function.confirm;

import android.app.Activity;
import android.content.Intent;

import com.quatator.newmobilearbitrate.function.affirm.AffirmTestBase;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.robolectric.Robolectric;

import stubserver.AffirmModule;

/** What the confirm tests add to the affirm ones: the confirm cases, entered beforehand, and a screen opened alone. */
public abstract class ConfirmTestBase extends AffirmTestBase {
    /** the kind of the confirm cases that StubServer registers */
    static final AffirmModule.Kind CONFIRM = new AffirmModule.Kind("confirm", "5", "6");
    /** 未录入 */
    static final String NOT_ENTERED = "00";

    /** A confirm case of the organization, entered beforehand by an agent's operator. */
    static AffirmModule.Case putConfirmCase(AffirmModule module, String applyId, String filingNo) {
        AffirmModule.Case item = new AffirmModule.Case(applyId, CONFIRM, filingNo, "2026-01-01 10:00:00", ORGANIZATION,
                UserInfo.OPERATE_TYPE_AGENT);
        module.cases.put(applyId, item);
        return item;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }
}
