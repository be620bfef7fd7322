/*
 * Lets the user photograph the arbitration petition, view it enlarged, and move on to the
 * refund-protocol step only once the photo file exists. The model owns the photo's file path. The
 * camera screen writes to that path and reports back through onActivityResult with request code 0,
 * after which the file is compressed and shown again. After layout, the preview is resized to a
 * 312:441 width-to-height shape that fits the screen width less 64dp. The case info from the
 * Intent is passed on unchanged to the next screen.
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

import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.camera.CameraActivity;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.model.CarLoanTakeArbitratePetitionModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanTakeArbitratePetitionPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

/**
 * 拍摄仲裁申请书
 */
public class CarLoanTakeArbitratePetitionActivity extends AppMVPBaseActivity<CarLoanTakeArbitratePetitionPresenter.View, CarLoanTakeArbitratePetitionModel> implements CarLoanTakeArbitratePetitionPresenter.View {

    //拍摄仲裁申请书请求码
    private static final int TAKE_ARBITRATE_PETITION_REQUEST_CODE = 0;

    //案件信息
    private SummitCasePeopleInfo summitCasePeopleInfo;

    //拍摄仲裁申请书控件
    private ImageView ivTakePicture;

    //拍摄仲裁申请书按键
    private Button btTakePhoto;

    //下一步控件
    private Button btNext;

    /**
     * The extra key must match the one read in initIntentExtra.
     */
    public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo) {
        Intent intent = new Intent(context, CarLoanTakeArbitratePetitionActivity.class);
        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_arbitrate_petition_layout);
        this.initIntentExtra();
        this.initNavigation();
        this.initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initIntentExtra() {
        this.summitCasePeopleInfo = getIntent().getParcelableExtra("summitCasePeopleInfo");
    }

    /**
     * 初始化控件导航栏
     */

    private void initNavigation() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("仲裁申请书拍照");
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ivTakePicture = findView(R.id.iv_take_picture);
        // Posting defers the resize until after layout, when getHeight returns the measured height
        // instead of 0.
        ivTakePicture.post(new Runnable() {
            @Override
            public void run() {
                int height = ivTakePicture.getHeight();
                int width;
                // Gives the width for a 312:441 shape at the laid-out height, using integer math.
                // For example, at density 2, 624 * 882 / 882 gives a width of 624px for a height
                // of 882px.
                width = ScreenUtils.dip2px(312) * height / ScreenUtils.dip2px(441);
                int screenWidth = ScreenUtils.getScreenWidth();
                // When the width does not fit, the width is fixed at the screen width less 64dp
                // and the height is derived from it. For example, a 720px screen at density 2
                // gives 592px, so the height becomes 592 * 882 / 624, which is 836.
                if (width > screenWidth - ScreenUtils.dip2px(64)) {
                    height = (screenWidth - ScreenUtils.dip2px(64)) * ScreenUtils.dip2px(441) / ScreenUtils.dip2px(312);
                    AutoSizeManager.get().resetSize(ivTakePicture, screenWidth - ScreenUtils.dip2px(64), height);
                    LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) ivTakePicture.getLayoutParams();
                    // Zero weight stops LinearLayout from stretching the view past the computed
                    // height.
                    llp.weight = 0;
                    ivTakePicture.setLayoutParams(llp);
                } else {
                    AutoSizeManager.get().resetSize(ivTakePicture, width, height);
                }
            }
        });
        ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Shows a photo already saved at the model's path, for example when the screen is
        // reopened.
        this.showArbitratePetitionPhoto();
        ivTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the preview does nothing until a photo file exists.
                if (checkArbitratePetitionExist()){
                    seeArbitratePetitionPicturePhoto();
                }
            }
        });
        btTakePhoto = findView(R.id.bt_take_photo);
        btTakePhoto.setBackgroundResource(UIUtils.getButtonBgId());
        btTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTakeArbitratePetitionPhotoActivity();
            }
        });
        btNext = findView(R.id.bt_next);
        btNext.setBackgroundResource(UIUtils.getButtonBgId());
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTakeRefundProtocolActivity();
            }
        });

    }

    /**
     * 查看仲裁申请书照片
     */

    private void seeArbitratePetitionPicturePhoto() {
        // ZoomImageActivity takes parallel lists of paths and captions, here one entry each.
        ArrayList<String> photoPath = new ArrayList<>();
        photoPath.add(mModel.getCarLoanArbitratePetitionPicturePath());
        ArrayList<String> photoName =new  ArrayList<>();
        photoName.add("仲裁申请书");
        ZoomImageActivity.startActivity(getThisActivity(),photoPath,photoName);
    }


    /**
     * 拍摄结果返回
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or unrecognised results are ignored, and the superclass is still notified.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_ARBITRATE_PETITION_REQUEST_CODE:
                    // The captured file is compressed in place at the same path before it is read
                    // back for display.
                    CameraActivity.compressImage(mModel.getCarLoanArbitratePetitionPicturePath());
                    showArbitratePetitionPhoto();
                    break;
                default:
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showArbitratePetitionPhoto() {
        Bitmap bitmap = mModel.getCarLoanArbitratePetitionPhoto();
        // A null bitmap, as before the first photo, leaves the preview as it is.
        if (bitmap != null) {
            ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakePicture.setImageBitmap(bitmap);
        }
    }

    @Override
    public void gotoTakeArbitratePetitionPhotoActivity() {
        // The camera is given the model's path, so the photo lands where later existence checks
        // and previews look.
        CameraActivity.startResultActivity(getThisActivity(), TAKE_ARBITRATE_PETITION_REQUEST_CODE, mModel.getCarLoanArbitratePetitionPicturePath());
    }

    @Override
    public void gotoTakeRefundProtocolActivity() {
        // Blocks the next step with a toast until the petition photo file exists at the model's
        // path.
        boolean exist = checkArbitratePetitionExist();
        if(!exist) {
            ToastUtil.showLongToast("所需照片文件不存在，请拍摄");
        }
        else {
            CarLoanTakeRefundProtocolActivity.startActivity(getThisActivity(),summitCasePeopleInfo);
        }
    }

    @Override
    public boolean checkArbitratePetitionExist() {
        return  mModel.isExistArbitratePetitionPath();
    }


}
