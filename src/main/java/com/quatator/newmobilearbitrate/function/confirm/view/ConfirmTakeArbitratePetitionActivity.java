/*
 * Captures the arbitration petition photo for a case-people record. The image area is sized to a
 * 312:441 portrait shape and shows any photo the model already holds. The camera is opened for a
 * result, writing to the model's petition path. On success the file is compressed in place and
 * shown again. Tapping the image opens a zoom view only when the file exists. The next button
 * passes the record on to the refund protocol step only if the photo file exists, and otherwise
 * shows a toast.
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

import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.camera.CameraActivity;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.confirm.model.ConfirmTakeArbitratePetitionModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmTakeArbitratePetitionPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

public class ConfirmTakeArbitratePetitionActivity extends AppMVPBaseActivity<ConfirmTakeArbitratePetitionPresenter.View, ConfirmTakeArbitratePetitionModel> implements ConfirmTakeArbitratePetitionPresenter.View {


    /**
     * Request code that onActivityResult matches to recognise the camera result for the petition
     * photo.
     */
    private static final int TAKE_ARBITRATE_PETITION_REQUEST_CODE = 0;
    private ImageView ivTakePicture;
    private Button btTakePhoto;

    private SummitCasePeopleInfo summitCasePeopleInfo;


    private Button btNext;

    public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo){
        Intent intent = new Intent(context, ConfirmTakeArbitratePetitionActivity.class);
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
        setTitle("仲裁申请书拍照");
    }


    private void initView(){
        ivTakePicture = findView(R.id.iv_take_picture);
        // Posted so that it runs after layout, when getHeight returns the measured height rather
        // than zero.
        ivTakePicture.post(new Runnable() {
            @Override
            public void run() {
                int volumnHeight = ivTakePicture.getHeight();
                // Takes the available height and derives a width in the 312:441 ratio. For
                // example, if dip2px doubles values, a height of 882 px gives 624 * 882 / 882 =
                // 624 px wide.
                int volumnWidth = ScreenUtils.dip2px(312) * volumnHeight / ScreenUtils.dip2px(441);
                //转换为设计稿上的图片大小
                int screenWidth = ScreenUtils.getScreenWidth();
                // Keeps a 64 dp margin. With the figures above on a 720 px screen the limit is 592
                // px, so 624 is too wide and the height becomes 592 * 882 / 624 = 836 px.
                if(volumnWidth > (screenWidth - ScreenUtils.dip2px(64))) {
                    volumnHeight = (screenWidth - ScreenUtils.dip2px(64))
                    * ScreenUtils.dip2px(441) / ScreenUtils.dip2px(312);
                    AutoSizeManager.get().resetSize(ivTakePicture, screenWidth - ScreenUtils.dip2px(64), volumnHeight);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)ivTakePicture.getLayoutParams();
                    // Zero weight stops the linear layout from stretching the view back to its
                    // weighted height after the explicit resize.
                    layoutParams.weight = 0;
                    ivTakePicture.setLayoutParams(layoutParams);
                } else {
                    AutoSizeManager.get().resetSize(ivTakePicture, volumnWidth, volumnHeight);
                }
            }
        });
        ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Called at creation so that a photo already saved at the model's path is shown when the
        // screen opens.
        showArbitratePetitionPhoto();
        ivTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a file on disk the tap does nothing, since there is nothing to zoom.
                if(checkArbitratePetitionExist()){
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
     * 点击图片跳转放大图片的Activity,查看拍的照片
     */
    private void seeArbitratePetitionPicturePhoto(){
        ArrayList<String> listPath = new ArrayList<>();
        // Sends a single path with a single matching caption, so the zoom view gets parallel lists
        // of size one.
        listPath.add(mModel.getConfirmArbitratePetitionPicturePath());
        ArrayList<String> picDesc = new ArrayList<>();
        picDesc.add("仲裁申请书");
        ZoomImageActivity.startActivity(getThisActivity(), listPath, picDesc);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture is handled. A cancelled camera leaves the current image
        // unchanged.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case TAKE_ARBITRATE_PETITION_REQUEST_CODE:
                    // Compresses the file at the same path the camera wrote to, before it is
                    // decoded for display.
                    CameraActivity.compressImage(mModel.getConfirmArbitratePetitionPicturePath());
                    showArbitratePetitionPhoto();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showArbitratePetitionPhoto() {
        Bitmap bitmap = mModel.getArbitratePetitionPhoto();
        // A null bitmap, for example when no photo has been taken yet, leaves the view's current
        // image in place.
        if(bitmap != null) {
            ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakePicture.setImageBitmap(bitmap);
        }
    }

    @Override
    public void gotoTakeArbitratePetitionPhotoActivity() {
        // The camera writes to the same path that showArbitratePetitionPhoto and the existence
        // check read from later.
        CameraActivity.startResultActivity(getThisActivity(), TAKE_ARBITRATE_PETITION_REQUEST_CODE
                , mModel.getConfirmArbitratePetitionPicturePath());
    }

    @Override
    public void gotoTakeRefundProtocolActivity() {
        boolean checktag = checkArbitratePetitionExist();
        // Existence is checked against the model's path, so the step is blocked until a photo file
        // is saved there.
        if(!checktag){
            ToastUtil.showLongToast("所需照片文件不存在，请拍摄");
        }else {
            //跳转到下一步
            ConfirmTakeRefundProtocolActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
        }
    }

    @Override
    public boolean checkArbitratePetitionExist() {
        return mModel.isExistArbitratePetitionPath();
    }

}
