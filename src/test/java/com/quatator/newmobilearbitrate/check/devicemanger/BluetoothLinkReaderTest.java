/*
 * Drives BluetoothLinkReader.readerId with a card placed in BluetoothLink's static cardOnReader
 * slot and records what reaches the read listener. setUp points ContextUtils at the application,
 * starts AndroidSupport, and installs a listener that collects progress messages, failures and the
 * read card into fields. readAndWait starts the read and idles the main looper until a card or a
 * failure arrives or 10 seconds pass; the tests then assert on those fields. tearDown clears the
 * card so it does not carry over.
 */
package com.quatator.newmobilearbitrate.check.devicemanger;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.libcore.common.AndroidSupport;

import com.mellemex.cloud.common.link.BluetoothLink;
import com.quatator.newmobilearbitrate.check.devicemanger.bean.CardInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading an ID card with a Bluetooth reader of the cloud kind: the card on the reader goes through the
 * device link, the relay thread and the decoding service to the read listener.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLinkReaderTest {
    /**
     * These fields are filled by the listener. They start empty for each test because every test
     * runs on a new instance.
     */
    private final List<String> progress = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();
    private CardInfo cardRead;

    @Before
    public void setUp() {
        // The library's static context is set to the application before AndroidSupport is started
        // and before the reader is used.
        ContextUtils.context = RuntimeEnvironment.getApplication();
        AndroidSupport.startUp();
        // The listener on the reader singleton is replaced in each setUp, so it writes into this
        // test instance's fields rather than a previous one's.
        BluetoothLinkReader.get().setIdReaderProgressListener(new IDReaderProgressListener() {
            @Override
            public void onProgress(String message) {
                progress.add(message);
            }

            @Override
            public void onReadSuccess(CardInfo cardInfo) {
                cardRead = cardInfo;
            }

            @Override
            public void onReadFail(String message) {
                failures.add(message);
            }
        });
    }

    @After
    public void tearDown() {
        BluetoothLink.cardOnReader = null;
    }

    @Test
    public void cardOnTheReaderReachesTheListener() throws Exception {
        // A blank 4 by 5 PNG serves as the chip photo; it only has to yield a non-empty file.
        Bitmap face = Bitmap.createBitmap(4, 5, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.PNG, 100, png);
        JSONObject card = new JSONObject();
        card.put("name", "张三");
        card.put("sex", "男");
        card.put("nation", "汉");
        card.put("birthday", "19900101");
        card.put("address", "某市某路1号");
        card.put("idNumber", "110101199001011234");
        card.put("issueAuthority", "某市公安局");
        card.put("termBegin", "20150301");
        // The "long-term" end date is expected back unchanged as the card's end date.
        card.put("termEnd", "长期");
        card.put("photo", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        BluetoothLink.cardOnReader = card.toString().getBytes(StandardCharsets.UTF_8);

        readAndWait();

        // Comparing with an empty list puts any failure message into the assertion output.
        assertEquals(new ArrayList<String>(), failures);
        assertNotNull(cardRead);
        // The first progress message is the one that reports a successful connection.
        assertEquals("连接成功", progress.get(0));
        assertEquals("张三", cardRead.getName());
        assertEquals("110101199001011234", cardRead.getIndentityCard());
        assertEquals("20150301", cardRead.getStartDate());
        assertEquals("长期", cardRead.getEndDate());
        // The photo in the card was written to a file, whose path the CardInfo holds.
        assertTrue(new File(cardRead.getIdCardPhotoPath()).length() > 0);
    }

    @Test
    public void cardThatHoldsNoPersonIsReportedAsUnreadable() throws Exception {
        // An empty JSON object holds no person fields. The read fails with the message about an
        // error parsing the identity information.
        BluetoothLink.cardOnReader = "{}".getBytes(StandardCharsets.UTF_8);

        readAndWait();

        assertEquals(null, cardRead);
        assertEquals("解析身份信息错误", failures.get(0));
    }

    private void readAndWait() throws InterruptedException {
        // The Bluetooth carries no BluetoothDevice, only a name and an address.
        BluetoothLinkReader.get().readerId(RuntimeEnvironment.getApplication(),
                new Bluetooth(null, "reader", "00:11:22:33:AA:BB"));
        long deadline = System.currentTimeMillis() + 10000;
        // The loop ends at the first card, the first failure or the deadline. Idling the main
        // looper delivers listener callbacks queued there. On timeout the fields stay empty and
        // the assertions fail.
        while (cardRead == null && failures.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
