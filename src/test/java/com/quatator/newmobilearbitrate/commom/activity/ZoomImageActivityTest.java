/*
 * Writes a 40 x 30 JPEG into the cache directory and opens the zoom activity with index-matched
 * photoPaths and photoNames lists. It then polls until the image has loaded into the PhotoView.
 * shownPicture unwraps a cross-fade so the polling loop and the final check look at the same
 * bitmap.
 */
package com.quatator.newmobilearbitrate.commom.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.quatator.newmobilearbitrate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;

/**
 * The zoom screen shows the photo it is given in a zoomable view, titled with its name.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoomImageActivityTest {

    @Test
    public void photoIsShownUnderItsName() throws Exception {
        // A solid 40 x 30 picture gives a known 4:3 ratio to check against, whatever size it is
        // shown at.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id_card_back.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZoomImageActivity.class);
        // The path and name lists match by index; one entry each, so that name should become the
        // title.
        intent.putStringArrayListExtra("photoPaths", new ArrayList<>(Arrays.asList(file.getPath())));
        intent.putStringArrayListExtra("photoNames", new ArrayList<>(Arrays.asList("身份证反面")));

        ZoomImageActivity activity = Robolectric.buildActivity(ZoomImageActivity.class, intent).setup().get();
        PhotoView photoView = activity.findViewById(R.id.img_plan);
        // The image loads asynchronously, so the loop idles the main looper every 10 ms for up to
        // 10 s until a bitmap is shown.
        long end = System.currentTimeMillis() + 10000;
        while (shownPicture(photoView) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertEquals("身份证反面", activity.getTitleView().getTextView().getText().toString());
        // Only the ratio is compared because the bitmap may be scaled: for 40 x 30, 4 * 30 = 3 *
        // 40 = 120, and scaling both sides by the same factor keeps the products equal.
        Bitmap bitmap = shownPicture(photoView);
        // 40 x 30 的照片按视图宽度放大
        assertEquals(4 * bitmap.getHeight(), 3 * bitmap.getWidth());
    }

    /** The loaded picture, at the end of the placeholder's cross-fade, or null before it is loaded. */
    private static Bitmap shownPicture(PhotoView photoView) {
        Drawable shown = photoView.getDrawable();
        if (shown instanceof TransitionDrawable) {
            shown = ((TransitionDrawable) shown).getDrawable(1);
        }
        // Any other drawable, including none, gives null, so the polling loop keeps waiting.
        return shown instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) shown).getBitmap() : null;
    }
}
