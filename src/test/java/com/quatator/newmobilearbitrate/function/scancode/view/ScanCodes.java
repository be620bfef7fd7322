package com.quatator.newmobilearbitrate.function.scancode.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.quatator.newmobilearbitrate.StubServerTest;
import com.quatator.newmobilearbitrate.api.datamodel.response.FindPhoneResponse;
import com.quatator.newmobilearbitrate.cache.MarketCacheManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The codes that the web pages show, and their scan: a code is drawn into a bitmap with zxing's
 * writer and held before the scan screen's camera as one preview frame.
 */
final class ScanCodes {
    /** ScanCodeModel's key: the web side encrypts sign and document codes with it */
    private static final String KEY = "DES_KEY_PLACEHOLDER";
    private static final int SIZE = 300;

    private ScanCodes() {
    }

    /** Chooses a market as login does; the app's server address is then server/market. */
    static String chooseMarket(StubServer server) {
        FindPhoneResponse.Markets.Market market = new FindPhoneResponse.Markets.Market();
        market.setMarketName("测试市场");
        market.setUrl("m1");
        MarketCacheManager.get().saveMarket(market);
        return server.getUrl() + "/m1";
    }

    /** DES/ECB/PKCS5Padding in BASE64, as the web side encrypts a code's content. */
    static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
    }

    /** Opens the scan screen with the intent (null: as home opens it) and its camera running. */
    static ScanCodeActivity open(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanCodeActivity scan = Robolectric.buildActivity(ScanCodeActivity.class, intent).setup().get();
        // 预览的界面建好后相机才打开
        SurfaceView preview = scan.findViewById(cn.almevik.uilib.R.id.capture_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return scan;
    }

    /**
     * Holds the code of the text before the scan screen's camera: a preview frame of it, turned a
     * quarter as the camera's sensor sees it, or upright where zxing can't find it turned, at the
     * first error correction level that zxing reads (it misses a few codes in one form; a moving
     * phone or a page's other level gives another).
     */
    static void show(ScanCodeActivity scan, String text) throws Exception {
        byte[] frame = null;
        for (int i = 0; frame == null || !readable(frame); i++) {
            frame = frame(text, i % 2 == 0, ErrorCorrectionLevel.values()[i / 2]);
        }
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(SIZE, SIZE);
        camera.setParameters(parameters);
        scan.onPreviewFrame(frame, camera);
        camera.release();
    }

    /** Waits for the activity to start the next screen and returns its intent. */
    static Intent nextStarted(Activity activity) throws Exception {
        StubServerTest.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The code of the text as a camera's preview frame (NV21: luminance, then grey chroma). */
    private static byte[] frame(String text, boolean turned, ErrorCorrectionLevel level) throws Exception {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                bitmap.setPixel(x, y, (turned ? matrix.get(y, SIZE - 1 - x) : matrix.get(x, y)) ? Color.BLACK : Color.WHITE);
            }
        }
        int[] pixels = new int[SIZE * SIZE];
        bitmap.getPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
        byte[] frame = new byte[SIZE * SIZE * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            frame[i] = (byte) ((Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000);
        }
        return frame;
    }

    private static boolean readable(byte[] frame) {
        try {
            new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(frame, SIZE, SIZE, 0, 0, SIZE, SIZE, false))));
            return true;
        } catch (ReaderException e) {
            return false;
        }
    }
}
