/*
 * Feeds a JSON card through Shell.cardOnReader, starts a read on the reader singleton and polls
 * until the registered listener reports a CardInfo or a failure message. The context,
 * AndroidSupport and Common are set up before the reader is touched. tearDown clears the static
 * card and destroys the singleton so no card or listener carries into another test.
 */
package com.quatator.newmobilearbitrate.check.devicemanger;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.libcore.common.AndroidSupport;

import com.Common;
import com.identity.Shell;
import com.quatator.newmobilearbitrate.check.devicemanger.bean.CardInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading an ID card with a Bluetooth reader that reads the card itself: the card's fields reach the
 * read listener, its dates in the app's yyyyMMdd.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothReadIDCardDeviceReaderTest {
    /**
     * Set by the listener's success callback and read by the polling loop; it stays null until a
     * read succeeds.
     */
    private CardInfo cardRead;
    /**
     * Set by the failure callback; the first assertion requires it to stay null, so any failure
     * message is reported directly.
     */
    private String failure;

    @After
    public void tearDown() {
        // Both the card slot and the reader are static, so they are reset after every test
        // whatever its outcome.
        Shell.cardOnReader = null;
        BluetoothReadIDCardDeviceReader.get().onDestroy();
    }

    @Test
    public void cardOnTheReaderReachesTheListener() throws Exception {
        ContextUtils.context = RuntimeEnvironment.getApplication();
        AndroidSupport.startUp();
        Common.init(RuntimeEnvironment.getApplication());
        JSONObject card = new JSONObject();
        card.put("type", CardInfo.GENERATION_ID_CARD_TYPE);
        card.put("name", "李四");
        card.put("sex", "女");
        card.put("nation", "汉");
        card.put("idNumber", "110101198502021234");
        card.put("termBegin", "20150301");
        card.put("termEnd", "20350301");
        // The card reaches the reader as UTF-8 JSON bytes; its dates are already yyyyMMdd, so the
        // assertions expect them unchanged.
        Shell.cardOnReader = card.toString().getBytes(StandardCharsets.UTF_8);
        BluetoothReadIDCardDeviceReader.get().setIdReaderProgressListener(new IDReaderProgressListener() {
            @Override
            public void onProgress(String message) {
            }

            @Override
            public void onReadSuccess(CardInfo cardInfo) {
                cardRead = cardInfo;
            }

            @Override
            public void onReadFail(String message) {
                failure = message;
            }
        });

        // The device is built from a fixed MAC on the default adapter; the result arrives later
        // through the listener, not as a return value.
        BluetoothReadIDCardDeviceReader.get().readerId(new Bluetooth(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:AA:BB"), "reader", "00:11:22:33:AA:BB"));
        // Polls for at most 10000 ms, running queued main-looper work on each pass and sleeping 20
        // ms between passes; it stops at the first success or failure.
        long deadline = System.currentTimeMillis() + 10000;
        while (cardRead == null && failure == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // The failure is checked before cardRead so a failed read shows its message rather than a
        // bare null assertion.
        assertEquals(null, failure);
        assertNotNull(cardRead);
        assertEquals("李四", cardRead.getName());
        assertEquals("女", cardRead.getGender());
        assertEquals("110101198502021234", cardRead.getIndentityCard());
        assertEquals("20150301", cardRead.getStartDate());
        assertEquals("20350301", cardRead.getEndDate());
    }
}
