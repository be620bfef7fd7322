/*
 * Runs the step where a case participant photographs themselves holding a declaration, previews
 * the photo and moves on to the phone step. onCreate reads the SummitCasePeopleInfo extra and then
 * builds the navigation bar and views. The take-photo button opens CameraActivity, which writes to
 * the model's hand-photo path, and onActivityResult compresses that file and redraws the preview.
 * The next button either asks the model to compare the hand photo with the ID-card front photo,
 * with the outcome arriving through checkUserPhotoSuccess or checkUserPhotoFail, or records a
 * fixed similarity and continues directly. summitCasePeopleInfo carries the similarity into
 * ArbitratePhoneActivity.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.quatator.newmobilearbitrate.function.affirm.bean.CheckUserPhotoResultBean;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmTakeHandArbitrateHelpActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.model.ArbitrateTakeHandArbitratePhotoModel;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateTakeHandArbitratePresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

public class ArbitrateTakeHandArbitrateActivity extends AppMVPBaseActivity<ArbitrateTakeHandArbitratePresenter.View, ArbitrateTakeHandArbitratePhotoModel> implements ArbitrateTakeHandArbitratePresenter.View{

    /**
     * Passed to the camera and matched again in onActivityResult to recognise the hand-photo
     * capture.
     */
    private final static int TAKE_HAND_PHOTO_REQUEST_CODE = 0;
    /**
     * Similarity recorded when AppClientSetting.isAvatar() is false and no face comparison is run.
     */
    private final static String SIMILARITY = "0";

    private ImageView ivTakePicture;
    private Button btTakePhoto;
    private Button btComplete;
    private SummitCasePeopleInfo summitCasePeopleInfo;

    /**
     * The extra key here must match the one read in initIntentExtra.
     */
    public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo) {
        Intent intent = new Intent(context, ArbitrateTakeHandArbitrateActivity.class);
        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_hand_arbitrate_layout);
        // initNavigation reads summitCasePeopleInfo for the title, so the extra has to be loaded
        // first.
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
        getLeftButton().setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                finish();
            }
        });
        getRightButton().setImage(R.drawable.icon_help);
        getRightButton().setPadding(ScreenUtils.dip2px(15), 0, ScreenUtils.dip2px(15), 0);
        AutoSizeManager.get().resetMargin(getRightButton(), 0, 0 ,0,0);
        getRightButton().setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                AffirmTakeHandArbitrateHelpActivity.startActivity(getThisActivity());
            }
        });
        // The title is the person-type name followed by the hand-held declaration caption.
        getNavigationBar().setCenterContainerFullWidth();
        if(SummitCasePeopleInfo.isProposer(summitCasePeopleInfo.getPersonType())){
            setTitle(SummitCasePeopleInfo.getPersonTypeName(summitCasePeopleInfo.getPersonType()) + "手持声明书拍照");
        }else{
            setTitle(SummitCasePeopleInfo.getPersonTypeName(summitCasePeopleInfo.getPersonType()) + "手持声明书拍照");
        }
    }

    private void initView() {
        ivTakePicture = findView(R.id.iv_take_picture);
        // Deferred with post so getHeight returns the laid-out height instead of zero.
        ivTakePicture.post(new Runnable() {
            @Override
            public void run() {
                int height = ivTakePicture.getHeight();
                // Width follows a 307:432 aspect ratio, multiplied before dividing to keep integer
                // precision; at density 2 with height 864 this gives 614*864/864 = 614.
                int width = ScreenUtils.dip2px(307) * height / ScreenUtils.dip2px(432);
                int screenWidth = ScreenUtils.getScreenWidth();
                // If that width would exceed the screen minus a 64dp margin, the view is fitted to
                // width instead. For example, at density 3 and screen width 1080, width becomes
                // 888 and height becomes 888*1296/921 = 1249.
                if(width > (screenWidth - ScreenUtils.dip2px(64))){
                    height = (screenWidth - ScreenUtils.dip2px(64)) * ScreenUtils.dip2px(432) / ScreenUtils.dip2px(307);
                    AutoSizeManager.get().resetSize(ivTakePicture, screenWidth - ScreenUtils.dip2px(64), height);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)ivTakePicture.getLayoutParams();
                    // Weight is zeroed so the LinearLayout does not stretch the computed height
                    // back out.
                    layoutParams.weight = 0;
                    ivTakePicture.setLayoutParams(layoutParams);
                }else{
                    AutoSizeManager.get().resetSize(ivTakePicture, width, height);
                }
            }
        });
        ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Shows any photo the model already holds from an earlier capture.
        showHandArbitrate();
        ivTakePicture.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Zoom only opens once the model reports a hand-photo path.
                if(mModel.isArbitrateHandArbitratePicturePath()){
                    seeHandArbitratePicturePhoto();
                }
            }
        });
        btTakePhoto = findView(R.id.bt_take_photo);
        btTakePhoto.setBackgroundResource(UIUtils.getButtonBgId());
        btTakePhoto.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                gotoTakeHandArbitratePhoto();
            }
        });
        btComplete = findView(R.id.bt_complete);
        btComplete.setBackgroundResource(UIUtils.getButtonBgId());
        btComplete.setText("下一步");
        btComplete.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // In avatar mode both files must exist. The ID front is checked first, so its
                // message wins when both are missing.
                if(AppClientSetting.isAvatar()){
                    String idCardFrontPicturePath = mModel.getArbitrateIDCardFrontPicturePath();
                    boolean b = FileUtils.checkExist(idCardFrontPicturePath);
                    if(b == false){
                        ToastUtil.showLongToast("身份证正面图像文件不存在，请重新拍摄");
                    }else{
                        final String handArbitratePicturePath = mModel.getArbitrateHandArbitratePicturePath();
                        b = FileUtils.checkExist(handArbitratePicturePath);
                        if(b == false){
                            ToastUtil.showLongToast("头像图像文件不存在，请重新拍摄");
                        }else{
                            //需要进行人脸比对
                            LoadingProgressDialog.show(getThisActivity(), false, "正在进行人脸比对");
                            // The loading dialog stays up until checkUserPhotoSuccess or
                            // checkUserPhotoFail hides it.
                            mModel.checkUserPhoto(summitCasePeopleInfo.getApplyId(), handArbitratePicturePath, idCardFrontPicturePath);
                        }
                    }
                }else{
                    // Skips comparison entirely and continues with the fixed similarity.
                    summitCasePeopleInfo.setSimilarity(SIMILARITY);
                    gotoArbitratePhoneActivity();
                }
            }
        });
    }

    private void seeHandArbitratePicturePhoto() {
        // Single-entry path and name lists in the same order, as ZoomImageActivity takes parallel
        // lists.
        ArrayList<String> photoPath = new ArrayList<>();
        ArrayList<String> photoName = new ArrayList<>();
        photoPath.add(mModel.getArbitrateHandArbitratePicturePath());
        photoName.add("手持文书");
        ZoomImageActivity.startActivity(getThisActivity(), photoPath, photoName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return with the hand-photo request code is handled. A cancelled capture
        // leaves the preview unchanged, and super is always called.
        switch (resultCode){
            case Activity.RESULT_OK:
                switch (requestCode){
                    case TAKE_HAND_PHOTO_REQUEST_CODE:
                        // The image is compressed in place at the same path before it is decoded
                        // for display.
                        CameraActivity.compressImage(mModel.getArbitrateHandArbitratePicturePath());
                        showHandArbitrate();
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showHandArbitrate() {
        Bitmap userPhoto = mModel.getHandArbitratePicture();
        // A null bitmap leaves whatever image the view already shows.
        if(userPhoto != null){
            ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakePicture.setImageBitmap(userPhoto);
        }
    }

    @Override
    public void gotoTakeHandArbitratePhoto() {
        CameraActivity.startResultActivity(getThisActivity(), TAKE_HAND_PHOTO_REQUEST_CODE, mModel.getArbitrateHandArbitratePicturePath());
    }

    @Override
    public void checkUserPhotoSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The cast relies on the response body being a CheckUserPhotoResultBean.
        CheckUserPhotoResultBean checkUserPhotoResultBean = (CheckUserPhotoResultBean)responseData.getBody();
        // Similarity is stored before the dialog so it reaches the next screen if the user
        // confirms.
        summitCasePeopleInfo.setSimilarity(checkUserPhotoResultBean.getSimilarity());
        showCheckUserPhotoResultDialog(checkUserPhotoResultBean);
    }

    @Override
    public void checkUserPhotoFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // Once the user acknowledges the error, the photo is cleared, forcing a retake.
        DialogUtils.showHintDialog(getThisActivity(), responseData.getMessage(), new Callback() {
            @Override
            public void execute(Object o) {
                clearArbitrateHandArbitratePicturePath();
            }
        });
    }

    private void showCheckUserPhotoResultDialog(CheckUserPhotoResultBean checkUserPhotoResultBean){
        // Shows the returned similarity followed by a percent sign.
        String message = "头像相似度参考值:" + checkUserPhotoResultBean.getSimilarity() + "%";
        // The first callback continues to the phone step and the second discards the photo so it
        // can be retaken.
        RecognitionHintDialog recognitionHintDialog = RecognitionHintDialog.start(message, new Callback() {
            @Override
            public void execute(Object o) {
                // The null check guards against proceeding without the participant info the next
                // screen needs.
                if(summitCasePeopleInfo == null){
                    ToastUtil.showLongToast("非法操作");
                }else{
                    gotoArbitratePhoneActivity();
                }
            }
        }, new Callback() {
            @Override
            public void execute(Object o) {
                clearArbitrateHandArbitratePicturePath();
            }
        });
        recognitionHintDialog.show(getSupportFragmentManager(), null);
    }

    private void clearArbitrateHandArbitratePicturePath() {
        mModel.clearArbitrateHandArbitratePicturePath();
        // The default drawable is set first because showHandArbitrate changes nothing when the
        // model returns no bitmap.
        ivTakePicture.setImageResource(R.drawable.icon_default_take_hand);
        showHandArbitrate();
    }

    private void gotoArbitratePhoneActivity(){
        // Hands on the same summitCasePeopleInfo, including whichever similarity was set above.
        ArbitratePhoneActivity.start(getContext(), summitCasePeopleInfo, false);
    }
}
