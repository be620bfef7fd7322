/*
 * Drives the pay-photo upload screen against the stub server in two ways: through a scanned pay
 * code, and by starting it directly with an address, a uuid and a type. Each test picks one
 * gallery picture through choose and then submits. The first test checks that the stub's
 * PhotoRequest received the picture under pay1.jpg. The second uses a uuid that has no registered
 * request, and it expects the expired-code toast with the screen still open.
 */
package com.quatator.newmobilearbitrate.function.scancode.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.StubServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;

import stubserver.ScanModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The payment proofs that a pay code asks for: pictures chosen from the gallery go up to the
 * address the code names; a refused upload keeps the screen open.
 */
public class PayPhotoUploadActivityTest extends StubServerTest {
    private String serverAddress;

    @Before
    public void setUp() {
        // chooseMarket caches a market so that the app's server address becomes the stub's URL
        // plus /m1, which is the address the codes below carry.
        serverAddress = ScanCodes.chooseMarket(server);
    }

    @Test
    public void payCodeLeadsToTheUploadOfTheChosenPicture() throws Exception {
        // The request registered under U2 collects the uploaded photos by file name, and the last
        // assertion reads them from it.
        ScanModule.PhotoRequest request = new ScanModule.PhotoRequest("05");
        server.module(ScanModule.class).photoRequests.put("U2", request);
        ScanCodeActivity scan = ScanCodes.open(null);

        // The code carries the address, the uuid U2 and the type 05, separated by commas, with the
        // job mark 08 after the bar.
        ScanCodes.show(scan, serverAddress + ",U2,05|08");
        // Robolectric only records started intents, so the screen the scan started is built here
        // from that intent.
        PayPhotoUploadActivity screen = Robolectric.buildActivity(PayPhotoUploadActivity.class,
                ScanCodes.nextStarted(scan)).setup().get();
        choose(screen);
        screen.findViewById(R.id.bt_submit).performClick();
        // The upload finishes asynchronously, so the test polls until the screen closes on
        // success.
        waitUntil(screen::isFinishing);

        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // pay1.jpg is the name under which the first picture arrives, and only a non-empty body is
        // checked.
        assertTrue(request.photos.get("pay1.jpg").length > 0);
    }

    @Test
    public void refusedUploadKeepsTheScreenOpen() throws Exception {
        // A plain Activity is the caller, so the screen starts from the intent that startActivity
        // builds, with no scan involved.
        Activity scan = Robolectric.buildActivity(Activity.class).setup().get();
        PayPhotoUploadActivity.startActivity(scan, serverAddress, "U9", "05");
        PayPhotoUploadActivity screen = Robolectric.buildActivity(PayPhotoUploadActivity.class,
                shadowOf(scan).getNextStartedActivity()).setup().get();
        choose(screen);

        screen.findViewById(R.id.bt_submit).performClick();
        // No request is registered for U9, so the stub refuses the upload, and the screen shows
        // the expired-code message as a toast.
        waitUntil(() -> "二维码已失效，请刷新网页后重新扫码".equals(ShadowToast.getTextOfLatestToast()));

        // A refused upload must not finish the screen.
        assertFalse(screen.isFinishing());
    }

    /** Taps the add button and chooses a picture in the gallery it opens. */
    private static void choose(PayPhotoUploadActivity screen) throws Exception {
        // 相册里的一张图片
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_0001.jpg");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserting the row yields a content URI that the screen's resolver can read back, just as
        // a gallery pick returns one.
        Uri chosen = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // A 40x40 solid green bitmap compressed at quality 90 gives a small valid JPEG to write
        // into the inserted row.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (OutputStream out = screen.getContentResolver().openOutputStream(chosen)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        screen.findViewById(R.id.iv_add_p_take_user_photo).performClick();
        // The add button must open the gallery with ACTION_PICK, and that same request is then
        // answered with RESULT_OK and the inserted URI as data.
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        RecyclerView list = screen.findViewById(R.id.rv_p_user_photo_list);
        // The row appears only after the screen loads the picture, so the helper waits for exactly
        // one item before returning.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }
}
