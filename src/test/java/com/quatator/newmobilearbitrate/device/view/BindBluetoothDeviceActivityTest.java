/*
 * Runs the binding screen against the stub server. setUp grants Bluetooth and location
 * permissions, caches an empty logged-in user, enables the shadow adapter and pairs a single named
 * reader, so the list holds exactly one row. A tap asks the server's CheckModule to bind the MAC;
 * whether that succeeds depends on whether the MAC is in the module's readers map. On success the
 * test checks the module's bindings, the cached Bluetooth info and the app's device type.
 */
package com.quatator.newmobilearbitrate.device.view;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.StubServerTest;
import com.quatator.newmobilearbitrate.api.AppClientSetting;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.CheckModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reader binding screen: the paired reader is listed, and a tap binds it through the server,
 * which says what kind of reader it is.
 */
public class BindBluetoothDeviceActivityTest extends StubServerTest {
    /**
     * One MAC is used throughout: it pairs the device, keys the server's readers and bindings
     * maps, and is matched against the list row.
     */
    private static final String READER_MAC = "00:11:22:33:AA:BB";

    @Before
    public void setUp() {
        // Granted before the activity is built, so the screen can list bonded devices as soon as
        // it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        // 登录后留下的用户
        UserInfoCacheManager.get().saveUserInfo(new UserInfo());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice reader = adapter.getRemoteDevice(READER_MAC);
        shadowOf(reader).setName("身份证读卡器");
        // The only bonded device, which is why the list is expected to hold exactly one child.
        shadowOf(adapter).setBondedDevices(Collections.singleton(reader));
    }

    @Test
    public void tappedReaderIsBoundAsTheKindTheServerKnows() throws Exception {
        // Registering the MAC with a device type is what lets the bind succeed; the refusal test
        // leaves this out.
        server.module(CheckModule.class).readers.put(READER_MAC, AppClientSetting.BLUETOOTH_DEVICE_TYPE_NEW);
        BindBluetoothDeviceActivity activity = Robolectric.buildActivity(BindBluetoothDeviceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so its row count is awaited before it is read.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals(READER_MAC, ((TextView) list.getChildAt(0).findViewById(R.id.tv_bluetooth_device_mac)).getText().toString());

        list.getChildAt(0).performClick();
        // A successful bind finishes the activity, so finishing is the signal that the results are
        // ready to check.
        waitUntil(activity::isFinishing);

        assertEquals("设备连接成功", ShadowToast.getTextOfLatestToast());
        assertEquals(AppClientSetting.BLUETOOTH_DEVICE_TYPE_NEW, server.module(CheckModule.class).bindings.get(READER_MAC));
        assertEquals(READER_MAC, UserInfoCacheManager.get().getBluetoothInfo().getBluetoothMac());
        // The type held by the server becomes the app's current Bluetooth device type.
        assertEquals(AppClientSetting.BLUETOOTH_DEVICE_TYPE_NEW, AppClientSetting.blueToothDeviceType());
    }

    @Test
    public void readerTheServerDoesNotKnowIsRefused() throws Exception {
        BindBluetoothDeviceActivity activity = Robolectric.buildActivity(BindBluetoothDeviceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 1);

        list.getChildAt(0).performClick();
        // Refusal is seen only through the toast; the screen stays open and no Bluetooth info is
        // cached.
        waitUntil(() -> "设备未登记，不能绑定".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        assertEquals(null, UserInfoCacheManager.get().getBluetoothInfo());
    }
}
