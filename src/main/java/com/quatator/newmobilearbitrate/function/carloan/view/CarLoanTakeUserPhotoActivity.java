/*
 * Lets the user photograph one case party's head, preview it, and submit that party's package. The
 * party info arrives through the intent built by startActivity and is shared by every handler. The
 * take-photo button sends a target path to CameraActivity, and onActivityResult reloads the
 * picture from that same path. The check button either asks the model for a face comparison
 * against the ID-card front image or skips straight to a submit prompt, depending on
 * AppClientSetting.isAvatar(). The View callbacks then show result dialogs whose choices submit
 * the zip, or clear the photo for a retake.
 */
package com.quatator.newmobilearbitrate.function.carloan.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.AppClientSetting;
import com.quatator.newmobilearbitrate.camera.CameraActivity;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.commom.dialog.DialogUtils;
import com.quatator.newmobilearbitrate.commom.dialog.RecognitionHintDialog;
import com.quatator.newmobilearbitrate.commom.dialog.TitleMessageSomeButtonDialog;
import com.quatator.newmobilearbitrate.commom.dialog.bean.OnClickListener;
import com.quatator.newmobilearbitrate.commom.dialog.bean.TitleMessageButtonsBean;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.CheckUserPhotoResultBean;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.model.CarLoanTakeUserPhotoModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanTakeUserPhotoPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

