/*
 * Manages the photos for a payment upload. Album picks are decoded on a pool thread, shrunk if
 * large, and written as numbered files in a shared directory; the outcome is posted back to the
 * view on the UI thread. uploadPayPhoto sends a list of file paths and, on success, deletes the
 * whole directory in the background. A static helper also opens the upload screen.
 */
package com.quatator.newmobilearbitrate.function.scancode.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.androidsupport.utils.bitmap.BitmapUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FileUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.SummitDPPhotoRequest;
import com.quatator.newmobilearbitrate.commom.model.GetScanCodeBaseModel;
import com.quatator.newmobilearbitrate.function.scancode.presenter.PayPhotoUploadPresenter;
import com.quatator.newmobilearbitrate.function.scancode.view.PayPhotoUploadActivity;

import java.io.File;
import java.util.List;

public class PayPhotoUploadModel extends GetScanCodeBaseModel<PayPhotoUploadPresenter.View> implements PayPhotoUploadPresenter.Model {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PayPhotoUploadActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getPayPhotoPicturePath(int index) {
        // Index 2 gives the directory path plus "pay2.jpg"; the directory path is used as is, so
        // it must end with a separator. Reusing an index overwrites that slot's file.
        return getPayPhotoDirPath() + "pay" + index + ".jpg";
    }

    @Override
    public void saveAlbumSelectPhoto(final int index, final String path) {
        DefaultThreadPools.get().runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(path);
                    Bitmap bitmap;
                    // downsample files larger than 100 KB
                    if (file.length() > 1024 * 100) {
                        // 1024 * 100 is 102400 bytes; a 150000-byte file is decoded with a 200 x
                        // 200 sampling target, while a 90000-byte file is decoded at full size.
                        bitmap = BitmapUtils.decodeSampledBitmapFromFile(file, 200, 200);
                    } else {
                        bitmap = BitmapFactory.decodeFile(path);
                    }
                    String picPath = getPayPhotoPicturePath(index);
                    BitmapUtils.writeToFile(picPath, bitmap);
                    saveResult(true, picPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    saveResult(false, "保存失败");
                }
            }
        });
    }

    @Override
    public void uploadPayPhoto(String url, List<String> filePath) {
        SummitDPPhotoRequest request = new SummitDPPhotoRequest(url, filePath);
        ApiManager.get().uploadDPPhoto(request, new HttpCallback() {
            @Override
            public void execute(final ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    DefaultThreadPools.get().runOnThread(new Runnable() {
                        @Override
                        public void run() {
                            // Removes every saved pay photo at once, not only the paths that were
                            // uploaded; the view is notified without waiting for this to finish.
                            FileUtils.deleteDir(getPayPhotoDirPath());
                        }
                    });
                    if (mView != null) mView.uploadSuccess(responseData);
                } else {
                    if (mView != null) mView.uploadFailed(responseData);
                }
            }
        });
    }

    /**
     * Switches to the UI thread because saveAlbumSelectPhoto calls this from a pool thread. mView
     * is checked when the runnable runs, not when it is posted.
     */
    private void saveResult(final boolean isSuccess, final String message) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    if (mView != null) mView.saveSuccess(message);
                } else {
                    if (mView != null) mView.saveFail(message);
                }
            }
        });
    }

}
