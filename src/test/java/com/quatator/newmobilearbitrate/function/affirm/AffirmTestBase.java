package com.quatator.newmobilearbitrate.function.affirm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.StubServerTest;
import com.quatator.newmobilearbitrate.api.datamodel.response.FindPhoneResponse;
import com.quatator.newmobilearbitrate.cache.MarketCacheManager;
import com.quatator.newmobilearbitrate.cache.OrganizationManager;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.camera.CameraActivity;
import com.quatator.newmobilearbitrate.commom.view.particle_edit_text.ParticleEditText;
import com.quatator.newmobilearbitrate.function.login.bean.Organization;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import stubserver.AffirmModule;
import stubserver.LoginModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the affirm tests share: the state a login leaves (behind the licence check), the affirm
 * cases put into the server, the camera's answer, the next screen and the dialogs' buttons.
 */
public abstract class AffirmTestBase extends StubServerTest {
    protected static final String ORGANIZATION = "org-1";
    protected static final AffirmModule.Kind AFFIRM = new AffirmModule.Kind("moveConfirm", "3", "1");

    /** The user (its own collector), organization and market that a login leaves. */
    protected static void login(String operateType, String... define) {
        UserInfo userInfo = new UserInfo();
        userInfo.setOperateType(operateType);
        userInfo.setProcessStatus("01");
        userInfo.setDefine(Arrays.asList(define));
        UserInfoCacheManager.get().saveUserInfo(userInfo);
        Organization organization = new Organization();
        organization.setId(ORGANIZATION);
        organization.setName("某某小贷公司");
        OrganizationManager.get().saveOrganization(organization);
        FindPhoneResponse.Markets.Market market = new FindPhoneResponse.Markets.Market();
        market.setUrl("market-1");
        MarketCacheManager.get().saveMarket(market);
    }

    /** An unfinished case of the organization, opened by the proposer's operator. */
    protected static AffirmModule.Case putCase(AffirmModule module, String applyId, String filingNo) {
        AffirmModule.Case item = new AffirmModule.Case(applyId, AFFIRM, filingNo, "2026-01-01 10:00:00", ORGANIZATION,
                UserInfo.OPERATE_TYPE_PROPOSER);
        module.cases.put(applyId, item);
        return item;
    }

    protected static AffirmModule.Person putPerson(AffirmModule.Case item, int id, String name, String personType, String signStatus) {
        JSONObject info = new JSONObject();
        info.put("name", name);
        info.put("idNum", "11010119900101" + String.format("%04d", id));
        info.put("address", "某市某路" + id + "号");
        info.put("personType", personType);
        AffirmModule.Person person = new AffirmModule.Person(id, info);
        person.signStatus = signStatus;
        item.people.add(person);
        return person;
    }

    /** A small JPEG of one colour. */
    protected static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    protected static void write(String path, byte[] content) throws IOException {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(content);
        }
    }

    /** The camera that the screen opened takes a picture: it is saved where the screen asked. */
    protected static void takePicture(Activity activity, int color) throws IOException {
        takePicture(activity, jpeg(color));
    }

    protected static void takePicture(Activity activity, byte[] picture) throws IOException {
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // 相机也记在所有启动的界面里
        shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        write(camera.intent.getStringExtra("filePath"), picture);
        shadowOf(activity).receiveResult(camera.intent, CameraActivity.RESULT_CODE,
                new Intent().putExtra(CameraActivity.PHOTO_PATH, camera.intent.getStringExtra("filePath")));
        idle();
    }

    /**
     * Opens the screen the activity started last, which must be of the given class (waiting for it,
     * as a screen may start only once the server has answered).
     */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** On a phone screen: asks for a code for the number and enters the code the server sent to it. */
    protected void confirmPhone(Activity phone, String number) throws Exception {
        ((EditText) phone.findViewById(R.id.et_tel)).setText(number);
        click(phone, R.id.bt_get_code);
        LoginModule login = server.module(LoginModule.class);
        waitUntil(() -> login.codes.containsKey(number));
        idleFor(200);
        ParticleEditText code = phone.findViewById(R.id.pet_code);
        code.getZeroSizeEditText().requestFocus();
        code.getZeroSizeEditText().setText(login.codes.get(number));
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Clicks the button of that word in the dialog open over the activity. */
    protected static void clickDialog(FragmentActivity activity, String word) {
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getView() != null) {
                View button = find(fragment.getView(), word);
                if (button != null) {
                    button.performClick();
                    idle();
                    return;
                }
            }
        }
        fail("no dialog with " + word);
    }

    /** The text of the dialogs open over the activity, if any shows it. */
    protected static boolean dialogShows(FragmentActivity activity, String text) {
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getView() != null && find(fragment.getView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    /** Taps the row at the adapter position. */
    protected static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Waits for the document, scrolls to its end (which enables the button) and clicks the button. */
    protected static void readToTheEnd(Activity activity) throws Exception {
        WebView document = activity.findViewById(R.id.webview);
        waitUntil(() -> shadowOf(document).getLastLoadedUrl() != null);
        document.scrollTo(0, 1);
        click(activity, R.id.bt_sign);
    }

    /** Signs on the pad with one stroke. */
    protected static void draw(View pad) {
        long time = SystemClock.uptimeMillis();
        int[][] points = {{20, 20}, {60, 80}, {120, 60}};
        for (int i = 0; i < points.length; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    points[i][0], points[i][1], 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 120, 60, 0));
    }

    /** Drags the row to the left, which opens its menu. */
    protected static void swipeOpen(View row) {
        long time = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
        for (int i = 1; i <= 5; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, row.getWidth() - 10 - i * row.getWidth() / 6f, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10, y, 0));
        idleFor(300);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
