/*
 * Lets a case party photograph both sides of an ID card or temporary ID card, previews the saved
 * shots, and on "next" moves on to the ID check screen, running card recognition first when the
 * case setting calls for it. The party's SummitCasePeopleInfo comes in through the intent and is
 * shared by every step: it gives the title and the model's photo paths, records the card type, and
 * receives the recognised number, name and address. Camera buttons start CameraActivity for a
 * result, and onActivityResult reloads the previews. The next button goes through
 * getIDCardFromNet, which ends in onGetIDCardSuccess or onGetIDCardFail and then opens
 * AffirmCheckIDCardActivity.
 */
package com.quatator.newmobilearbitrate.function.affirm.view;

import android.app.Activity;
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
import com.quatator.newmobilearbitrate.function.affirm.model.AffirmTakeIDCardModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmTakeIDCardPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

/**
 * 拍摄身份证照片页
 */
public class AffirmTakeIDCardActivity extends AppMVPBaseActivity<AffirmTakeIDCardPresenter.View, AffirmTakeIDCardModel> implements AffirmTakeIDCardPresenter.View {
    /**
     * Request codes that tell the front and back camera results apart in onActivityResult.
     */
    private final static int TAKE_ID_CARD_FRONT_REQUEST_CODE = 0;
    private final static int TAKE_ID_CARD_BACK_REQUEST_CODE = 1;
    private ImageView ivTakeIdCardFrontPicture;
    private ImageView ivTakeIdCardBackPicture;
    private ImageView ivTakeIdCardFrontPictureTag;
    private ImageView ivTakeIdCardBackPictureTag;
    private Button btTakeIdCardFrontPicture;
    private Button btTakeIdCardBackPicture;
    private Button btNext;
    /**
     * Read from the intent in onCreate, then changed by refreshPapersType and onGetIDCardSuccess
     * before being handed to the check screen.
     */
    private SummitCasePeopleInfo summitCasePeopleInfo;  //当事人信息
    private TextView hint1;//标签
    private View llIdCard;
    private ImageView ivIdCard;
    private View llTempIdCard;
    private ImageView ivTempIdCard;
    /**
     * Starts true, which reuses the cached IDCardBean. A new front photo sets it false so the next
     * press sends the image for recognition, and a success sets it back to true. Back photos leave
     * it alone because only the front path is sent.
     */
    private boolean isGetIDCardFromNet = true;//是否是从网络上获取的身份证数据,OCR识别
    private TextView tvTakePhotoIdcardBack;
    private TextView tvTakePhotoIdcardFront;

