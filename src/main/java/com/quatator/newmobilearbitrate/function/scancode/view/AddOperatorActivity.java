/*
 * Screen that photographs an operator's head shot and uploads it to the URL passed in the
 * launching intent. Every step uses one fixed path: the model's scan-code directory plus
 * OPERATOR_PHOTO_NAME. CameraActivity writes to that path. onActivityResult compresses the file
 * and shows it, the image tap opens it zoomed, and the upload button sends it. The upload result
 * arrives through uploadOperatorPhotoSuccess or uploadOperatorPhotoFail, and both hide the loading
 * dialog shown before the upload. On success the screen closes; on failure it toasts the server
 * message and stays open.
 */
package com.quatator.newmobilearbitrate.function.scancode.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.camera.CameraActivity;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.function.scancode.model.AddOperatorModel;
import com.quatator.newmobilearbitrate.function.scancode.presenter.AddOperatorPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

public class AddOperatorActivity extends AppMVPBaseActivity<AddOperatorPresenter.View, AddOperatorModel> implements AddOperatorPresenter.View {
    /**
     * Starts this screen with the upload target, stored under the "url" key that initIntentExtra
     * reads back.
     */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, AddOperatorActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private ImageView ivTakePicture;
    private Button btTakePhoto;
    private Button btUploadPhoto;

    /**
     * Joined to mModel.getScanCodeDirPath() to form the single photo path used for capture,
     * preview, zoom and upload.
     */
    private static final String OPERATOR_PHOTO_NAME = "操作员头像.jpg";
    /**
     * Passed to CameraActivity and matched in onActivityResult to recognise the camera's result.
     */
    private static final int TAKE_USER_PHOTO_REQUEST_CODE = 0;
    /**
     * Upload target from the intent; null if the screen was started without the "url" extra.
     */
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_operator_layout);
        initIntentExtra();
        initNavigation();
        initView();
    }

    private void initIntentExtra() {
        url = getIntent().getStringExtra("url");
    }

    private void initNavigation() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("用户头像拍照");
    }

    private void initView() {
        ivTakePicture = findView(R.id.iv_take_picture);
        // CENTER shows the placeholder unscaled until showUserPhoto decodes a real photo and
        // switches to FIT_CENTER.
        ivTakePicture.setScaleType(ImageView.ScaleType.CENTER);
        ivTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zoom view opens only when the model confirms a photo exists at the shared
                // path; before any shot the tap does nothing.
                if (checkPictureExist()) {
                    seeUserPhoto();
                }
            }
        });

        btTakePhoto = findView(R.id.bt_take_photo);
        btTakePhoto.setBackgroundResource(UIUtils.getButtonBgId());
        btTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTakeOperatorPhoto();
            }
        });

        btUploadPhoto = findView(R.id.bt_upload_photo);
        btUploadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload requires the photo file on disk; otherwise a toast asks for a shot and no
                // dialog or request is started.
                boolean exist = FileUtils.checkExist(mModel.getScanCodeDirPath() + OPERATOR_PHOTO_NAME);
                if (!exist) {
                    ToastUtil.showLongToast("请拍摄操作员头像");
                } else {
                    // This dialog stays up until one of the two upload callbacks hides it.
                    LoadingProgressDialog.show(getThisActivity(), "正在上传");
                    mModel.uploadOperatorPhoto(url, mModel.getScanCodeDirPath() + OPERATOR_PHOTO_NAME);
                }
            }
        });
    }

    private boolean checkPictureExist() {
        String path = mModel.getScanCodeDirPath() + OPERATOR_PHOTO_NAME;
        return mModel.isExistUserPhotoPicPath(path);
    }

    /**
     * 处理相机拍照返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled captures are ignored, so the image view keeps whatever it showed before.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_USER_PHOTO_REQUEST_CODE: {
                    // Compression gets the same path the camera was told to write to and that
                    // showUserPhoto decodes next.
                    CameraActivity.compressImage(mModel.getScanCodeDirPath() + OPERATOR_PHOTO_NAME);
                    showUserPhoto();
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showUserPhoto() {
        String userPhotoPath = mModel.getScanCodeDirPath() + OPERATOR_PHOTO_NAME;
        // decodeFile returns null for a missing or undecodable file; the view then keeps its
        // placeholder and CENTER scale.
        Bitmap bitmap = BitmapFactory.decodeFile(userPhotoPath);
        if (bitmap != null) {
            ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakePicture.setImageBitmap(bitmap);
        }
    }

    @Override
    public void seeUserPhoto() {
        // ZoomImageActivity takes parallel path and caption lists; here each holds the one
        // operator photo.
        ArrayList<String> photoPath = new ArrayList<String>();
        ArrayList<String> photoName = new ArrayList<String>();
        String userPhotoPath = mModel.getScanCodeDirPath() + OPERATOR_PHOTO_NAME;
        photoPath.add(userPhotoPath);
        photoName.add("操作员头像");

        ZoomImageActivity.startActivity(getThisActivity(), photoPath, photoName);
    }

    @Override
    public void gotoTakeOperatorPhoto() {
        // Tells the camera where to save; the result returns to onActivityResult under
        // TAKE_USER_PHOTO_REQUEST_CODE.
        CameraActivity.startResultActivity(getThisActivity(), TAKE_USER_PHOTO_REQUEST_CODE, mModel.getScanCodeDirPath() + OPERATOR_PHOTO_NAME);
    }

    @Override
    public void uploadOperatorPhotoSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast("上传成功");
        finish();
    }

    @Override
    public void uploadOperatorPhotoFail(ResponseData failedCauseEntity) {
        LoadingProgressDialog.hide(getThisActivity());
        // The screen stays open and the photo file is kept, so the user can press upload again.
        ToastUtil.showShortToast(failedCauseEntity.getMessage());
    }
}
