/*
 * Runs the case-photo screen against the stub server, reached from a photo code (mark 03) or
 * started directly. The take helper taps an add button and checks that the camera screen was
 * requested. It then writes the given text into the file path that request names and returns that
 * path as the camera's result. The uploaded bytes are therefore exactly that text, which tells the
 * lender photo p1.jpg apart from the respondent photo d1.jpg. Submitting with one group missing
 * shows a toast and sends nothing.
 */
package com.quatator.newmobilearbitrate.function.scancode.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.StubServerTest;
import com.quatator.newmobilearbitrate.camera.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.ScanModule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The case photos that a photo code asks for: the lenders' and the respondents' photos taken here
 * go up together to the address the code names.
 */
public class TakeDPUserPhotoActivityTest extends StubServerTest {
    private String serverAddress;

    @Before
    public void setUp() {
        serverAddress = ScanCodes.chooseMarket(server);
    }

    @Test
    public void photoCodeLeadsToTheUploadOfBothGroups() throws Exception {
        // The request is registered under the code's uuid U1 and collects the uploads by file
        // name.
        ScanModule.PhotoRequest request = new ScanModule.PhotoRequest("01");
        server.module(ScanModule.class).photoRequests.put("U1", request);
        ScanCodeActivity scan = ScanCodes.open(null);

        // Photo codes give the uuid, then the address, then the type 01, followed by the job mark
        // 03 after the bar.
        ScanCodes.show(scan, "U1," + serverAddress + ",01|03");
        TakeDPUserPhotoActivity screen = Robolectric.buildActivity(TakeDPUserPhotoActivity.class,
                ScanCodes.nextStarted(scan)).setup().get();
        // For type 01 the screen's title must be the voluntary-application photo title.
        assertEquals("自愿申请仲裁拍照", ((TextView) screen.findViewById(R.id.tv_title_s)).getText().toString());
        take(screen, R.id.iv_add_p_take_user_photo, "放款人");
        take(screen, R.id.iv_add_d_take_user_photo, "被申请人");
        screen.findViewById(R.id.bt_submit).performClick();
        waitUntil(screen::isFinishing);

        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // Whole byte arrays can be compared because take wrote the text itself as the photo file.
        assertArrayEquals("放款人".getBytes(StandardCharsets.UTF_8), request.photos.get("p1.jpg"));
        assertArrayEquals("被申请人".getBytes(StandardCharsets.UTF_8), request.photos.get("d1.jpg"));
    }

    @Test
    public void bothGroupsAreNeeded() throws Exception {
        Activity scan = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is started directly with uuid U1 and type 02, and no request is registered
        // for it.
        TakeDPUserPhotoActivity.startActivity(scan, "U1", serverAddress, "02", 2);
        TakeDPUserPhotoActivity screen = Robolectric.buildActivity(TakeDPUserPhotoActivity.class,
                shadowOf(scan).getNextStartedActivity()).setup().get();
        take(screen, R.id.iv_add_p_take_user_photo, "放款人");

        screen.findViewById(R.id.bt_submit).performClick();

        // Only the lender group has a photo, so submitting shows the 请拍完图片 toast instead of
        // uploading.
        assertEquals("请拍完图片", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The completeness check runs before any upload, so the stub's request log stays empty.
        assertTrue(server.getRequestLog().isEmpty());
    }

    /** Taps the add button and takes a photo in the camera screen it opens. */
    private static void take(TakeDPUserPhotoActivity screen, int addButton, String photo) throws Exception {
        screen.findViewById(addButton).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The camera is told which file path to write; writing there and returning the same path
        // as PHOTO_PATH plays the camera's part.
        String path = camera.intent.getStringExtra("filePath");
        Files.write(Paths.get(path), photo.getBytes(StandardCharsets.UTF_8));
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra(CameraActivity.PHOTO_PATH, path));
    }
}
