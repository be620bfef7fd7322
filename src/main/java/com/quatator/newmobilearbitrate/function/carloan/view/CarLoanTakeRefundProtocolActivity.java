/*
 * Photographs the repayment agreement, shows it, and then sends the user to the agreement-page
 * screen or the ID card screen. The layout is one shared with the arbitration petition screen, so
 * the hint text is set here. Unlike the agreement-page screen, the model's path and bitmap calls
 * take no argument. summitCasePeopleInfo is used only to choose the next screen and is forwarded
 * to it. The flow is to take the photo through CameraActivity, compress and redisplay it in
 * onActivityResult, and proceed only once the file exists.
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

import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.camera.CameraActivity;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.model.CarLoanTakeRefundProtocolModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanTakeRefundProtocolPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

/**
 * 还款协议书拍照
 */
public class CarLoanTakeRefundProtocolActivity extends AppMVPBaseActivity<CarLoanTakeRefundProtocolPresenter.View, CarLoanTakeRefundProtocolModel> implements CarLoanTakeRefundProtocolPresenter.View {

    /**
     * The only request code here, checked in onActivityResult.
     */
    private static final int TAKE_REFUND_PROTOCOL_REQUEST_CODE = 0;

    private Button btTakePhoto;
    private Button btNext;
    /**
     * Read from the intent; used only for choosing and launching the next screen.
     */
    private SummitCasePeopleInfo summitCasePeopleInfo;
    private ImageView ivTakePicture;

    /**
     * 启动当前Activity
     *
     * @param context
     */
    public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo) {
        Intent intent = new Intent(context, CarLoanTakeRefundProtocolActivity.class);
        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_arbitrate_petition_layout);
        initIntentExtra();
        initNavigation();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 数据初始化
     */
    private void initIntentExtra() {
        summitCasePeopleInfo = getIntent().getParcelableExtra("summitCasePeopleInfo");
    }

    /**
     * 初始化标题栏
     */
    private void initNavigation() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("还款协议书拍照");
    }

    @Override
    public void gotoTakeIDCardActivity() {
        // Proceeding requires the repayment agreement file; otherwise a toast is shown and nothing
        // else happens.
        boolean result = checkRefundProtocolExist();
        if (!result) {
            ToastUtil.showLongToast("所需照片文件不存在，请拍摄");
        } else {
            //已选择认证用户时进入协议书拍照页面，否则进入身份证拍照页面
            if (summitCasePeopleInfo.isSelectAuthenticationUser()) {
                CarLoanTakeProtocolBookActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
            } else {
                CarLoanTakeIDCardActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
            }
        }
    }


    /**
     * 初始化页面UI
     */
    private void initView() {
        TextView tvHint = findView(R.id.tv_hint);
        // The layout is shared, so the hint is set here to name the document being shot.
        tvHint.setText("还款协议书");
        ivTakePicture = findView(R.id.iv_take_picture);
        // After layout, the width is height × 312/441. If that exceeds the screen width minus a
        // 64dp margin, the width is capped there and the height is recomputed by the inverse
        // ratio. For example, with height 1400, screen 1080 and dip2px values 624, 882 and 128,
        // the width is 624 × 1400 / 882 = 990, above 952, so the height becomes 952 × 882 / 624 =
        // 1345.
        ivTakePicture.post(new Runnable() {
            @Override
            public void run() {
                int height = ivTakePicture.getHeight();
                int width = ScreenUtils.dip2px(312f) * height / ScreenUtils.dip2px(441f);
                int screenWidth = ScreenUtils.getScreenWidth();
                if (width > screenWidth - ScreenUtils.dip2px(64f)) {
                    height = (screenWidth - ScreenUtils.dip2px(64f)) * ScreenUtils.dip2px(441f) / ScreenUtils.dip2px(312f);
                    AutoSizeManager.get().resetSize(ivTakePicture, screenWidth - ScreenUtils.dip2px(64f), height);
                    LinearLayout.LayoutParams tempParams = (LinearLayout.LayoutParams) ivTakePicture.getLayoutParams();
                    // Clearing the weight stops the parent LinearLayout from stretching the view
                    // past the height just computed.
                    tempParams.weight = 0F;
                    ivTakePicture.setLayoutParams(tempParams);
                } else {
                    // The ratio-based width fits, so the measured height is kept as is.
                    AutoSizeManager.get().resetSize(ivTakePicture, width, height);
                }
            }
        });

        ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);

        //初始化的时候显示图片
        showRefundProtocolPhoto();
        ivTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zoom opens only if the photo file exists.
                boolean result = checkRefundProtocolExist();
                if (result) {
                    seeRefundProtocolPicturePhoto();
                }
            }
        });

        btTakePhoto = findView(R.id.bt_take_photo);
        btTakePhoto.setBackgroundResource(UIUtils.getButtonBgId());
        btTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTakeRefundProtocolPhotoActivity();
            }
        });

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
     * 查看还款协议
     */
    private void seeRefundProtocolPicturePhoto() {
        ArrayList<String> photoPath = new ArrayList<>();
        photoPath.add(mModel.getCarLoanRefundProtocolPicturePath());
        ArrayList<String> photoName = new ArrayList<>();
        photoName.add("还款协议书");
        ZoomImageActivity.startActivity(getThisActivity(), photoPath, photoName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_REFUND_PROTOCOL_REQUEST_CODE) {
                CameraActivity.compressImage(mModel.getCarLoanRefundProtocolPicturePath());
                showRefundProtocolPhoto();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showRefundProtocolPhoto() {
        // A null bitmap, for example when no file has been taken yet, leaves the current preview
        // unchanged.
        Bitmap bitmap = mModel.getRefundProtocolPhoto();
        if (bitmap != null) {
            ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakePicture.setImageBitmap(bitmap);
        }
    }

    @Override
    public void gotoTakeRefundProtocolPhotoActivity() {
        // The camera writes to the same model path that onActivityResult compresses and
        // showRefundProtocolPhoto reads.
        CameraActivity.startResultActivity(getThisActivity(), TAKE_REFUND_PROTOCOL_REQUEST_CODE, mModel.getCarLoanRefundProtocolPicturePath());
    }

    @Override
    public boolean checkRefundProtocolExist() {
        return mModel.isExistRefundProtocolPath();
    }
}
