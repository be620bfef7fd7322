/*
 * Captures a photo of the case person holding the signed documents and uploads it to finish the
 * confirmation. The CasePeopleDocInfo passed to startActivity supplies did, which keys the photo
 * file path in mModel, and applyId, which is sent with the upload. The Complete button starts
 * mModel.summitHandArbitrate only when that file exists, showing a loading dialog and disabling
 * itself. The result arrives at summitHandArbitrateZipSuccess or summitHandArbitrateZipFail, which
 * close the dialog and then either open the case people list or re-enable the button. The left
 * navigation button is hidden and disableKeyBack returns true, which leaves the help button,
 * upload, or the Android system as the ways out.
 */
package com.quatator.newmobilearbitrate.function.confirm.view;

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
import com.quatator.newmobilearbitrate.function.confirm.model.ConfirmTakeHandArbitratePhotoModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmTakeHandArbitratePresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

/**
 * 描述: 手持签收材料拍摄（确认）Activity
 */

public class ConfirmTakeHandArbitrateActivity extends AppMVPBaseActivity<ConfirmTakeHandArbitratePresenter.View, ConfirmTakeHandArbitratePhotoModel> implements ConfirmTakeHandArbitratePresenter.View {

    /**
     * Read in initIntentExtra; its person type picks the title, the hint text and the branch taken
     * after a successful upload.
     */
    private CasePeopleDocInfo respondentDocInfo;
    /**
     * String form of the document id; every photo path, load and existence check in this class is
     * keyed by it.
     */
    private String did;
    /**
     * String form of the application id, sent with the upload and passed to the case people list.
     */
    private String applyId;

    /*手持照片*/
    private static final int TAKE_HAND_PHOTO_REQUEST_CODE = 0;      //拍摄手持照片CODE

    /*拍摄手持照片照片布局*/
    private ImageView ivTakePicture;

    /*底部按钮*/
    private Button btTakePhoto, btComplete;

    /*提示*/
    private TextView tvHint;

    public static void startActivity(Context from, CasePeopleDocInfo respondentDocInfo) {
        Intent intent = new Intent(from, ConfirmTakeHandArbitrateActivity.class);
        intent.putExtra("respondentDocInfo", respondentDocInfo);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_hand_arbitrate_layout);

