/*
 * Lets the user photograph one paper document, preview it and continue to the refund-protocol
 * step. The image file path lives in the model. The camera is started with that path, and the
 * result handler compresses the same file and reloads it through the model. Both the preview tap
 * and the Next button first ask the model whether the file exists. The SummitCasePeopleInfo
 * received through the intent is not read here but is forwarded unchanged to
 * AffirmTakeRefundProtocolActivity.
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

import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.camera.CameraActivity;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.model.AffirmTakeArbitratePetitionModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmTakeArbitratePetitionPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

public class AffirmTakeArbitratePetitionActivity extends AppMVPBaseActivity<AffirmTakeArbitratePetitionPresenter.View, AffirmTakeArbitratePetitionModel> implements AffirmTakeArbitratePetitionPresenter.View {

    /**
     * 仲裁申请书拍摄界面
     * @param context
     */
    public static void startActivity(Context context,SummitCasePeopleInfo summitCasePeopleInfo){
        Intent intent = new Intent(context, AffirmTakeArbitratePetitionActivity.class);
        // The key must match the one read in initIntentExtra; the object travels as a Parcelable.
        intent.putExtra("summitCasePeopleInfo",summitCasePeopleInfo);
        context.startActivity(intent);
    }

    private SummitCasePeopleInfo summitCasePeopleInfo;

    private ImageView ivTakePicture;
    private Button btTakePhoto;
    private Button btNext;

    /**
     * Only one camera request is issued from this screen, so this value just has to match the
     * check in onActivityResult.
     */
    private static final int TAKE_ARBITRATE_PETITION_REQUEST_CODE = 0;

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
     * 初始化Intent传值
     */
    private void initIntentExtra(){
        // Only forwarded to the next step, never dereferenced here, so a missing extra does not
        // stop this screen from working.
        summitCasePeopleInfo = getIntent().getParcelableExtra("summitCasePeopleInfo");
    }

    /**
     * 初始化导航栏
     */
    private void initNavigation(){
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("仲裁申请书拍照");
    }
    private void initView(){
        ivTakePicture = findView(R.id.iv_take_picture);
        // Posting defers the sizing until after the first layout pass, when getHeight returns the
        // height the layout gave the view; run directly in onCreate it would be zero.
        ivTakePicture.post(new Runnable() {
            @Override
            public void run() {
                //原始为312*441
                int imageHeight = ivTakePicture.getHeight();
                // Width follows a 312:441 aspect from the laid-out height; at density 2 a height
                // of 882 px gives 882*624/882 = 624 px.
                int imageWidth = imageHeight * ScreenUtils.dip2px(312) / ScreenUtils.dip2px(441);
                int screenWidth = ScreenUtils.getScreenWidth();
                //大于屏幕宽
                if(imageWidth > screenWidth - ScreenUtils.dip2px(64)){
                    imageWidth = (screenWidth - ScreenUtils.dip2px(64));
                    imageHeight = imageWidth * ScreenUtils.dip2px(441) / ScreenUtils.dip2px(312);
                    AutoSizeManager.get().resetSize(ivTakePicture, screenWidth - ScreenUtils.dip2px(64), imageHeight);
                    // The cast needs the parent to be a LinearLayout; zeroing the weight stops a
                    // weighted height from overriding the fixed height just set.
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)ivTakePicture.getLayoutParams();
                    linearParams.weight = 0;
                    ivTakePicture.setLayoutParams(linearParams);
                }else{
                    AutoSizeManager.get().resetSize(ivTakePicture, imageWidth, imageHeight);
                }
            }
        });
        ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // On entry, shows a photo already saved at the model's path, if there is one.
        showArbitratePetitionPhoto();

        //查看
        ivTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkArbitratePetitionExist()) {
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

    private void seeArbitratePetitionPicturePhoto(){
        ArrayList<String> picturePaths = new ArrayList<>();
        // The viewer opens the model's path, the same path the camera was given.
        picturePaths.add(mModel.getAffirmArbitratePetitionPicturePath());
        ArrayList<String> photoNames = new ArrayList<>();
        photoNames.add("仲裁申请书");
        ZoomImageActivity.startActivity(getThisActivity(),picturePaths,photoNames);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed captures leave the existing file and preview untouched; compression
        // runs on the file before it is decoded again for display.
        if (resultCode ==  RESULT_OK) {
            if (requestCode == TAKE_ARBITRATE_PETITION_REQUEST_CODE) {
                CameraActivity.compressImage(mModel.getAffirmArbitratePetitionPicturePath());
                showArbitratePetitionPhoto();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示仲裁申请书照片
     */
    @Override
    public void showArbitratePetitionPhoto() {
        Bitmap bitmap = mModel.getArbitratePetitionPhoto();
        // A null bitmap, for example when no photo exists yet, keeps whatever the view already
        // shows.
        if(bitmap!=null){
            ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakePicture.setImageBitmap(bitmap);
        }
    }

    /**
     * 跳转到拍照界面
     */
    @Override
    public void gotoTakeArbitratePetitionPhotoActivity() {
        CameraActivity.startResultActivity(getThisActivity(),TAKE_ARBITRATE_PETITION_REQUEST_CODE, mModel.getAffirmArbitratePetitionPicturePath());
    }
    /**
     * 跳转到退款协议
     */
    @Override
    public void gotoTakeRefundProtocolActivity() {
        boolean check = checkArbitratePetitionExist();
        // Existence is checked at click time, so a file removed after capture is caught here.
        if(!check){
            ToastUtil.showLongToast("所需照片文件不存在，请拍摄");
        }else {
            // This screen is not finished, so back from the next step returns here.
            AffirmTakeRefundProtocolActivity.startActivity(getThisActivity(),summitCasePeopleInfo);
        }
    }

    @Override
    public boolean checkArbitratePetitionExist() {
        return mModel.isExistArbitratePetitionPath();
    }
}
