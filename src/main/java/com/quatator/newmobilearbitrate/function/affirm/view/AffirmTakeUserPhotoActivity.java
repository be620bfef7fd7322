/*
 * Captures a case party's head photo, can compare it on the server with the party's ID-card front
 * image, and then uploads the party's case zip. The caller passes a SummitCasePeopleInfo through
 * startActivity, and every later step reads that shared object. The take-photo button opens the
 * camera, which writes to a path the model supplies; onActivityResult then compresses that file
 * and redisplays it. The submit button either skips the comparison or calls mModel.checkUserPhoto
 * after both image files are found. The view-interface callbacks hide the loading dialog and then
 * go on to the upload, a retake or the case people list.
 */
package com.quatator.newmobilearbitrate.function.affirm.view;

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
import com.quatator.newmobilearbitrate.function.affirm.model.AffirmTakeUserPhotoModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmTakeUserPhotoPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

public class AffirmTakeUserPhotoActivity extends AppMVPBaseActivity<AffirmTakeUserPhotoPresenter.View, AffirmTakeUserPhotoModel> implements AffirmTakeUserPhotoPresenter.View{
    /**
     * Must match the request code checked in onActivityResult, or a returned photo is never
     * compressed or shown.
     */
    private final static int TAKE_USER_PHOTO_REQUEST_CODE = 0;
    /**
     * Similarity recorded on the party when the avatar comparison setting is off and no comparison
     * is run.
     */
    private final static String SIMILARITY = "0";
    private TextView tvTakePhoto;//拍摄头像
    private ImageView ivTakePicture;//拍摄头像
    private Button btTakePhoto;//重新拍摄
    private Button btCheckUserPhoto;//照片比对提交
    /**
     * Party being processed, read from the launching intent; most handlers stop with a toast when
     * it is null.
     */
    private SummitCasePeopleInfo summitCasePeopleInfo;

