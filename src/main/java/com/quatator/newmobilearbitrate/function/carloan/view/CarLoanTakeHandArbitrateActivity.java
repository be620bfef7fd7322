/*
 * Captures, shows and uploads a photo of a handheld signed document for one case participant.
 * startActivity passes the CasePeopleDocInfo, and onCreate turns it into the did and applyId keys
 * that every model call uses. The take-photo button opens CameraActivity on the model's file path
 * for that did. onActivityResult compresses the photo and shows it again. The complete button
 * checks that the file exists, locks itself and asks the model to submit, and the presenter then
 * calls back with either the success or the failure method.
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

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.camera.CameraActivity;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.model.CarLoanTakeHandArbitratePhotoModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanTakeHandArbitratePresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

/**
 * 车贷获取手持签收清单拍照页面
 */

public class CarLoanTakeHandArbitrateActivity extends AppMVPBaseActivity<CarLoanTakeHandArbitratePresenter.View, CarLoanTakeHandArbitratePhotoModel> implements CarLoanTakeHandArbitratePresenter.View {

    /**
     * Request code passed to CameraActivity and matched again in onActivityResult.
     */
    private static final int TAKE_HAND_PHOTO_REQUEST_CODE = 0;
    private ImageView ivTakePicture;
    private Button btTakePhoto;
    private Button btComplete;
    private CasePeopleDocInfo respondentDocInfo;
    /**
     * String forms of the document's did and applyid; did selects the local photo file and both
     * are sent on submit.
     */
    private String did, applyId;

    /**
     * The extra key must match the one read in initIntentExtra.
     */
    public static void startActivity(Context context, CasePeopleDocInfo respondentDocInfo) {
        Intent intent = new Intent(context, CarLoanTakeHandArbitrateActivity.class);
        intent.putExtra("respondentDocInfo", respondentDocInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_hand_arbitrate_layout);
        // Order matters: the extras must be read before the title uses respondentDocInfo and
        // before listeners use did, and initView must assign ivTakePicture before
        // showHandArbitrate draws into it.
        initIntentExtra();
        initNavigation();
        initView();
        showHandArbitrate();
    }

