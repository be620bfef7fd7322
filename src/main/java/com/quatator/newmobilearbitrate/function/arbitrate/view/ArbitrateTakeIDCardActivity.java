/*
 * Shows a screen where the user photographs both sides of an identity card for the case
 * participant passed in, previews and enlarges those photos, and then moves on to the
 * card-checking screen. The participant object arrives through the intent, is updated in place
 * (temporary-card choice, and name, number and address from recognition) and is handed on to the
 * next screen. Photos are taken through the camera screen started for a result, and
 * onActivityResult refreshes the matching preview. The Next button checks that both photo files
 * exist, then, depending on AppClientSetting.isSpotCard, requests recognition through the model,
 * reuses the cached recognition result, or skips recognition.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.AppClientSetting;
import com.quatator.newmobilearbitrate.cache.IDCardBeanManager;
import com.quatator.newmobilearbitrate.camera.CameraActivity;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.function.affirm.bean.IDCardBean;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.arbitrate.model.ArbitrateTakeIDCardModel;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateTakeIDCardPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

/**
 * View side of the presenter contract: mModel supplies photo paths, bitmaps and the recognition
 * request, while this class receives the success and failure callbacks.
 */
public class ArbitrateTakeIDCardActivity extends AppMVPBaseActivity<ArbitrateTakeIDCardPresenter.View, ArbitrateTakeIDCardModel>
                implements ArbitrateTakeIDCardPresenter.View{

    private View llIdCard;
    private View llTempIdCard;

    private ImageView ivIdCard;
    private ImageView ivTempIdCard;

    private TextView hint1;

    private TextView tvTakePhotoIdcardFront;
    private TextView tvTakePhotoIdcardBack;

    private Button btNext;

    private ImageView ivTakeIdCardFrontPicture;  //身份证正面
    private ImageView ivTakeIdCardBackPicture; //身份证反面

    /**
     * Marker over each preview, shown only while the model returns a bitmap for that side and
     * hidden otherwise.
     */
    private ImageView ivTakeIdCardFrontPictureTag;  //身份证正面
    private ImageView ivTakeIdCardBackPictureTag; //身份证反面

    private Button btTakeIdCardFrontPicture;
    private Button btTakeIdCardBackPicture;

    private SummitCasePeopleInfo summitCasePeopleInfo;

    /**
     * Request codes passed to the camera screen; onActivityResult compares against them to know
     * which side was retaken, and ignores any other code.
     */
    private static final int TAKE_ID_CARD_FRONT_REQUEST_CODE = 0x00;
    private static final int TAKE_ID_CARD_BACK_REQUEST_CODE = 0x01;

    //重新拍摄身份证正面后为false，此时需要联网识别身份证信息；为true时使用缓存的身份证信息
    private boolean isGetIDCardFromNet = true;

    /**
     * The extra key must match the one read in initIntentExtra, and the participant must not be
     * null because onCreate immediately reads its person type for the title.
     */
    public static void startActivity(Context pContext, SummitCasePeopleInfo pSummitCasePeopleInfo) {
        Intent intent = new Intent(pContext, ArbitrateTakeIDCardActivity.class);
        intent.putExtra("summitCasePeopleInfo", pSummitCasePeopleInfo);
        pContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_id_card_layout);
        // Must run before initNavigation and initView, since both dereference
        // summitCasePeopleInfo.
        initIntentExtra();
        initNavigation();
        initView();
    }

    private void initIntentExtra(){
        summitCasePeopleInfo = getIntent().getParcelableExtra("summitCasePeopleInfo");
    }

    private void initNavigation(){
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();

        // The title is the person-type name followed by the ID-card photo label, so it depends on
        // the intent extra being present.
        setTitle(SummitCasePeopleInfo.getPersonTypeName(summitCasePeopleInfo.getPersonType())+"身份证拍照");
    }


    /**
     * 刷新纸质材料类型。主要是提示文字和刷新UI。
     */
    private void refreshPapersType(boolean isTemporary){
        if(isTemporary){
            ivTempIdCard.setImageResource(R.drawable.icon_radio_button_select);
            ivIdCard.setImageResource(R.drawable.icon_radio_button_no_select);

            hint1.setText("拍摄临时身份证原件，请确保图片清晰、四角完整");
            tvTakePhotoIdcardFront.setText("临时身份证正面");
            tvTakePhotoIdcardBack.setText("临时身份证反面");
        }else{
            ivTempIdCard.setImageResource(R.drawable.icon_radio_button_no_select);
            ivIdCard.setImageResource(R.drawable.icon_radio_button_select);

            hint1.setText("拍摄二代身份证原件，请确保图片清晰、四角完整");
            tvTakePhotoIdcardFront.setText("身份证人像面");
            tvTakePhotoIdcardBack.setText("身份证国徽面");
        }
        // The choice is written into the shared participant object, so it travels to later
        // screens; tapping the already selected option just rewrites the same value.
        summitCasePeopleInfo.setTempIDCard(isTemporary);
    }

    private void initView(){
        View ll_id_card_select_root = findView(R.id.ll_id_card_select_root);
        TextView tv_id_card_select_hint = findView(R.id.tv_id_card_select_hint);
        // The temporary-card selector is shown only when the app setting allows it; when it is
        // hidden, the regular-card choice set below stays in force.
        if (AppClientSetting.isTempCard()){
            ll_id_card_select_root.setVisibility(View.VISIBLE);
            tv_id_card_select_hint.setVisibility(View.VISIBLE);
        }else {
            ll_id_card_select_root.setVisibility(View.GONE);
            tv_id_card_select_hint.setVisibility(View.GONE);
        }

        llIdCard = findView(R.id.ll_id_card);
        ivIdCard = findView(R.id.iv_id_card);


        llTempIdCard = findView(R.id.ll_temp_id_card);
        ivTempIdCard = findView(R.id.iv_temp_id_card);

        hint1 = findView(R.id.hint1);


        tvTakePhotoIdcardFront = findView(R.id.tv_take_photo_idcard_front);
        tvTakePhotoIdcardBack = findView(R.id.tv_take_photo_idcard_back);

        // Runs only after hint1 and both label views are found, because refreshPapersType writes
        // to them; it makes the regular card the default each time the screen is created.
        refreshPapersType(false);
        llIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPapersType(false);
            }
        });

        llTempIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPapersType(true);
            }
        });


        btNext = findView(R.id.bt_next);
        btNext.setBackgroundResource(UIUtils.getButtonBgId());


        ivTakeIdCardFrontPicture = findView(R.id.iv_take_id_card_front_picture);
        ivTakeIdCardBackPicture = findView(R.id.iv_take_id_card_back_picture);

        ivTakeIdCardFrontPictureTag = findView(R.id.iv_take_id_card_front_picture_tag);
        ivTakeIdCardBackPictureTag = findView(R.id.iv_take_id_card_back_picture_tag);

        // Posted so it runs after layout, when getHeight returns the measured height; the width is
        // then set to height times dip2px(246.5f) divided by dip2px(154.5f), keeping that
        // proportion for the preview box whatever height the layout gives.
        ivTakeIdCardFrontPicture.post(new Runnable() {
            @Override
            public void run() {
                int height = ivTakeIdCardFrontPicture.getHeight();
                AutoSizeManager.get().resetSize(ivTakeIdCardFrontPicture, height * ScreenUtils.dip2px(246.5f) / ScreenUtils.dip2px(154.5f), height);
            }
        });

        ivTakeIdCardBackPicture.post(new Runnable() {
            @Override
            public void run() {
                int height = ivTakeIdCardBackPicture.getHeight();
                AutoSizeManager.get().resetSize(ivTakeIdCardBackPicture, height * ScreenUtils.dip2px(246.5f) / ScreenUtils.dip2px(154.5f), height);
            }
        });

        ivTakeIdCardFrontPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivTakeIdCardBackPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Fills both previews from whatever the model already holds, so a freshly created screen
        // can show photos taken before.
        showIDCardFrontPhoto();
        showIDCardBackPhoto();

        btTakeIdCardFrontPicture = findView(R.id.bt_front_take_id_card_photo);
        btTakeIdCardFrontPicture.setBackgroundResource(UIUtils.getButtonBgId());
        btTakeIdCardFrontPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTakeIDCardFrontPhotoActivity();
            }
        });

        btTakeIdCardBackPicture = findView(R.id.bt_back_take_idcard_photo);
        btTakeIdCardBackPicture.setBackgroundResource(UIUtils.getButtonBgId());
        btTakeIdCardBackPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTakeIDCardBackPhotoActivity();
            }
        });

        //查看图片
        ivTakeIdCardFrontPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a preview opens the zoom view only when that photo's file path exists;
                // with no photo the tap does nothing.
                if(mModel.isExistIDCardFrontPicturePath()){
                    seeIDCardFrontPhoto();
                }
            }
        });

        ivTakeIdCardBackPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mModel.isExistIDCardBackPicturePath()){
                    seeIDCardBackPhoto();
                }
            }
        });

        //下一步
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIDCardFromNet();
            }
        });
    }


    private void seeIDCardFrontPhoto(){
        // The path and name lists are parallel, with one entry each, for the zoom screen.
        ArrayList<String> photoPath = new ArrayList<>();
        ArrayList<String> photoName = new ArrayList<>();
        photoPath.add(mModel.getArbitrateIDCardFrontPicturePath());
        photoName.add("身份证正面");
        ZoomImageActivity.startActivity(getThisActivity(), photoPath, photoName);
    }

    private void seeIDCardBackPhoto(){
        ArrayList<String> photoPath = new ArrayList<>();
        ArrayList<String> photoName = new ArrayList<>();
        photoPath.add(mModel.getArbitrateIDCardBackPicturePath());
        photoName.add("身份证反面");
        ZoomImageActivity.startActivity(getThisActivity(), photoPath, photoName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed camera results change nothing, so the previous photo and the cache
        // flag remain as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_ID_CARD_FRONT_REQUEST_CODE) {
                // Only the front photo is sent for recognition, so only a front retake forces a
                // new network recognition; a back retake just refreshes its preview.
                isGetIDCardFromNet = false;
                showIDCardFrontPhoto();
            } else if (requestCode == TAKE_ID_CARD_BACK_REQUEST_CODE) {
                showIDCardBackPhoto();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showIDCardFrontPhoto() {
        Bitmap takeIdCardFrontBitmap = mModel.getIDCardFrontPicture();
        // With no bitmap, only the marker is hidden; the image view keeps whatever it showed
        // before.
        if (takeIdCardFrontBitmap != null) {
            ivTakeIdCardFrontPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakeIdCardFrontPicture.setImageBitmap(takeIdCardFrontBitmap);
            ivTakeIdCardFrontPictureTag.setVisibility(View.VISIBLE);
        } else {
            ivTakeIdCardFrontPictureTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void showIDCardBackPhoto() {
        Bitmap takeIdCardBackBitmap = mModel.getIDCardBackPicture();

        if (takeIdCardBackBitmap != null) {
            ivTakeIdCardBackPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakeIdCardBackPicture.setImageBitmap(takeIdCardBackBitmap);
            ivTakeIdCardBackPictureTag.setVisibility(View.VISIBLE);
        } else {
            ivTakeIdCardBackPictureTag.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the camera the same front path that the preview, the zoom view and the recognition
     * request read, and uses the front request code so onActivityResult refreshes the right side.
     */
    @Override
    public void gotoTakeIDCardFrontPhotoActivity() {
        // 50：拍摄身份证正面的相机类型
        CameraActivity.startResultActivity(getThisActivity(), TAKE_ID_CARD_FRONT_REQUEST_CODE, 50, false, mModel.getArbitrateIDCardFrontPicturePath());
    }

    @Override
    public void gotoTakeIDCardBackPhotoActivity() {
        // 51：拍摄身份证反面的相机类型
        CameraActivity.startResultActivity(getThisActivity(), TAKE_ID_CARD_BACK_REQUEST_CODE, 51, false, mModel.getArbitrateIDCardBackPicturePath());
    }

    /**
     * Next may proceed only when both files exist; if either is missing, getIDCardFromNet stops
     * with a toast.
     */
    @Override
    public boolean checkPictureExist() {
        boolean isTakePhotoFront = mModel.isExistIDCardFrontPicturePath();
        boolean isTakePhotoBack = mModel.isExistIDCardBackPicturePath();
        return (isTakePhotoFront && isTakePhotoBack);
    }

    /**
     * 检查照片后获取身份证信息，并进入填写个人信息页面
     */
    public void getIDCardFromNet() {
        // Disabled first to block repeat taps; each branch below re-enables it, either directly or
        // when onGetIDCardSuccess or onGetIDCardFail runs.
        btNext.setEnabled(false);
        boolean isPictureExist = checkPictureExist();
        if(isPictureExist == false){
            ToastUtil.showLongToast("所需照片文件不存在，请拍摄");

            btNext.setEnabled(true);
        }else if (AppClientSetting.isSpotCard(summitCasePeopleInfo)) {
            // The flag stays true until a front retake. For example, the user takes a front photo,
            // which sets the flag false, so Next sends the image for recognition. Success then
            // sets it true, so a second Next without retaking reuses the cached bean instead of
            // calling the network again.
            if(isGetIDCardFromNet==false){  //如果不是从缓存中获取的
                String frontImagePath = mModel.getArbitrateIDCardFrontPicturePath();
                LoadingProgressDialog.show(getThisActivity(), false, "正在识别身份证信息");
                mModel.getIDCardInfoFromNet(summitCasePeopleInfo.getApplyId(), frontImagePath);
            }else{ //如果是从缓存中获取的
                // The cached result is wrapped in a ResponseData so it follows the same path as a
                // network success; if the cache holds no bean, the body is null and no participant
                // fields are filled.
                IDCardBean idCardBean = IDCardBeanManager.get().getIDCardBean();

                ResponseData<IDCardBean> idCardBeanResponseData = new ResponseData<>();
                idCardBeanResponseData.setBody(idCardBean);

                onGetIDCardSuccess(idCardBeanResponseData);
            }
        } else {
            // 不需要识别身份证信息，直接进入下一级
            onGetIDCardSuccess(null);
        }
    }

    @Override
    public void onGetIDCardSuccess(ResponseData pIDCardBean) {
        // Hides the loading dialog on every path, including the cache and skip paths where none
        // was shown.
        LoadingProgressDialog.hide(getThisActivity());

        // A null response means recognition was skipped, so the participant fields are left as
        // they are and only navigation follows.
        if(pIDCardBean!=null){
            IDCardBean idCardBean = (IDCardBean)pIDCardBean.getBody();

            if (idCardBean != null) {
                // 填入身份证上的信息
                summitCasePeopleInfo.setIdNum(StringUtils.trim(idCardBean.getIdnumber()));
                summitCasePeopleInfo.setName(StringUtils.trim(idCardBean.getName()));
                summitCasePeopleInfo.setAddress(StringUtils.trim(idCardBean.getAddress()));
            }

            // The bean, possibly null, is saved even when it came from the cache, so the cache
            // holds the last result handled here.
            IDCardBeanManager.get().saveIDCardBean(idCardBean);
        }

        gotoInputUserInfoActivity();
        // Reset after success so that later taps on Next reuse the cached bean until the front
        // photo is retaken; onGetIDCardFail leaves the flag false, so a retry goes to the network
        // again.
        isGetIDCardFromNet = true;

        btNext.setEnabled(true);
    }

    @Override
    public void onGetIDCardFail(ResponseData pResponseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // Only the server message is shown; the flag is unchanged and the user can tap Next again.
        ToastUtil.showLongToast(pResponseData.getMessage());

        btNext.setEnabled(true);
    }

    @Override
    public void gotoInputUserInfoActivity() {
        // Passes the same participant object, now carrying any recognized name, number and
        // address, to the card-checking screen.
        ArbitrateCheckIDCardActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
    }
}
