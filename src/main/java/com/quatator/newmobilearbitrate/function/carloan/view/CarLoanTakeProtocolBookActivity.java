/*
 * Photographs both pages of the online arbitration agreement for the case person passed in the
 * launching intent, shows them, and moves on to the personal photo screen once both files exist.
 * The person info is read from the intent before any view setup, because every model path and
 * bitmap call takes it. Each take button opens CameraActivity with a request code and a target
 * path from the model. onActivityResult compresses the file at that same path and reloads the
 * preview. Tapping a preview opens ZoomImageActivity only when its file exists, and the next
 * button requires both files.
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

import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.camera.CameraActivity;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.model.CarLoanTakeProtocolBookModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanTakeProtocolBookPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

public class CarLoanTakeProtocolBookActivity extends AppMVPBaseActivity<CarLoanTakeProtocolBookPresenter.View, CarLoanTakeProtocolBookModel> implements CarLoanTakeProtocolBookPresenter.View {

    /**
     * The two request codes tell onActivityResult which page was shot, so they must stay distinct.
     */
    private static final int TAKE_PROTOCOL_BOOK_ONE_REQUEST_CODE = 0;
    private static final int TAKE_PROTOCOL_BOOK_TWO_REQUEST_CODE = 1;

    /**
     * Filled from the intent extra in initIntentExtra and passed to every model lookup, so each
     * page's path is tied to this case person.
     */
    private SummitCasePeopleInfo summitCasePeopleInfo;
    //协议书一拍照按钮
    private Button btTakeIdCardFrontPicture;
    //协议书二拍照按钮
    private Button btTakeIdCardBackPicture;
    //下一步按钮
    private Button btNext;
    //协议书一图片展示View
    private ImageView ivTakeProtocolOnePicture;
    //协议书二图片展示View
    private ImageView ivTakeProtocolTwoPicture;

    /**
     * 启动当前Activity
     *
     * @param context
     */
    public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo) {
        Intent intent = new Intent(context, CarLoanTakeProtocolBookActivity.class);
        // The extra key must match the one read in initIntentExtra, or the screen starts with no
        // person info.
        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_protocol_book_layout);
        // Must run before initView, which already loads saved photos through the model using
        // summitCasePeopleInfo.
        initIntentExtra();
        initNavigation();
        initView();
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
        setTitle("网上仲裁协议书拍照");
    }

    private void initView() {
        btNext = findView(R.id.bt_next);
        btNext.setBackgroundResource(UIUtils.getButtonBgId());

        ivTakeProtocolOnePicture = findView(R.id.iv_take_protocol_one_picture);
        ivTakeProtocolTwoPicture = findView(R.id.iv_take_protocol_two_picture);

        // Posting defers the sizing until after layout, when getHeight returns the measured height
        // rather than 0. The width is height × 312/442.5, keeping a portrait page ratio; for
        // example, a 885 px high view with dip2px values 624 and 885 gets width 624 × 885 / 885 =
        // 624. Multiplying before dividing keeps integer precision.
        ivTakeProtocolOnePicture.post(new Runnable() {
            @Override
            public void run() {
                int height = ivTakeProtocolOnePicture.getHeight();
                int width = ScreenUtils.dip2px(312f) * height / ScreenUtils.dip2px(442.5f);
                AutoSizeManager.get().resetSize(ivTakeProtocolOnePicture, width, height);
            }
        });

        // Same post-layout sizing as page one, so both previews share the same aspect ratio.
        ivTakeProtocolTwoPicture.post(new Runnable() {
            @Override
            public void run() {
                int height = ivTakeProtocolTwoPicture.getHeight();
                int width = ScreenUtils.dip2px(312f) * height / ScreenUtils.dip2px(442.5f);
                AutoSizeManager.get().resetSize(ivTakeProtocolTwoPicture, width, height);
            }
        });

        ivTakeProtocolOnePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivTakeProtocolTwoPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);

        //初始化的时候显示图片
        showProtocolBookOnePhoto();
        showProtocolBookTwoPhoto();

        btTakeIdCardFrontPicture = findView(R.id.bt_take_protocol_one_photo);
        btTakeIdCardFrontPicture.setBackgroundResource(UIUtils.getButtonBgId());
        btTakeIdCardFrontPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTakeProtocolBookOneActivity();
            }
        });

        btTakeIdCardBackPicture = findView(R.id.bt_take_protocol_two_photo);
        btTakeIdCardBackPicture.setBackgroundResource(UIUtils.getButtonBgId());
        btTakeIdCardBackPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTakeProtocolBookTwoActivity();
            }
        });
        ivTakeProtocolOnePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zoom opens only when a page-one file exists, so tapping an empty placeholder
                // does nothing.
                boolean result = mModel.isExistProtocolBookOnePicturePath(summitCasePeopleInfo);
                if (result) {
                    seeProtocolBookOnePhoto();
                }
            }
        });
        ivTakeProtocolTwoPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean result = mModel.isExistProtocolBookTwoPicturePath(summitCasePeopleInfo);
                if (result) {
                    seeProtocolBookeTwoPhoto();
                }
            }
        });
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite its name, this only checks the local photo files and then navigates.
                getIDCardFromNet();
            }
        });
    }

    /**
     * 查看网上仲裁协议书一的图片
     */
    private void seeProtocolBookOnePhoto() {
        // ZoomImageActivity takes parallel path and title lists, and each list here has one entry.
        ArrayList<String> photoPath = new ArrayList<>();
        ArrayList<String> photoName = new ArrayList<>();
        photoPath.add(mModel.getCarLoanProtocolBookOnePicturePath(summitCasePeopleInfo));
        photoName.add("网上仲裁协议书01");
        ZoomImageActivity.startActivity(getThisActivity(), photoPath, photoName);
    }

    /**
     * 查看网上仲裁协议书二的图片
     */
    private void seeProtocolBookeTwoPhoto() {
        ArrayList<String> photoPath = new ArrayList<>();
        ArrayList<String> photoName = new ArrayList<>();
        photoPath.add(mModel.getCarLoanProtocolBookTwoPicturePath(summitCasePeopleInfo));
        photoName.add("网上仲裁协议书02");
        ZoomImageActivity.startActivity(getThisActivity(), photoPath, photoName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera leaves the file and preview untouched. On success the file is
        // compressed in place before it is decoded, so the preview shows the compressed image.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PROTOCOL_BOOK_ONE_REQUEST_CODE) {
                // The path must be the same one handed to CameraActivity in
                // gotoTakeProtocolBookOneActivity, since the camera wrote there.
                CameraActivity.compressImage(mModel.getCarLoanProtocolBookOnePicturePath(summitCasePeopleInfo));
                showProtocolBookOnePhoto();
            } else if (requestCode == TAKE_PROTOCOL_BOOK_TWO_REQUEST_CODE) {
                CameraActivity.compressImage(mModel.getCarLoanProtocolBookTwoPicturePath(summitCasePeopleInfo));
                showProtocolBookTwoPhoto();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showProtocolBookOnePhoto() {
        Bitmap bitmap = mModel.getCarLoanProtocolBookOnePicture(summitCasePeopleInfo);
        if (bitmap != null) {
            ivTakeProtocolOnePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakeProtocolOnePicture.setImageBitmap(bitmap);
        }
    }

    @Override
    public void showProtocolBookTwoPhoto() {
        Bitmap bitmap = mModel.getCarLoanProtocolBookTwoPicture(summitCasePeopleInfo);
        if (bitmap != null) {
            ivTakeProtocolTwoPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakeProtocolTwoPicture.setImageBitmap(bitmap);
        }
    }


    @Override
    public void gotoTakeProtocolBookOneActivity() {
        // The camera writes to the model's page-one path, which onActivityResult and the preview
        // read back.
        CameraActivity.startResultActivity(getThisActivity(), TAKE_PROTOCOL_BOOK_ONE_REQUEST_CODE, mModel.getCarLoanProtocolBookOnePicturePath(summitCasePeopleInfo));
    }

    @Override
    public void gotoTakeProtocolBookTwoActivity() {
        CameraActivity.startResultActivity(getThisActivity(), TAKE_PROTOCOL_BOOK_TWO_REQUEST_CODE, mModel.getCarLoanProtocolBookTwoPicturePath(summitCasePeopleInfo));
    }

    @Override
    public boolean checkPictureExist() {
        boolean existIDCardFrontPicturePath = mModel.isExistProtocolBookOnePicturePath(summitCasePeopleInfo);
        boolean existIDCardBackPicturePath = mModel.isExistProtocolBookTwoPicturePath(summitCasePeopleInfo);
        // Returns true only when both page files exist; if either is missing the next step is
        // blocked.
        return existIDCardFrontPicturePath && existIDCardBackPicturePath;
    }

    @Override
    public void gotoTakeUserPhotoActivity() {
        CarLoanTakeUserPhotoActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
    }

    /**
     * 检查协议书照片是否都已拍摄，是则进入下一步
     */
    public void getIDCardFromNet() {
        boolean b = checkPictureExist();
        if (!b) {
            // Shown when either page is missing; the user stays on this screen.
            ToastUtil.showLongToast("所需照片文件不存在，请拍摄");
        } else {
            //进入本人照片拍摄页面
            gotoTakeUserPhotoActivity();
        }
    }
}