    private void initIntentExtra() {
        respondentDocInfo = getIntent().getParcelableExtra("respondentDocInfo");
        did = "" + respondentDocInfo.getDid();
        applyId = "" + respondentDocInfo.getApplyid();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initNavigation() {
        getLeftButton().setVisibility(View.GONE);
        getNavigationBar().setCenterContainerFullWidth();
        setTitle(SummitCasePeopleInfo.getPersonTypeName(respondentDocInfo.getPersonType()) + "手持签收清单拍照");
    }

    private void initView() {
        ivTakePicture = findView(R.id.iv_take_picture);
        // Posting defers the sizing until after layout, so getHeight returns the measured height
        // rather than zero.
        ivTakePicture.post(new Runnable() {
            @Override
            public void run() {
                // 按 307:432 的比例设置图片尺寸
                int height = ivTakePicture.getHeight();
                // Width keeps the 307:432 ratio using integer division; e.g. at density 2 the
                // factors are 614 and 864, so a height of 864 gives a width of 614.
                int width = (height * ScreenUtils.dip2px(307)) / ScreenUtils.dip2px(432);
                int maxWidth = ScreenUtils.getScreenWidth();
                // A 64dp horizontal margin is reserved; if the ratio width would exceed the screen
                // width minus that margin, the width is clamped to it and the height is derived
                // from the width instead.
                if (width > maxWidth - ScreenUtils.dip2px(64)) {
                    // 宽度超出屏幕时按屏幕宽度重新计算高度
                    height = ((maxWidth - ScreenUtils.dip2px(64)) * ScreenUtils.dip2px(432)) / ScreenUtils.dip2px(307);
                    AutoSizeManager.get().resetSize(ivTakePicture, (maxWidth - ScreenUtils.dip2px(64)), height);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivTakePicture.getLayoutParams();
                    // Zero weight stops the LinearLayout from stretching the view back past the
                    // recomputed height.
                    lp.weight = 0;
                    ivTakePicture.setLayoutParams(lp);
                } else {
                    AutoSizeManager.get().resetSize(ivTakePicture, width, height);
                }
            }
        });
        ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the image opens the zoom viewer only when a photo file exists for this
                // did; otherwise the tap does nothing.
                if (checkArbitratePetitionExist(did)) {
                    seeHandArbitratePicturePhoto();
                }
            }
        });

        btTakePhoto = findView(R.id.bt_take_photo);
        btTakePhoto.setBackgroundResource(UIUtils.getButtonBgId());
        btTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoTakeHandArbitratePhoto();
            }
        });

        btComplete = findView(R.id.bt_complete);
        btComplete.setBackgroundResource(UIUtils.getButtonBgId());
        btComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkArbitratePetitionExist(did)) {
                    LoadingProgressDialog.show(getThisActivity(), false, "正在上传图片");
                    // The button stays disabled while the upload runs so it cannot be submitted
                    // twice; only the failure callback enables it again.
                    btComplete.setEnabled(false);
                    mModel.summitHandArbitrate(applyId, did);
                } else {
                    ToastUtil.showLongToast("所需照片文件不存在，请拍摄");
                }
            }
        });
    }

    private void seeHandArbitratePicturePhoto() {
        ArrayList<String> photoPath = new ArrayList<>();
        ArrayList<String> photoName = new ArrayList<>();
        // The zoom viewer takes parallel lists, here holding one path and its label.
        photoPath.add(mModel.getCarLoanHandArbitratePictureFilePath(did));
        photoName.add("手持文书照");
        ZoomImageActivity.startActivity(getThisActivity(), photoPath, photoName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera result is ignored; on success the file is compressed in place before
        // it is shown again.
        if (resultCode == RESULT_OK && requestCode == TAKE_HAND_PHOTO_REQUEST_CODE) {
            CameraActivity.compressImage(mModel.getCarLoanHandArbitratePictureFilePath(did));
            showHandArbitrate();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showHandArbitrate() {
        // When the model returns no bitmap, the image view keeps whatever it already shows.
        Bitmap photo = mModel.getHandArbitratePicture(did);
        if (photo != null) {
            ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakePicture.setImageBitmap(photo);
        }
    }

    @Override
    public void gotoCasePeopleList() {
        // 答辩人、 其他人
        CarLoanCasePeopleListActivity.startActivity(getThisActivity(), applyId);
    }

    @Override
    public void gotoTakeHandArbitratePhoto() {
        CameraActivity.startResultActivity(getThisActivity(), TAKE_HAND_PHOTO_REQUEST_CODE, mModel.getCarLoanHandArbitratePictureFilePath(did));
    }

    @Override
    public void summitHandArbitrateZipSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // Proposers go to the status page, and this step closes. Everyone else returns to the case
        // people list for this applyId.
        if (SummitCasePeopleInfo.isProposer(respondentDocInfo.getPersonType())) {
            // 申请人
            CarLoanSubmitStatusActivity.startActivity(getThisActivity());
            finish();
        } else {
            // This branch does not call finish, so this screen stays on the back stack beneath the
            // list.
            gotoCasePeopleList();
        }
    }

    @Override
    public void summitHandArbitrateZipFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // Enabling the button again lets the user retry after the server's message is shown.
        btComplete.setEnabled(true);
        ToastUtil.showLongToast(responseData.getMessage());
    }

    @Override
    public boolean checkArbitratePetitionExist(String did) {
        // Whether the photo exists is decided by the model from the file path for this did.
        return mModel.isExistHandArbitratePath(did);
    }

    @Override
    protected boolean disableKeyBack() {
        // Together with the hidden left navigation button, this means the user leaves the screen
        // only through the success callback.
        return true;
    }
}
