/*
 * Gives the login tests their shared setup and their user gestures. Before each test every
 * permission the app requests is granted, and the stub server's login module gets market "wh" with
 * its config, organization "org1" and one member reached by PHONE. The helpers draw patterns on
 * the gesture lock, tap list rows after forcing a layout, and read the texts of the dialog shown
 * last.
 */
package com.quatator.newmobilearbitrate.function.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quatator.newmobilearbitrate.StubServerTest;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.almevik.uilib.gesturelock.view.GestureLockViewGroup;
import stubserver.LoginModule;

/**
 * The login screens' data on the stub server (market 武汉 "wh", its organization and a member
 * who works through a collector) and the user's hands: permissions granted, rows tapped, gestures
 * drawn, texts read off the dialog that shows.
 */
public abstract class LoginTestBase extends StubServerTest {
    /**
     * The member's own phone: it is the key in org1's members and the number the verify screen
     * types.
     */
    protected static final String PHONE = "13800000001";
    /**
     * The phone of the member's only gather, "c1".
     */
    protected static final String COLLECTOR_PHONE = "13900000002";

    /**
     * The stub server's login module, looked up again before each test in putLoginData; tests add
     * markets and organizations to it and read the SMS codes it sent.
     */
    protected LoginModule login;
    /**
     * The JSON served for PHONE in org1. Tests copy it, or parse it into a UserInfo, to make other
     * organizations or cached user info.
     */
    protected JSONObject member;

    @Before
    public void putLoginData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every permission listed in the package's requestedPermissions is granted, so screens
        // that check runtime permissions go on without a permission prompt.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        login = server.module(LoginModule.class);
        LoginModule.Market market = new LoginModule.Market("武汉", "wh");
        market.config.put("rootOrg", "420100");
        market.config.put("appMode", "test");
        market.config.put("market", "wh");
        // Markets are keyed by their url, the value the app caches as the market's url path.
        login.markets.put(market.url, market);
        LoginModule.Organization organization = new LoginModule.Organization("org1", "武汉仲裁委", "wh");
        login.organizations.put(organization.id, organization);
        // The auth entry gives the 采集员 role under mobileAffirm, and gathers holds a single
        // collector, so user info built from this member works through one collector.
        member = JSONObject.parseObject("{\"name\":\"张三\",\"phone\":\"" + PHONE + "\",\"processStatus\":\"02\","
                + "\"auth\":[{\"business\":\"mobileAffirm\",\"roles\":[\"采集员\"]}],\"define\":[],"
                + "\"gathers\":[{\"id\":\"c1\",\"userName\":\"李四\",\"phone\":\"" + COLLECTOR_PHONE + "\"}]}");
        organization.members.put(PHONE, member);
    }

    /** Draws a pattern through points 1..9 (row by row) on the lock. */
    protected static void draw(GestureLockViewGroup lock, int... points) {
        // The nine points are placed on a centred square whose side is the lock's shorter
        // dimension. Example: on a 1080x1920 lock, side is 1080, left is 0 and top is 420.
        float side = Math.min(lock.getWidth(), lock.getHeight());
        float left = (lock.getWidth() - side) / 2;
        float top = (lock.getHeight() - side) / 2;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // Point p lies in column (p-1)%3 and row (p-1)/3, at the cell's centre. Example: p=6
            // on that lock gives x = 2.5*360 = 900 and y = 420 + 1.5*360 = 960.
            float x = left + ((points[i] - 1) % 3 + 0.5f) * side / 3;
            float y = top + ((points[i] - 1) / 3 + 0.5f) * side / 3;
            // The first point is a DOWN and the rest are MOVEs, all sharing one timestamp; each
            // event is dispatched straight to the lock.
            lock.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == points.length - 1) {
                // An UP at the last point ends the pattern. A single point gets a DOWN followed by
                // an UP.
                lock.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Taps the row at the adapter position. */
    protected static void tapRow(RecyclerView list, int position) {
        // The list is measured and laid out at a fixed 1080x1920, because a RecyclerView that was
        // never laid out has no view holders and findViewHolderForAdapterPosition returns null.
        // The position must fall within the rows that fit that size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The texts of the dialog that shows last, or an empty list. */
    protected static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        // Only the most recent dialog is read. If it has been dismissed or is not showing, the
        // list comes back empty.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // The walk is depth-first in child order, so texts appear in the order they sit in the
        // view tree.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof RecyclerView) {
            // A list is laid out before its children are walked, so that its rows exist and their
            // texts are read.
            layOut((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Lays a list out so that its rows are there to read. */
    private static void layOut(RecyclerView list) {
        // Lists that already have children are left as they are. The AT_MOST height lets the list
        // measure to its content, up to 1920.
        if (list.getChildCount() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
    }
}