    /**
     * The extra key must match the one read in initIntentExtra.
     */
    public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo) {
        Intent intent = new Intent(context, AffirmTakeUserPhotoActivity.class);
        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initIntentExtra has to run before initNavigation, because the title is built from
        // summitCasePeopleInfo.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_user_photo_layout);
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
            public void onClick(View view) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        // Title is the party type's display name followed by the head-photo caption.
        setTitle(SummitCasePeopleInfo.getPersonTypeName(summitCasePeopleInfo.getPersonType()) + "头像拍照");

    }

    private void initView() {
        tvTakePhoto = findView(R.id.tv_take_photo);
        ivTakePicture = findView(R.id.iv_take_picture);
        // Posted so the measured height is available after layout. Width is derived at a 263:329
        // width-to-height ratio with integer division, e.g. height 658 at density 1 gives
        // 658*263/329 = 526. If that exceeds the screen width minus 64dp, width is clamped
        // instead, e.g. screen 480 gives 416 and height 416*329/263 = 520. Weight is then zeroed
        // so the fixed height is not stretched by the linear layout.
        ivTakePicture.post(new Runnable() {
            @Override
            public void run() {
                int height = ivTakePicture.getHeight();
                int width = height * ScreenUtils.dip2px(263) / ScreenUtils.dip2px(329);
                int screenWidth = ScreenUtils.getScreenWidth();
                if (width > screenWidth - ScreenUtils.dip2px(64)) {
                    height = (screenWidth - ScreenUtils.dip2px(64)) * ScreenUtils.dip2px(329) / ScreenUtils.dip2px(263);
                    AutoSizeManager.get().resetSize(ivTakePicture, screenWidth - ScreenUtils.dip2px(64), height);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivTakePicture.getLayoutParams();
                    layoutParams.weight = 0;
                    ivTakePicture.setLayoutParams(layoutParams);
                } else {
                    AutoSizeManager.get().resetSize(ivTakePicture, width, height);
                }
            }
        });
        ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Shows a photo left from an earlier visit, if the model finds one.
        showUserPhoto();
        ivTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zoom viewer is opened only when a photo file exists.
                if(checkPictureExist()) {
                    seeUserPhoto();
                }
            }
        });

        btTakePhoto = findView(R.id.bt_take_photo);
        btTakePhoto.setBackgroundResource(UIUtils.getButtonBgId());
        btTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTakeUserPhoto();
            }
        });

        btCheckUserPhoto = findView(R.id.bt_check_user_photo);
        btCheckUserPhoto.setBackgroundResource(UIUtils.getButtonBgId());
        btCheckUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the avatar comparison setting off, the file checks and the server
                // comparison are skipped and a plain confirm dialog is shown instead.
                if (!AppClientSetting.isAvatar()) {
                    summitCasePeopleInfo.setSimilarity(SIMILARITY);
                    showCheckUserPhotoResultDialog();
                    return;
                }
                if (summitCasePeopleInfo == null) {
                    ToastUtil.showLongToast("非法操作");
                    return;
                }

                // Both the ID-card front image and the head photo must exist on disk, because the
                // comparison sends both paths.
                String affirmIdCardFrontFilePath = mModel.getAffirmIDCardFrontPicturePath(summitCasePeopleInfo);
                boolean isExistFile = FileUtils.checkExist(affirmIdCardFrontFilePath);
                if (!isExistFile) {
                    ToastUtil.showLongToast("身份证正面图像文件不存在，请重新拍摄");
                    return;
                }

                String affirmUserPicturePathFilePath = mModel.getAffirmUserPicturePath(summitCasePeopleInfo);
                isExistFile = FileUtils.checkExist(affirmUserPicturePathFilePath);
                if (!isExistFile) {
                    ToastUtil.showLongToast("头像图像文件不存在，请重新拍摄");
                    return;
                }
                // Hidden again in checkUserPhotoSuccess or checkUserPhotoFail.
                LoadingProgressDialog.show(getThisActivity(), false, "正在进行人脸比对");
                mModel.checkUserPhoto(summitCasePeopleInfo.getApplyId(), affirmUserPicturePathFilePath, affirmIdCardFrontFilePath);
            }
        });
    }

    /**
     * Opens the zoom viewer with a single image and its label.
     */
    private void seeUserPhoto() {
        ArrayList<String> pictures = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        pictures.add(mModel.getAffirmUserPicturePath(summitCasePeopleInfo));
        names.add("当事人头像");
        ZoomImageActivity.startActivity(getThisActivity(), pictures, names);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera wrote to the path given in gotoTakeUserPhoto. The head-photo file at that
        // same path is compressed in place before it is redisplayed.
        if (resultCode == RESULT_OK && requestCode==TAKE_USER_PHOTO_REQUEST_CODE){
            String idCardFilePath = mModel.getAffirmUserPicturePath(summitCasePeopleInfo);
            CameraActivity.compressImage(idCardFilePath);
            showUserPhoto();
        }
        // The superclass is called for every result, handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean checkPictureExist() {
        return mModel.isExistUserPhotoPicPath(summitCasePeopleInfo);
    }

    @Override
    public void gotoTakeUserPhoto(){
        if(summitCasePeopleInfo==null){
            ToastUtil.showLongToast("非法操作");
            return;
        }
        String userPhotoFilePath = mModel.getAffirmUserPicturePath(summitCasePeopleInfo);
        // The camera saves its picture to this path and returns with TAKE_USER_PHOTO_REQUEST_CODE.
        CameraActivity.startResultSwitchCameraActivity(getThisActivity(),TAKE_USER_PHOTO_REQUEST_CODE,userPhotoFilePath);
    }

    @Override
    public void checkUserPhotoSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The body is cast to CheckUserPhotoResultBean. Its similarity is stored on the party
        // before the dialog, so a later upload carries it.
        CheckUserPhotoResultBean checkUserPhotoResultBean= (CheckUserPhotoResultBean) responseData.getBody();
        summitCasePeopleInfo.setSimilarity(checkUserPhotoResultBean.getSimilarity());
        showCheckUserPhotoResultDialog(checkUserPhotoResultBean);
    }

    private void showCheckUserPhotoResultDialog(CheckUserPhotoResultBean checkUserPhotoResultBean) {
        // The dialog shows the similarity as a percentage. The first callback uploads the case
        // zip, and the second clears the photo so it can be retaken.
        RecognitionHintDialog recognitionHintDialog = RecognitionHintDialog.start("头像相似度参考值:" + checkUserPhotoResultBean.getSimilarity() + "%", new Callback() {
            @Override
            public void execute(Object o) {
                if (summitCasePeopleInfo == null) {
                    ToastUtil.showLongToast("非法操作");
                    return;
                }
                LoadingProgressDialog.show(getThisActivity(), false, "正在提交文件");
                // The upload result arrives in summitCasePeopleZipSuccess or
                // summitCasePeopleZipFail, which hide the loading dialog.
                mModel.summitCasePeopleZip(summitCasePeopleInfo, mModel.getOrganizationId(), mModel.getAffirmCaseZipFilePath(summitCasePeopleInfo));
            }
        }, new Callback() {
            @Override
            public void execute(Object o) {
                clearUserPhoto();
            }
        });
        recognitionHintDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Used when no comparison is run. The buttons are added to the bean after the dialog is
     * created but before it is shown.
     */
    private void showCheckUserPhotoResultDialog() {
        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("提交", new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed first, so the dialog closes even when the party is null.
                titleMessageSomeButtonDialog.dismiss();
                if(summitCasePeopleInfo==null){
                    ToastUtil.showLongToast("非法操作");
                    return;
                }
                LoadingProgressDialog.show(getThisActivity(), false, "正在提交文件");
                // Same upload as in the similarity dialog, using the party, the organization id
                // and the case zip path.
                mModel.summitCasePeopleZip(summitCasePeopleInfo,mModel.getOrganizationId(),mModel.getAffirmCaseZipFilePath(summitCasePeopleInfo));
            }
        }));
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("不提交", new OnClickListener() {
            @Override
            public void onClick(View view) {
                titleMessageSomeButtonDialog.dismiss();
            }
        }));
        titleMessageButtonsBean.setMessage("是否提交?");
        titleMessageSomeButtonDialog.show(getSupportFragmentManager(),null);
    }

    @Override
    public void checkUserPhotoFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // Shows the server's failure message; confirming it clears the photo for a retake.
        DialogUtils.showHintDialog(getThisActivity(), responseData.getMessage(), new Callback() {
            @Override
            public void execute(Object o) {
                clearUserPhoto();
            }
        });
    }

    /**
     * The model clears the stored photo and the default avatar is set. showUserPhoto then changes
     * nothing when no bitmap is returned, so the placeholder stays.
     */
    private void clearUserPhoto() {
        mModel.clearUserPhoto(summitCasePeopleInfo);
        ivTakePicture.setImageResource(R.drawable.icon_default_avatar);
        showUserPhoto();
    }

    @Override
    public void summitCasePeopleZipSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The body is cast to CasePeopleDocInfo, and the apply id it returns decides which case
        // people list is opened.
        CasePeopleDocInfo casePeopleDocInfo = (CasePeopleDocInfo) responseData.getBody();
        String applyId = casePeopleDocInfo.getApplyid();
        gotoCasePeopleList(applyId);
    }

    @Override
    public void gotoCasePeopleList(String applyId) {
        AffirmCasePeopleListActivity.startActivity(getThisActivity(), applyId);
    }

    @Override
    public void summitCasePeopleZipFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // On upload failure only the message is shown; the screen stays so the user can submit
        // again.
        ToastUtil.showLongToast(responseData.getMessage());
    }

    @Override
    public void showUserPhoto() {
        if(summitCasePeopleInfo==null){
            ToastUtil.showLongToast("非法操作");
            return;
        }
        Bitmap userPhotoBitmap = mModel.getUserPhoto(summitCasePeopleInfo);
        // With no photo, the hint text and the current image are left as they are.
        if (userPhotoBitmap != null) {
            tvTakePhoto.setVisibility(View.GONE);
            ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakePicture.setImageBitmap(userPhotoBitmap);
        }
    }
}