        initIntentExtra();
        initNavigation();
        initView();
        // Runs after initView because it writes to ivTakePicture; it shows any photo already
        // stored for this did.
        showHandArbitrate();
    }

    private void initIntentExtra() {
        respondentDocInfo = getIntent().getParcelableExtra("respondentDocInfo");
        // Concatenating with "" turns whatever getDid and getApplyid return into text; this
        // dereferences respondentDocInfo, so the extra must be present.
        did = respondentDocInfo.getDid() + "";
        applyId = respondentDocInfo.getApplyid() + "";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initNavigation() {
        // The back arrow is hidden, so the header offers only the help button.
        getLeftButton().setVisibility(View.GONE);

        getNavigationBar().setCenterContainerFullWidth();
        getRightButton().setImage(R.drawable.icon_help);
        getRightButton().setPadding(ScreenUtils.dip2px(15), 0, ScreenUtils.dip2px(15), 0);
        AutoSizeManager.get().resetMargin(getRightButton(), 0, 0, 0, 0);
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmTakeHandArbitrateHelpActivity.startActivity(getThisActivity());
            }
        });
        // The title is the display name for the person type, followed by the fixed suffix.
        setTitle(SummitCasePeopleInfo.getConfirmPersonTypeName(respondentDocInfo.getPersonType()) + "手持签收材料拍照");
    }

    private void initView() {
        //图片
        ivTakePicture = findView(R.id.iv_take_picture);
        // Placeholder example image, shown until showHandArbitrate finds a stored photo.
        ivTakePicture.setImageDrawable(getResources().getDrawable(R.drawable.icon_hand_two_photo));
        ivTakePicture.post(new Runnable() {
            @Override
            public void run() {
                int imageHeight = ivTakePicture.getHeight();
                // Same sizing as the declaration screen, but with a 307:432 ratio; the width is
                // capped at the screen width minus 64dp.
                int imgaeWidth = imageHeight * ScreenUtils.dip2px(307) / ScreenUtils.dip2px(432);
                int screenWidth = ScreenUtils.getScreenWidth();

                if (imgaeWidth > (screenWidth - ScreenUtils.dip2px(64))) {
                    imgaeWidth = (screenWidth - ScreenUtils.dip2px(64));
                    imageHeight = imgaeWidth * ScreenUtils.dip2px(432) / ScreenUtils.dip2px(307);

                    AutoSizeManager.get().resetSize(ivTakePicture, imgaeWidth, imageHeight);

                    LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) ivTakePicture.getLayoutParams();
                    textParams.weight = 0;
                    ivTakePicture.setLayoutParams(textParams);
                } else {
                    AutoSizeManager.get().resetSize(ivTakePicture, imgaeWidth, imageHeight);
                }
            }
        });
        ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the zoom view only when the photo file for did exists.
                if (checkArbitratePetitionExist(did)) {
                    seeHandArbitratePicturePhoto();
                }
            }
        });

        tvHint = findView(R.id.tv_hint);
        // Person types "02" and "05" are asked to hold the declaration and the receipt list; any
        // other type, including null, is asked for the declaration and the compensation schedule.
        if ("02".equals(respondentDocInfo.getPersonType()) || "05".equals(respondentDocInfo.getPersonType())) {
            tvHint.setText("手持仲裁程序声明书和签收清单");
        } else {
            tvHint.setText("手持仲裁程序声明书和赔偿明细表");
        }

        //拍照按钮
        btTakePhoto = findView(R.id.bt_take_photo);
        btTakePhoto.setBackgroundResource(UIUtils.getButtonBgId());
        btTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTakeHandArbitratePhoto();
            }
        });

        btComplete = findView(R.id.bt_complete);
        btComplete.setBackgroundResource(UIUtils.getButtonBgId());
        btComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isExistHandArbitratePath = checkArbitratePetitionExist(did);
                if (isExistHandArbitratePath) {
                    LoadingProgressDialog.show(getThisActivity(), false, "正在上传图片");
                    // The button stays disabled while the upload runs, which blocks repeat
                    // submissions; only the failure callback enables it again.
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

        photoPath.add(mModel.getConfirmHandArbitratePictureFilePath(did));
        photoName.add("手持文书照");

        ZoomImageActivity.startActivity(getThisActivity(), photoPath, photoName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for this request code compresses the file for did in place and
        // refreshes the preview.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_HAND_PHOTO_REQUEST_CODE) {
                CameraActivity.compressImage(mModel.getConfirmHandArbitratePictureFilePath(did));
                showHandArbitrate();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showHandArbitrate() {
        Bitmap bitmap = mModel.getHandArbitratePicture(did);
        if (bitmap != null) {
            ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakePicture.setImageBitmap(bitmap);
        }
    }

    @Override
    public void gotoCasePeopleList() {
        ConfirmCasePeopleListActivity.startActivity(getThisActivity(), applyId);
    }

    @Override
    public void gotoTakeHandArbitratePhoto() {
        // The camera writes to the did-keyed path that onActivityResult and showHandArbitrate read
        // afterwards.
        CameraActivity.startResultActivity(getThisActivity(), TAKE_HAND_PHOTO_REQUEST_CODE, mModel.getConfirmHandArbitratePictureFilePath(did));
    }

    /**
     * Both branches open ConfirmCasePeopleListActivity: proposers pass getApplyid() as returned,
     * and others pass the stored applyId string. The button stays disabled on success.
     */
    @Override
    public void summitHandArbitrateZipSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());

        if (SummitCasePeopleInfo.isProposer(respondentDocInfo.getPersonType())) {
            ConfirmCasePeopleListActivity.startActivity(getThisActivity(), respondentDocInfo.getApplyid());
        } else {
            gotoCasePeopleList();
        }
    }

    /**
     * Enables the button again so the user can retry, and shows the server message from the
     * response.
     */
    @Override
    public void summitHandArbitrateZipFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        btComplete.setEnabled(true);

        ToastUtil.showLongToast(responseData.getMessage());
    }

    @Override
    public boolean checkArbitratePetitionExist(String did) {
        return mModel.isExistHandArbitratePath(did);
    }

    /**
     * Returning true from this base-activity hook goes with the hidden back arrow, so the user
     * leaves through upload or help.
     */
    @Override
    protected boolean disableKeyBack() {
        return true;
    }
}