public class CarLoanTakeUserPhotoActivity extends AppMVPBaseActivity<CarLoanTakeUserPhotoPresenter.View, CarLoanTakeUserPhotoModel>
        implements CarLoanTakeUserPhotoPresenter.View {

    /**
     * Request code given to CameraActivity and matched again in onActivityResult to recognise the
     * head-photo result.
     */
    private static final int TAKE_USER_PHOTO_REQUEST_CODE = 0;

    /**
     * Similarity recorded on the party info when face comparison is switched off and no server
     * value exists.
     */
    private static final String SIMILARITY = "0";

    private TextView tvTakePhoto;

    private ImageView ivTakePicture;

    private Button btTakePhoto;

    private Button btCheckUserPhoto;

    /**
     * Read from the intent in initIntentExtra; most handlers toast and stop when it is null.
     */
    private SummitCasePeopleInfo summitCasePeopleInfo;

    /**
     * Puts the party info into the intent under the key that initIntentExtra reads back.
     */
    public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo) {

        Intent intent = new Intent(context, CarLoanTakeUserPhotoActivity.class);

        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);

        context.startActivity(intent);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_take_user_photo_layout);

        // Must run before initNavigation, which dereferences the party info without a null check
        // to build the title.
        initIntentExtra();

        initNavigation();

        initView();

    }

    private void initIntentExtra() {

        summitCasePeopleInfo = getIntent().getParcelableExtra("summitCasePeopleInfo");

    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    private void initNavigation() {

        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getNavigationBar().setCenterContainerFullWidth();

        // Title is the person-type name derived from the party's type code, followed by the
        // head-photo suffix.
        setTitle(SummitCasePeopleInfo.getPersonTypeName(summitCasePeopleInfo.getPersonType()) + "头像拍照");

    }

    private void initView() {
        //拍照提示
        tvTakePhoto = findView(R.id.tv_take_photo);

        //照片
        ivTakePicture = findView(R.id.iv_take_picture);
        // Posted so it runs after layout, when getHeight returns the measured height rather than
        // 0.
        ivTakePicture.post(new Runnable() {
            @Override
            public void run() {

                int imageHeight = ivTakePicture.getHeight();

                int imageWidth = ScreenUtils.dip2px(263);
                int imageViewWidth = ScreenUtils.dip2px(329);
                // Keeps a 263:329 width-to-height ratio; for example, with a density of 1 and a
                // 658px tall view, width = 658 * 263 / 329 = 526px.
                int width = imageHeight * imageWidth / imageViewWidth;

                int realScreenWidth = ScreenUtils.getScreenWidth();

                // If that width would exceed the screen minus a 64dp margin, width is fixed to the
                // available space and height is derived instead. For example, on a 480px screen at
                // density 1 the width is 416px and the height is 416 * 329 / 263 = 520px (integer
                // division).
                if (width > realScreenWidth - ScreenUtils.dip2px(64)) {

                    int adjustImageHeight = (realScreenWidth - ScreenUtils.dip2px(64)) * imageViewWidth / imageWidth;

                    AutoSizeManager.get().resetSize(ivTakePicture, realScreenWidth - ScreenUtils.dip2px(64), adjustImageHeight);

                    LinearLayout.LayoutParams adjustLayoutParams = (LinearLayout.LayoutParams) ivTakePicture.getLayoutParams();
                    // Zero weight stops the LinearLayout from redistributing extra space to the
                    // view, which would undo the computed height.
                    adjustLayoutParams.weight = 0;
                    ivTakePicture.setLayoutParams(adjustLayoutParams);

                } else {
                    AutoSizeManager.get().resetSize(ivTakePicture, width, imageHeight);
                }

            }
        });
        ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Shows a photo already saved at the model path, for example one taken earlier for this
        // party.
        showUserPhoto();

        ivTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zoom only opens when the photo file exists, so a placeholder is never previewed.
                if (checkPictureExist())
                    seeUserPhoto();
            }
        });

        //拍照
        btTakePhoto = findView(R.id.bt_take_photo);
        btTakePhoto.setBackgroundResource(UIUtils.getButtonBgId());
        btTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTakeUserPhoto();
            }
        });

        //提交
        btCheckUserPhoto = findView(R.id.bt_check_user_photo);
        btCheckUserPhoto.setBackgroundResource(UIUtils.getButtonBgId());
        btCheckUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Chooses between server face comparison and an immediate submit prompt with the
                // fixed similarity.
                if (AppClientSetting.isAvatar()) {
                    if (summitCasePeopleInfo == null) {
                        ToastUtil.showLongToast("非法操作");
                        return;
                    }
                    // The ID-card front image is checked first, then the head photo; either
                    // missing file stops with a toast before any request is made.
                    String carLoanIdCardFrontPicturePath = mModel.getCarLoanIDCardFrontPicturePath(summitCasePeopleInfo);
                    boolean carLoanIdCardFrontPictureExist = FileUtils.checkExist(carLoanIdCardFrontPicturePath);
                    if (!carLoanIdCardFrontPictureExist) {
                        ToastUtil.showLongToast("身份证正面图像文件不存在，请重新拍摄");
                        return;
                    }

                    String carLoanUserPhotoPath = mModel.getCarLoanUserPicturePath(summitCasePeopleInfo);
                    boolean carLoanUserPhotoExist = FileUtils.checkExist(carLoanUserPhotoPath);
                    if (!carLoanUserPhotoExist) {
                        ToastUtil.showLongToast("头像图像文件不存在，请重新拍摄");
                        return;
                    }
                    // Blocking progress dialog; it is hidden in checkUserPhotoSuccess or
                    // checkUserPhotoFail.
                    LoadingProgressDialog.show(getThisActivity(), false, "正在进行人脸比对");
                    mModel.checkUserPhoto(summitCasePeopleInfo.getApplyId(), carLoanUserPhotoPath, carLoanIdCardFrontPicturePath);
                } else {
                    summitCasePeopleInfo.setSimilarity(SIMILARITY);
                    showCheckUserPhotoResultDialog();
                }

            }
        });

    }

    /**
     * Passes a one-item list of paths with a matching one-item list of labels to the zoom screen.
     */
    private void seeUserPhoto() {

        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> personNames = new ArrayList<>();
        list.add(mModel.getCarLoanUserPicturePath(summitCasePeopleInfo));
        personNames.add("当事人头像");
        ZoomImageActivity.startActivity(getThisActivity(), list, personNames);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful camera result is handled; a cancelled capture leaves the previous
        // photo shown.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_USER_PHOTO_REQUEST_CODE) {

                //头像
                String pathOld = mModel.getCarLoanUserPicturePath(summitCasePeopleInfo);
                // The camera wrote to the path it was given at launch, so the same model path is
                // compressed and then re-displayed.
                CameraActivity.compressImage(pathOld);
                showUserPhoto();

            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean checkPictureExist() {
        return mModel.isExistUserPhotoPicPath(summitCasePeopleInfo);
    }

    @Override
    public void gotoTakeUserPhoto() {

        if (summitCasePeopleInfo == null) {
            ToastUtil.showLongToast("非法操作");
            return;
        }

        // The model's head-photo path is handed to the camera, so the capture lands where
        // getUserPhoto and the existence checks look.
        CameraActivity.startResultSwitchCameraActivity(getThisActivity(), TAKE_USER_PHOTO_REQUEST_CODE, mModel.getCarLoanUserPicturePath(summitCasePeopleInfo));

    }

    @Override
    public void checkUserPhotoSuccess(ResponseData responseData) {

        LoadingProgressDialog.hide(getThisActivity());

        // The response body is cast to the comparison result. Its similarity is stored on the
        // party info that is later passed to summitCasePeopleZip.
        CheckUserPhotoResultBean checkUserPhotoResultBean = (CheckUserPhotoResultBean) responseData.getBody();
        summitCasePeopleInfo.setSimilarity(checkUserPhotoResultBean.getSimilarity());
        showCheckUserPhotoResultDialog(checkUserPhotoResultBean);

    }

    //弹框提示
    private void showCheckUserPhotoResultDialog(CheckUserPhotoResultBean checkUserPhotoResultBean) {

        // Shows the similarity as a percentage; the first callback submits the package, the second
        // clears the photo for a retake.
        RecognitionHintDialog recognitionHintDialog = RecognitionHintDialog.start("头像相似度参考值:" + checkUserPhotoResultBean.getSimilarity() + "%", new Callback() {
            @Override
            public void execute(Object o) {
                // 提交

                if (summitCasePeopleInfo == null) {
                    ToastUtil.showLongToast("非法操作");
                    return;
                }
                LoadingProgressDialog.show(getThisActivity(), false, "正在提交文件");
                // The outcome returns through summitCasePeopleZipSuccess or
                // summitCasePeopleZipFail, which hide this progress dialog.
                mModel.summitCasePeopleZip(summitCasePeopleInfo, mModel.getOrganizationId(), mModel.getCarLoanCaseZipFilePath(summitCasePeopleInfo));

            }
        }, new Callback() {
            @Override
            public void execute(Object o) {
                // 重拍
                clearUserPhoto();
            }
        });

        recognitionHintDialog.show(getSupportFragmentManager(), null);

    }

    private void showCheckUserPhotoResultDialog() {
        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        // The dialog reference is captured so each button listener can dismiss it before acting.
        TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);

        // Same submit path as the comparison dialog, but reached without a server similarity
        // value.
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("提交", new OnClickListener() {
            @Override
            public void onClick(View view) {
                titleMessageSomeButtonDialog.dismiss();

                if (summitCasePeopleInfo == null) {
                    ToastUtil.showLongToast("非法操作");
                    return;
                }
                LoadingProgressDialog.show(getThisActivity(), false, "正在提交文件");
                mModel.summitCasePeopleZip(summitCasePeopleInfo, mModel.getOrganizationId(), mModel.getCarLoanCaseZipFilePath(summitCasePeopleInfo));
            }
        }));

        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("不提交", new OnClickListener() {
            @Override
            public void onClick(View view) {
                titleMessageSomeButtonDialog.dismiss();
            }
        }));

        titleMessageButtonsBean.setMessage("是否提交?");
        titleMessageSomeButtonDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void checkUserPhotoFail(ResponseData responseData) {

        LoadingProgressDialog.hide(getThisActivity());

        // Shows the server's failure message; confirming clears the photo so the user retakes it.
        DialogUtils.showHintDialog(getThisActivity(), responseData.getMessage(), new Callback() {
            @Override
            public void execute(Object o) {
                clearUserPhoto();
            }
        });

    }

    /**
     * Deletes the stored photo through the model, puts back the default avatar, and re-runs
     * showUserPhoto, which changes nothing further once no bitmap remains.
     */
    private void clearUserPhoto() {
        mModel.clearUserPhoto(summitCasePeopleInfo);
        ivTakePicture.setImageResource(R.drawable.icon_default_avatar);
        showUserPhoto();
    }

    @Override
    public void summitCasePeopleZipSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The body is cast to CasePeopleDocInfo, and its apply id selects which case's party list
        // is opened.
        CasePeopleDocInfo casePeopleDocInfo = (CasePeopleDocInfo) responseData.getBody();
        String applyId = casePeopleDocInfo.getApplyid();

        gotoCasePeopleList(applyId);

    }

    @Override
    public void gotoCasePeopleList(String applyId) {

        // Opens the car-loan party list for the returned apply id.
        CarLoanCasePeopleListActivity.startActivity(getThisActivity(), applyId);

    }

    @Override
    public void summitCasePeopleZipFail(ResponseData responseData) {
        // Shows the server's message and leaves the screen as it was, so the user can try
        // submitting again.
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }

    @Override
    public void showUserPhoto() {

        if (summitCasePeopleInfo == null) {
            ToastUtil.showLongToast("非法操作");
            return;
        }

        // A null bitmap leaves the hint text and the current image untouched. A loaded photo hides
        // the hint and replaces the image.
        Bitmap userPhoto = mModel.getUserPhoto(summitCasePeopleInfo);
        if (userPhoto != null) {
            tvTakePhoto.setVisibility(View.GONE);
            ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakePicture.setImageBitmap(userPhoto);
        }

    }
}
