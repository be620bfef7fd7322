/*
 * Seeds two zip files in the case zip directory, opens the upload screen against the stub server
 * and checks two paths through it. Deleting a selected row removes the row and the file on disk,
 * and resets the selection counter. Uploading with no page uuid in the intent shows a toast and
 * stores no evidence. The @Before step has to run before each test, so that each test can wait for
 * exactly two rows.
 */
package com.quatator.newmobilearbitrate.function.arbitrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.cache.ArbitrateFileCacheManager;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateUploadFileActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.almevik.javasupport.utils.FileUtils;

/**
 * The case zips packed on this device, offered as the evidence of a scanned page: chosen ones
 * deleted, and an upload the server refuses reported.
 */
public class ArbitrateUploadFileActivityTest extends ArbitrateTestBase {
    private String zips;

    @Before
    public void packZips() {
        // The file names below are appended directly to this path, so the path is expected to end
        // with a separator.
        zips = ArbitrateFileCacheManager.get().getArbitrateCaseZipDirPath();
        FileUtils.writeToFile(zips + "20260101王五.zip", "王五", false);
        FileUtils.writeToFile(zips + "20260101赵一.zip", "赵一", false);
    }

    @Test
    public void chosenZipDeleted() throws Exception {
        ArbitrateUploadFileActivity activity = open(new Intent().putExtra("url", server.getUrl()).putExtra("uuid", "page-1"));
        RecyclerView list = activity.findViewById(R.id.rv_file_list);
        waitUntil(() -> rows(list) == 2);
        // The file name is read before the tap, so the test knows which file must vanish whatever
        // order the list uses.
        String chosen = ((TextView) rowView(list, 0).findViewById(R.id.tv_file_name)).getText().toString();
        tapRow(list, 0);

        activity.findViewById(R.id.bt_delete).performClick();

        waitUntil(() -> rows(list) == 1);
        assertFalse(new File(zips + chosen).exists());
        // After the deletion the counter must fall back to zero, so the removed row no longer
        // counts as chosen.
        assertEquals("已经选中0个", ((TextView) activity.findViewById(R.id.tv_select_number)).getText().toString());
    }

    @Test
    public void uploadThePageRefusesReported() throws Exception {
        // 二维码里没有页面的 uuid
        ArbitrateUploadFileActivity activity = open(new Intent().putExtra("url", server.getUrl()));
        RecyclerView list = activity.findViewById(R.id.rv_file_list);
        waitUntil(() -> rows(list) == 2);
        // A row is selected so that the upload has a file, which leaves the missing uuid as the
        // only reason for the refusal.
        tapRow(list, 1);

        activity.findViewById(R.id.bt_upload).performClick();

        waitUntil(() -> "uuid不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // Empty evidence shows that the upload never reached the stub server's store.
        assertTrue(arbitrate.evidence.isEmpty());
    }

    private static ArbitrateUploadFileActivity open(Intent intent) {
        // setup() carries the activity through create, start and resume, so the list has begun
        // loading before the caller waits on it.
        return Robolectric.buildActivity(ArbitrateUploadFileActivity.class, intent).setup().get();
    }
}