    /**
     * The extra key must match the one read in initIntentExtra.
     */
    public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo) {
        Intent intent = new Intent(context, AffirmTakeIDCardActivity.class);
        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initIntentExtra must run first, because the title and every model call below read
        // summitCasePeopleInfo.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_id_card_layout);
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
            public void onClick(View v) {
                AffirmTakeIDCardActivity.this.finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle(SummitCasePeopleInfo.getPersonTypeName(summitCasePeopleInfo.getPersonType()) + "身份证拍照");
    }

    @Override
    public void gotoCheckIDCardActivity() {
        AffirmCheckIDCardActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
    }


    /**
     * Switches the two radio icons, the hint and both photo captions between temporary and
     * second-generation ID card, then stores the choice on the party info.
     */
    private void refreshPapersType(boolean isTempIdCard) {
        if (isTempIdCard) {
            //临时身份证
            ivTempIdCard.setImageResource(R.drawable.icon_radio_button_select);
            ivIdCard.setImageResource(R.drawable.icon_radio_button_no_select);
            hint1.setText("拍摄临时身份证原件，请确保图片清晰、四角完整");
            tvTakePhotoIdcardFront.setText("临时身份证正面");
            tvTakePhotoIdcardBack.setText("临时身份证反面");
        } else {
            //身份证
            ivTempIdCard.setImageResource(R.drawable.icon_radio_button_no_select);
            ivIdCard.setImageResource(R.drawable.icon_radio_button_select);
            hint1.setText("拍摄二代身份证原件，请确保图片清晰、四角完整");
            tvTakePhotoIdcardFront.setText("身份证人像面");
            tvTakePhotoIdcardBack.setText("身份证国徽面");
        }
        summitCasePeopleInfo.setTempIDCard(isTempIdCard);
    }

    private void initView() {
        View llIdCardSelectRoot = findView(R.id.ll_id_card_select_root);
        TextView tvIdCardSelectHint = findView(R.id.tv_id_card_select_hint);
        // The card-type selector is shown only when the app setting allows temporary cards.
        // Otherwise the user cannot change the type.
        if (AppClientSetting.isTempCard()) {
            //临时身份证需要分
            llIdCardSelectRoot.setVisibility(View.VISIBLE);
            tvIdCardSelectHint.setVisibility(View.VISIBLE);
        } else {
            //不需要分
            llIdCardSelectRoot.setVisibility(View.GONE);
            tvIdCardSelectHint.setVisibility(View.GONE);
        }
        llIdCard = findView(R.id.ll_id_card);
        ivIdCard = findView(R.id.iv_id_card);
        llTempIdCard = findView(R.id.ll_temp_id_card);
        ivTempIdCard = findView(R.id.iv_temp_id_card);
        hint1 = findView(R.id.hint1);
        tvTakePhotoIdcardFront = findView(R.id.tv_take_photo_idcard_front);
        tvTakePhotoIdcardBack = findView(R.id.tv_take_photo_idcard_back);
        {
            // Runs once at start so the screen and summitCasePeopleInfo both begin on the regular
            // ID card, even when the selector is hidden.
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
        }

        btNext = findView(R.id.bt_next);
        btNext.setBackgroundResource(UIUtils.getButtonBgId());

        ivTakeIdCardFrontPicture = findView(R.id.iv_take_id_card_front_picture);
        ivTakeIdCardBackPicture = findView(R.id.iv_take_id_card_back_picture);
        ivTakeIdCardFrontPictureTag = findView(R.id.iv_take_id_card_front_picture_tag);
        ivTakeIdCardBackPictureTag = findView(R.id.iv_take_id_card_back_picture_tag);
        // Posted so it runs after layout, when getHeight is no longer zero. The width is set to
        // height × dip2px(246.5) / dip2px(154.5), which keeps a card-shaped ratio. For example, a
        // 309 px height gives about 493 px of width. The multiplication happens before the integer
        // division, so little precision is lost.
        ivTakeIdCardFrontPicture.post(new Runnable() {
            @Override
            public void run() {
                int height = ivTakeIdCardFrontPicture.getHeight();
                AutoSizeManager.get().resetSize(ivTakeIdCardFrontPicture, ScreenUtils.dip2px(246.5f) * height / ScreenUtils.dip2px(154.5f), height);
            }
        });
        ivTakeIdCardBackPicture.post(new Runnable() {
            @Override
            public void run() {
                int height = ivTakeIdCardBackPicture.getHeight();
                AutoSizeManager.get().resetSize(ivTakeIdCardBackPicture, ScreenUtils.dip2px(246.5f) * height / ScreenUtils.dip2px(154.5f), height);
            }
        });
        ivTakeIdCardFrontPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivTakeIdCardBackPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Shows any photos already stored for this party, for example when the screen is reopened.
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

        // A tap on a preview opens the zoom view only when the model reports that the photo file
        // exists. Otherwise the tap does nothing.
        ivTakeIdCardFrontPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel.isExistIDCardFrontPicturePath(summitCasePeopleInfo)) {
                    seeIDCardFrontPhoto();
                }
            }
        });

        ivTakeIdCardBackPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel.isExistIDCardBackPicturePath(summitCasePeopleInfo)) {
                    seeIDCardBackPhoto();
                }
            }
        });

        // The next button starts the file check and the optional recognition in getIDCardFromNet.
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIDCardFromNet();
            }
        });
    }

    /**
     * ZoomImageActivity takes parallel lists of paths and captions, so each of these methods
     * passes a single-entry pair.
     */
    private void seeIDCardFrontPhoto() {
        ArrayList<String> photoPath = new ArrayList<>();
        ArrayList<String> photoName = new ArrayList<>();
        photoPath.add(mModel.getAffirmIDCardFrontPicturePath(summitCasePeopleInfo));
        photoName.add("身份证正面");
        ZoomImageActivity.startActivity(getThisActivity(), photoPath, photoName);
    }

    private void seeIDCardBackPhoto() {
        ArrayList<String> photoPath = new ArrayList<>();
        ArrayList<String> photoName = new ArrayList<>();
        photoPath.add(mModel.getAffirmIDCardBackPicturePath(summitCasePeopleInfo));
        photoName.add("身份证反面");
        ZoomImageActivity.startActivity(getThisActivity(), photoPath, photoName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed capture refreshes anything. A cancelled camera leaves the previews and
        // isGetIDCardFromNet unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAKE_ID_CARD_FRONT_REQUEST_CODE) {
                // The front image has changed, so cached recognition data no longer matches it and
                // must be fetched again.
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
        // When the model returns no bitmap, only the tag icon is hidden. Whatever image the view
        // already holds stays in place.
        Bitmap idCardFrontPicture = mModel.getIDCardFrontPicture(summitCasePeopleInfo);
        if (idCardFrontPicture != null) {
            ivTakeIdCardFrontPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakeIdCardFrontPicture.setImageBitmap(idCardFrontPicture);
            ivTakeIdCardFrontPictureTag.setVisibility(View.VISIBLE);
        } else {
            ivTakeIdCardFrontPictureTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void showIDCardBackPhoto() {
        Bitmap idCardBackPicture = mModel.getIDCardBackPicture(summitCasePeopleInfo);
        if (idCardBackPicture != null) {
            ivTakeIdCardBackPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakeIdCardBackPicture.setImageBitmap(idCardBackPicture);
            ivTakeIdCardBackPictureTag.setVisibility(View.VISIBLE);
        } else {
            ivTakeIdCardBackPictureTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void gotoTakeIDCardFrontPhotoActivity() {
        // Opens the camera for a result, passing the front request code and the model's
        // front-picture path. The numbers 50 and 51 are passed through as CameraActivity's own
        // arguments.
        CameraActivity.startResultActivity(getThisActivity(), TAKE_ID_CARD_FRONT_REQUEST_CODE, 50, false, mModel.getAffirmIDCardFrontPicturePath(summitCasePeopleInfo));
    }

    @Override
    public void gotoTakeIDCardBackPhotoActivity() {
        CameraActivity.startResultActivity(getThisActivity(), TAKE_ID_CARD_BACK_REQUEST_CODE, 51, false, mModel.getAffirmIDCardBackPicturePath(summitCasePeopleInfo));
    }

    @Override
    public boolean checkPictureExist() {
        // Both sides must exist on disk. A single missing file blocks the next step.
        boolean existIDCardFrontPicturePath = mModel.isExistIDCardFrontPicturePath(summitCasePeopleInfo);
        boolean existIDCardBackPicturePath = mModel.isExistIDCardBackPicturePath(summitCasePeopleInfo);
        if (existIDCardFrontPicturePath && existIDCardBackPicturePath) {
            return true;
        }
        return false;
    }

    public void getIDCardFromNet() {
        // Disabled to stop repeated presses while this runs. It is enabled again on the
        // missing-photo path, in onGetIDCardSuccess and in onGetIDCardFail.
        btNext.setEnabled(false);
        boolean pictureExist = checkPictureExist();
        if (!pictureExist) {
            ToastUtil.showLongToast("所需照片文件不存在，请拍摄");
            btNext.setEnabled(true);
        } else {
            //进入现场办案模式,需要请求网络身份证,否则直接传null
            //已经存在IDCardBean,不需要继续访问网络了
            if (AppClientSetting.isSpotCard(summitCasePeopleInfo)) {
                // A new front photo was taken, so the loading dialog opens and the front image
                // path is sent with the apply id. The dialog is closed in onGetIDCardSuccess or
                // onGetIDCardFail.
                if (!isGetIDCardFromNet) {
                    LoadingProgressDialog.show(getThisActivity(), false, "正在识别身份证信息");
                    mModel.getIDCardInfoFromNet(summitCasePeopleInfo.getApplyId(), mModel.getAffirmIDCardFrontPicturePath(summitCasePeopleInfo));
                } else {
                    // No new front photo, so the cached bean is wrapped in a ResponseData. This
                    // lets it follow the same success path as a network answer. A null cached bean
                    // only skips the field copy.
                    IDCardBean idCardBean = IDCardBeanManager.get().getIDCardBean();
                    ResponseData<IDCardBean> idCardBeanResponseData = new ResponseData<IDCardBean>();
                    idCardBeanResponseData.setBody(idCardBean);
                    onGetIDCardSuccess(idCardBeanResponseData);
                }
            } else {
                // A null response skips the field copy and the cache save and goes straight to the
                // check screen.
                onGetIDCardSuccess(null);
            }
        }
    }

    @Override
    public void onGetIDCardSuccess(ResponseData responseData) {
        // Hidden on every path, including the ones where no dialog was opened.
        LoadingProgressDialog.hide(getThisActivity());
        if (responseData != null) {
            IDCardBean idCardBean = (IDCardBean) responseData.getBody();
            if (idCardBean != null) {
                // Values are trimmed before they replace the party's ID number, name and address,
                // which the check screen then shows.
                summitCasePeopleInfo.setIdNum(StringUtils.trim(idCardBean.getIdnumber()));
                summitCasePeopleInfo.setName(StringUtils.trim(idCardBean.getName()));
                summitCasePeopleInfo.setAddress(StringUtils.trim(idCardBean.getAddress()));
            }
            // Whatever body was received, including null, becomes the cached bean that the next
            // press without a new front photo reuses.
            IDCardBeanManager.get().saveIDCardBean(idCardBean);
        }
        gotoCheckIDCardActivity();
        // Reset after navigation, so returning to this screen and pressing next reuses the cache
        // unless the front is photographed again.
        isGetIDCardFromNet = true;
        btNext.setEnabled(true);
    }

    @Override
    public void onGetIDCardFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The response's message is shown as a toast. isGetIDCardFromNet stays false, so pressing
        // next again retries recognition.
        ToastUtil.showLongToast(responseData.getMessage());
        btNext.setEnabled(true);
    }
}
