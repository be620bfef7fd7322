/*
 * Tests the camera screen under Robolectric. setUp grants the needed permissions, registers a
 * back-facing camera and fixes the target photo path. Each test goes through takeAndKeepPicture,
 * which launches CameraActivity with that path, clicks capture until the captured-picture layout
 * shows, then clicks confirm. The first test seeds a last-known GPS location and checks the result
 * code, the returned path, a non-empty file and the EXIF latitude and longitude references. The
 * second seeds no location and expects no returned path, no file and a failure toast.
 */
package com.quatator.newmobilearbitrate.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.view.View;

import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.newmobilearbitrate.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera screen: a picture taken and kept is saved where the caller asked, with the place it
 * was taken; without a location fix it is not kept.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private File photo;

    @Before
    public void setUp() {
        // ToastUtil keeps one static toast across tests; cancelling it first means the latest
        // toast that ShadowToast reports comes from this test.
        ToastUtil.CancelNoAutoCancelToast();
        // Granting these up front lets the activity open the camera and read the location without
        // a permission request: fine and coarse location, camera, flashlight and audio.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.FLASHLIGHT, Manifest.permission.RECORD_AUDIO);
        // Registers camera id 0 as back-facing, so the activity finds a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The destination handed to the activity and checked afterwards, in a photo subfolder of
        // the app's cache directory.
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo/id_card_front.jpg");
    }

    @Test
    public void pictureTakenIsSavedWithItsLocation() throws Exception {
        // A fix with positive latitude and longitude, set as the GPS provider's last known
        // location, so a location is available when the picture is saved.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Activity camera = takeAndKeepPicture();

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The result carries the saved path under PHOTO_PATH, which equals the filePath extra
        // passed in.
        assertEquals(photo.getPath(), shadowOf(camera).getResultIntent().getStringExtra(CameraActivity.PHOTO_PATH));
        assertTrue(photo.length() > 0);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // A positive latitude of 39.9 gives the reference "N" and a positive longitude of 116.4
        // gives "E"; only the reference letters are checked, not the coordinate values.
        assertEquals("N", exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
        assertEquals("E", exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
    }

    @Test
    public void pictureWithoutLocationIsNotKept() throws Exception {
        // This test sets no last-known location, so no fix exists when the picture is saved.
        Activity camera = takeAndKeepPicture();

        assertTrue(camera.isFinishing());
        // A result intent is still set and the activity still finishes, but the intent carries no
        // path.
        assertEquals(null, shadowOf(camera).getResultIntent().getStringExtra(CameraActivity.PHOTO_PATH));
        assertFalse(photo.exists());
        // The toast says the photo could not be saved because no location was obtained, and asks
        // the user to check that location service is on and the network is good.
        assertEquals("保存照片失败，无法获取定位，请检查定位服务是否开启，并且网络良好。", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the camera screen, takes a picture and keeps it. */
    private Activity takeAndKeepPicture() throws Exception {
        // Extras handed to the activity: takeType, with the value 49, and filePath, the place to
        // save the picture.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        intent.putExtra("takeType", 49);
        intent.putExtra("filePath", photo.getPath());
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        CameraActivity camera = controller.get();
        // This layout turning visible is the sign that a picture has been captured.
        View takenPicture = camera.findViewById(R.id.clip_view_layout);
        // Caps the wait at 10 seconds. If the camera never opens, the loop ends anyway, the
        // confirm click still runs, and the assertions then fail.
        long end = System.currentTimeMillis() + 10000;
        // 相机在后台线程打开，打开前拍不了照
        while (takenPicture.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            // Capture is clicked on every pass because clicks made before the camera opens take no
            // picture. Draining the main looper and sleeping 10 ms gives the background thread
            // time to progress.
            camera.findViewById(R.id.iv_capture).performClick();
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        camera.findViewById(R.id.iv_confirm).performClick();
        // Idling once after confirm runs any work the click queued on the main looper, before the
        // caller inspects the result.
        ShadowLooper.idleMainLooper();
        return camera;
    }
}
