/*
 * Checks the operator photo asked for by a photo code of kind 03. Scanning "U3,<address>,03|03"
 * opens the add-operator screen with an upload url built from the code. The test writes the photo
 * to the path the camera was asked to fill and returns it as the camera's result; uploading must
 * then store the bytes under the file's name at the stub, show 上传成功, finish the screen and delete
 * the file. A second test shows that uploading with no photo is stopped before any request.
 */
package com.quatator.newmobilearbitrate.function.scancode.view;

import android.app.Activity;
import android.content.Intent;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.StubServerTest;
import com.quatator.newmobilearbitrate.camera.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.ScanModule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The operator's photo that a photo code of kind 03 asks for: taken here, it goes up to the
 * address the code names and is then deleted here.
 */
public class AddOperatorActivityTest extends StubServerTest {
    /**
     * The server address named in the codes, taken from the market chosen before each test.
     */
    private String serverAddress;

    @Before
    public void setUp() {
        serverAddress = ScanCodes.chooseMarket(server);
    }

    @Test
    public void operatorCodeLeadsToTheUploadOfThePhoto() throws Exception {
        // The stub waits for a kind-03 photo under uuid "U3"; uploaded photos are collected in
        // this request's photos map.
        ScanModule.PhotoRequest request = new ScanModule.PhotoRequest("03");
        server.module(ScanModule.class).photoRequests.put("U3", request);
        ScanCodeActivity scan = ScanCodes.open(null);

        // The code is the uuid, the address and the kind, separated by commas; "03|03" is the
        // code's last field as the scan screen reads it.
        ScanCodes.show(scan, "U3," + serverAddress + ",03|03");
        Intent intent = ScanCodes.nextStarted(scan);
        // Example: for uuid U3 and type 03, the url is the address followed by
        // /common/uploadPhoto?uuid=U3&type=03.
        assertEquals(serverAddress + "/common/uploadPhoto?uuid=U3&type=03", intent.getStringExtra("url"));
        AddOperatorActivity screen = Robolectric.buildActivity(AddOperatorActivity.class, intent).setup().get();
        screen.findViewById(R.id.bt_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // The file at filePath, the path the screen asked the camera to fill, receives the photo's
        // bytes directly from the test.
        File photo = new File(camera.intent.getStringExtra("filePath"));
        Files.write(photo.toPath(), "操作员".getBytes(StandardCharsets.UTF_8));
        // The camera's result carries the photo's path under CameraActivity.PHOTO_PATH, answering
        // the request that was started.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra(CameraActivity.PHOTO_PATH, photo.getPath()));
        screen.findViewById(R.id.bt_upload_photo).performClick();
        // The test waits both for the screen to finish and for the local photo to be deleted after
        // the upload.
        waitUntil(() -> screen.isFinishing() && !photo.exists());

        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The stub keeps each photo under its file name, so the uploaded bytes can be compared
        // with the bytes written.
        assertArrayEquals("操作员".getBytes(StandardCharsets.UTF_8), request.photos.get(photo.getName()));
    }

    @Test
    public void uploadWithoutAPhotoAsksForOne() {
        // A bare Activity serves as the context that starts the screen, in place of the scan
        // screen.
        Activity scan = Robolectric.buildActivity(Activity.class).setup().get();
        AddOperatorActivity.startActivity(scan, serverAddress + "/common/uploadPhoto?uuid=U3&type=03");
        AddOperatorActivity screen = Robolectric.buildActivity(AddOperatorActivity.class,
                shadowOf(scan).getNextStartedActivity()).setup().get();

        screen.findViewById(R.id.bt_upload_photo).performClick();

        assertEquals("请拍摄操作员头像", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The empty request log shows that the missing photo was caught before any upload.
        assertTrue(server.getRequestLog().isEmpty());
    }
}
