package com.quatator.newmobilearbitrate.function.arbitrate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.StubServerTest;
import com.quatator.newmobilearbitrate.api.datamodel.response.FindPhoneResponse;
import com.quatator.newmobilearbitrate.cache.MarketCacheManager;
import com.quatator.newmobilearbitrate.cache.OrganizationManager;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.camera.CameraActivity;
import com.quatator.newmobilearbitrate.function.affirm.fragment.SearchInterface;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateCaseListActivity;
import com.quatator.newmobilearbitrate.function.login.bean.Organization;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.uilib.cptr.PtrFrameLayout;
import stubserver.ArbitrateModule;
import stubserver.LoginModule;

/**
 * The state that login leaves behind the licence check (market "wh", organization org1, the
 * member's user info, the chosen collector) and the user's hands: rows and dialog buttons tapped,
 * screens followed, photos left where the camera writes them.
 */
public abstract class ArbitrateTestBase extends StubServerTest {
    protected static final String PHONE = "13800000001";
    protected static final String COLLECTOR_PHONE = "13900000002";

    protected ArbitrateModule arbitrate;
    protected JSONObject member;

    @Before
    public void putLoginState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        arbitrate = server.module(ArbitrateModule.class);
        LoginModule login = server.module(LoginModule.class);
        login.markets.put("wh", new LoginModule.Market("武汉", "wh"));
        LoginModule.Organization organization = new LoginModule.Organization("org1", "武汉仲裁委", "wh");
        login.organizations.put(organization.id, organization);
        // 申请人发起，由采集员采集
        member = JSONObject.parseObject("{\"name\":\"张三\",\"phone\":\"" + PHONE + "\",\"processStatus\":\"02\","
                + "\"operateType\":\"00\",\"auth\":[{\"business\":\"mobileArbitrate\",\"roles\":[\"采集员\"]}],\"define\":[],"
                + "\"gathers\":[{\"id\":\"c1\",\"userName\":\"李四\",\"phone\":\"" + COLLECTOR_PHONE + "\"}]}");
        organization.members.put(PHONE, member);

        FindPhoneResponse.Markets.Market market = new FindPhoneResponse.Markets.Market();
        market.setUrl("wh");
        MarketCacheManager.get().saveMarket(market);
        UserCacheManager.get().savePhoneToSp(PHONE);
        Organization cachedOrganization = new Organization();
        cachedOrganization.setId("org1");
        OrganizationManager.get().saveOrganization(cachedOrganization);
        UserInfo userInfo = JSON.parseObject(member.toJSONString(), UserInfo.class);
        UserInfoCacheManager.get().saveUserInfo(userInfo);
        UserCacheManager.get().saveSelectCollector(userInfo.getGathers().get(0));
    }

    /** A case of the organization entered by the collector c1, with its people (borrowers) by name. */
    protected ArbitrateModule.Case putCase(String id, String createTime, String... names) {
        ArbitrateModule.Case item = new ArbitrateModule.Case(id, "org1", "c1", createTime);
        for (String name : names) {
            addPerson(item, name);
        }
        arbitrate.cases.put(id, item);
        return item;
    }

    protected ArbitrateModule.Person addPerson(ArbitrateModule.Case item, String name) {
        JSONObject info = new JSONObject();
        info.put("name", name);
        info.put("idNum", "42010119900101" + String.format("%04d", ++lastPerson));
        info.put("personType", "00");
        ArbitrateModule.Person person = new ArbitrateModule.Person(item.id + "-" + lastPerson, info, new byte[0]);
        item.people.add(person);
        return person;
    }

    private int lastPerson;

    /** Starts the screen that the activity started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", started " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Shows the case list's tab, which loads its list as it comes to the front, and waits for the
     * answer (until then the list holds only its load-more footer, which counts as a row).
     */
    protected static View page(ArbitrateCaseListActivity activity, int index) throws Exception {
        ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchInterface && fragment.getUserVisibleHint()) {
                PtrFrameLayout list = fragment.getView().findViewById(R.id.ptrLayout);
                waitUntil(() -> !list.isRefreshing());
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab shows");
    }

    /** Taps the row at the adapter position. */
    protected static void tapRow(RecyclerView list, int position) {
        rowView(list, position).performClick();
    }

    /** The view of the row at the adapter position. */
    protected static View rowView(RecyclerView list, int position) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Swipes the row at the adapter position open and taps its menu's 删除. */
    protected static void deleteRow(RecyclerView list, int position) {
        View row = rowView(list, position).findViewById(R.id.swipeMenuLayout);
        long time = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 900, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 500, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 500, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        tapIn(find(row, "删除"));
    }

    /** The number of rows the list shows. */
    protected static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Taps the button with the text in the dialog that shows last and has it. */
    protected static void tapDialogButton(String text) {
        ShadowLooper.idleMainLooper();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                View view = find(dialogs.get(i).getWindow().getDecorView(), text);
                if (view != null) {
                    tapIn(view);
                    return;
                }
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /** Taps the view with the text on the screen (the navigation bar's buttons among them). */
    protected static void tapText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("the screen shows no " + text);
        }
        tapIn(view);
    }

    /** Taps the view, or the nearest view around it that takes taps. */
    private static void tapIn(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The view of the id in the dialog that shows last and has it. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T inDialog(int id) {
        ShadowLooper.idleMainLooper();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View decor = dialogs.get(i).getWindow().getDecorView();
            find(decor, null);
            View view = dialogs.get(i).isShowing() ? decor.findViewById(id) : null;
            if (view != null) {
                return (T) view;
            }
        }
        throw new AssertionError("no dialog has the view");
    }

    /** Whether a showing dialog has the text. */
    protected static boolean dialogShows(String text) {
        ShadowLooper.idleMainLooper();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    /** The view showing the text, laying out the lists it passes (all of them for a null text). */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text != null && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof RecyclerView) {
            layOut((RecyclerView) view);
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

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** A small JPEG of one colour. */
    protected static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The camera that the screen opened takes a picture where the screen asked. */
    protected static void takePicture(Activity activity, int color) {
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        String path = camera.intent.getStringExtra("filePath");
        FileUtils.writeToFile(path, new ByteArrayInputStream(jpeg(color)), false);
        shadowOf(activity).receiveResult(camera.intent, CameraActivity.RESULT_CODE,
                new Intent().putExtra(CameraActivity.PHOTO_PATH, path));
        ShadowLooper.idleMainLooper();
    }
}
