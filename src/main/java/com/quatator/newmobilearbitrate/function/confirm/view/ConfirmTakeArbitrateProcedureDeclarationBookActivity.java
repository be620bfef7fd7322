/*
 * Lets the user photograph the arbitration procedure declaration, preview it, enlarge it, and
 * continue to ID card capture only once the photo file exists. The SummitCasePeopleInfo passed to
 * startActivity is read from the intent and handed unchanged to ConfirmTakeIDCardActivity. mModel
 * supplies the one file path used by every step. The camera writes to that path, onActivityResult
 * compresses the file there, and the existence check and zoom view read from it.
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

import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.camera.CameraActivity;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.confirm.model.ConfirmTakeArbitrateProcedureDeclarationBookProtocolModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmTakeArbitrateProcedureDeclarationBookPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

/**
 * 描述: 仲裁程序声明书拍摄Activity
 *
 */

public class ConfirmTakeArbitrateProcedureDeclarationBookActivity extends AppMVPBaseActivity<ConfirmTakeArbitrateProcedureDeclarationBookPresenter.View, ConfirmTakeArbitrateProcedureDeclarationBookProtocolModel> implements ConfirmTakeArbitrateProcedureDeclarationBookPresenter.View {

    /*拍摄仲裁程序声明书照片*/
    private static final int TAKE_ARBITRATE_PROCEDURE_DECLARATION_BOOK_CODE = 0;

    /**
     * Read from the intent extra and only forwarded to the next screen; this activity never reads
     * its contents.
     */
    private SummitCasePeopleInfo summitCasePeopleInfo;

    /*拍摄仲裁程序声明书照片布局*/
    private ImageView ivTakePicture;

    /*底部按钮*/
    private Button btTakePhoto, btNext;

    /**
     * The extra key "summitCasePeopleInfo" must match the key read in initIntentExtra, or the
     * field ends up null.
     */
    public static void startActivity(Context from, SummitCasePeopleInfo summitCasePeopleInfo) {
        Intent intent = new Intent(from, ConfirmTakeArbitrateProcedureDeclarationBookActivity.class);
        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findView call there looks up views
        // in it.
        setContentView(R.layout.activity_take_arbitrate_petition_layout);

        initIntentExtra();
        initNavigation();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initIntentExtra() {
        summitCasePeopleInfo = getIntent().getParcelableExtra("summitCasePeopleInfo");
    }

    private void initNavigation() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getNavigationBar().setCenterContainerFullWidth();
        setTitle("仲裁程序声明书拍照");
    }

    /**
     * Run by the Next button: a missing photo file only shows a toast and keeps the user here, so
     * the ID card step is reached only with an existing file.
     */
    @Override
    public void gotoTakeIDCardActivity() {
        boolean isExistArbitrateProcedureDeclarationBook = checkArbitrateProcedureDeclarationBookExist();
        if (!isExistArbitrateProcedureDeclarationBook) {
            ToastUtil.showLongToast("所需照片文件不存在，请拍摄");
        } else {
            ConfirmTakeIDCardActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
        }
    }

    private void initView() {
        ((TextView) findView(R.id.tv_hint)).setText("仲裁程序声明书");

        //图片
        ivTakePicture = findView(R.id.iv_take_picture);
        // Deferred with post so the measurement runs after layout; before that getHeight returns 0
        // and the computed width would be 0.
        ivTakePicture.post(new Runnable() {
            @Override
            public void run() {
                int imageHeight = ivTakePicture.getHeight();
                // Derives the width from the measured height at a 312:441 ratio, multiplying
                // before dividing to limit integer truncation; e.g. at density 2 a height of 882
                // gives 882 * 624 / 882 = 624.
                int imgaeWidth = imageHeight * ScreenUtils.dip2px(312) / ScreenUtils.dip2px(441);
                int screenWidth = ScreenUtils.getScreenWidth();

                // Caps the width at the screen width minus 64dp and recomputes the height from the
                // same ratio; e.g. a 1080px screen at density 2 allows at most 1080 - 128 = 952.
                if (imgaeWidth > (screenWidth - ScreenUtils.dip2px(64))) {
                    imgaeWidth = (screenWidth - ScreenUtils.dip2px(64));
                    imageHeight = imgaeWidth * ScreenUtils.dip2px(441) / ScreenUtils.dip2px(312);

                    AutoSizeManager.get().resetSize(ivTakePicture, imgaeWidth, imageHeight);

                    LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) ivTakePicture.getLayoutParams();
                    // Weight 0 stops the LinearLayout from stretching the image past the height
                    // that was just fixed.
                    textParams.weight = 0;
                    ivTakePicture.setLayoutParams(textParams);
                } else {
                    AutoSizeManager.get().resetSize(ivTakePicture, imgaeWidth, imageHeight);
                }
            }
        });

        ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Shows a photo left from an earlier capture, if the model can load one.
        showArbitrateProcedureDeclarationBookPhoto();
        ivTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image does nothing until a photo file exists.
                boolean isExistPhoto = checkArbitrateProcedureDeclarationBookExist();
                if (isExistPhoto) {
                    seeArbitrateProcedureDeclarationBookPicturePhoto();
                }
            }
        });

        //拍照按钮
        btTakePhoto = findView(R.id.bt_take_photo);
        btTakePhoto.setBackgroundResource(UIUtils.getButtonBgId());
        btTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTakeArbitrateProcedureDeclarationBookPhotoActivity();
            }
        });

        //下一步按钮
        btNext = findView(R.id.bt_next);
        btNext.setBackgroundResource(UIUtils.getButtonBgId());
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTakeIDCardActivity();
            }
        });
    }

    /**
     * Builds one-element path and name lists, which ZoomImageActivity receives as parallel lists.
     */
    private void seeArbitrateProcedureDeclarationBookPicturePhoto() {
        ArrayList<String> photoPath = new ArrayList<>();
        photoPath.add(mModel.getConfirmArbitrateProcedureDeclarationBookPicturePath());

        ArrayList<String> photoName = new ArrayList<>();
        photoName.add("仲裁程序声明书");
        ZoomImageActivity.startActivity(getThisActivity(), photoPath, photoName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture with this screen's request code triggers in-place compression
        // and a redisplay; a cancelled camera leaves the file and the view unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_ARBITRATE_PROCEDURE_DECLARATION_BOOK_CODE) {
                CameraActivity.compressImage(mModel.getConfirmArbitrateProcedureDeclarationBookPicturePath());
                showArbitrateProcedureDeclarationBookPhoto();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showArbitrateProcedureDeclarationBookPhoto() {
        Bitmap bitmap = mModel.getArbitrateProcedureDeclarationBookPhoto();
        // A null bitmap, for example when no file exists yet, leaves the current image in place.
        if (bitmap != null) {
            ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakePicture.setImageBitmap(bitmap);
        }
    }

    @Override
    public void gotoTakeArbitrateProcedureDeclarationBookPhotoActivity() {
        // The camera is given the same model path that onActivityResult compresses and
        // showArbitrateProcedureDeclarationBookPhoto reads back.
        CameraActivity.startResultActivity(getThisActivity(), TAKE_ARBITRATE_PROCEDURE_DECLARATION_BOOK_CODE, mModel.getConfirmArbitrateProcedureDeclarationBookPicturePath());
    }

    @Override
    public boolean checkArbitrateProcedureDeclarationBookExist() {
        return mModel.isExistArbitrateProcedureDeclarationBookPath();
    }
}
