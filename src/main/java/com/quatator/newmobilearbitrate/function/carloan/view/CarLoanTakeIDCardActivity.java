/*
 * Runs the ID-card photo step of the car-loan flow: the user picks an ID type, shoots the two
 * sides of the card with the camera screen, and then moves on to the check screen. Everything
 * reads and writes one SummitCasePeopleInfo taken from the launch intent, and the model resolves
 * the photo paths and bitmaps for it. Pressing next checks that both photo files exist. For some
 * parties it then runs recognition on the front photo over the network, or reuses a cached
 * IDCardBean. The success and fail callbacks re-enable the button, and success copies the
 * recognized fields into the shared info object.
 */
package com.quatator.newmobilearbitrate.function.carloan.view;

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
import com.quatator.newmobilearbitrate.function.carloan.model.CarLoanTakeIDCardModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanTakeIDCardPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

public class CarLoanTakeIDCardActivity extends AppMVPBaseActivity<CarLoanTakeIDCardPresenter.View, CarLoanTakeIDCardModel> implements CarLoanTakeIDCardPresenter.View {

    /**
     * Puts the party info into the intent under the same "summitCasePeopleInfo" key that
     * initIntentExtra reads back, so the two strings must stay in step.
     */
    public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo) {
        Intent intent = new Intent(context, CarLoanTakeIDCardActivity.class);
        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
        context.startActivity(intent);
    }

    /**
     * Request codes passed to the camera screen; onActivityResult uses them to tell which side was
     * shot.
     */
    private final static int TAKE_ID_CARD_FRONT_REQUEST_CODE = 0;
    private final static int TAKE_ID_CARD_BACK_REQUEST_CODE = 1;

    private SummitCasePeopleInfo summitCasePeopleInfo;

    private ImageView ivIdCard;
    private ImageView ivTempIdCard;

    private View llIdCard;
    private View llTempIdCard;

    private TextView hint1;
    private TextView tvTakePhotoIdcardFront;
    private TextView tvTakePhotoIdcardBack;

    private ImageView ivTakeIdCardFrontPicture;
    private ImageView ivTakeIdCardBackPicture;

    private ImageView ivTakeIdCardFrontPictureTag;
    private ImageView ivTakeIdCardBackPictureTag;

    private Button btTakeIdCardFrontPicture;
    private Button btTakeIdCardBackPicture;
    private Button btNext;

    /**
     * Starts true, so the first press of next for a recognizable party reuses the IDCardBean
     * already held by IDCardBeanManager. Only a successful front-side shot sets it to false, which
     * forces a network recognition on the next press. Every recognition success sets it back to
     * true.
     */
    private boolean isGetIDCardFromNet = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_id_card_layout);
        // Must run first, because initNavigation builds the title from summitCasePeopleInfo and
        // initView reads it too.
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
        // The title is the party's type name from SummitCasePeopleInfo followed by the "ID card
        // photo" label.
        setTitle(SummitCasePeopleInfo.getPersonTypeName(summitCasePeopleInfo.getPersonType()) + "身份证拍照");
    }

    @Override
    public void gotoCheckIDCardActivity() {
        CarLoanCheckIDCardActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
    }

    /**
     * Swaps the radio icons, hint and side labels between the temporary ID card and the
     * second-generation card. It also records the choice on the shared info object, so the choice
     * travels with it to the check screen.
     */
    private void refreshPapersType(boolean isTempIdCard) {
        if (isTempIdCard) {
            ivTempIdCard.setImageResource(R.drawable.icon_radio_button_select);
            ivIdCard.setImageResource(R.drawable.icon_radio_button_no_select);
            hint1.setText("拍摄临时身份证原件，请确保图片清晰、四角完整");
            tvTakePhotoIdcardFront.setText("临时身份证正面");
            tvTakePhotoIdcardBack.setText("临时身份证反面");
        } else {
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
        // The ID-type selector and its hint are shown only when the client setting allows
        // temporary ID cards. When they are hidden, the default chosen below stays in force.
        if (AppClientSetting.isTempCard()) {
            llIdCardSelectRoot.setVisibility(View.VISIBLE);
            tvIdCardSelectHint.setVisibility(View.VISIBLE);
        } else {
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

        // Runs only after hint1 and both side labels have been found, since it writes to them. It
        // sets the second-generation card as the default on every creation.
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

        // Posted so that it runs after layout, when getHeight returns the measured height. The
        // width is then derived from the card ratio 246.5:154.5. For example, a height of 300 px
        // gives a width of about 300 × 246.5 / 154.5 ≈ 478 px.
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
        // Shows any photos that already exist for this party, so returning to the screen keeps the
        // earlier shots.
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

        ivTakeIdCardFrontPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a preview opens the zoom viewer only when the photo file exists, so an
                // empty placeholder does nothing.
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
        // Recognition is not started directly here; getIDCardFromNet first checks the photos and
        // picks the data source.
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIDCardFromNet();
            }
        });
    }


    /**
     * Builds single-item path and caption lists, because ZoomImageActivity takes parallel lists.
     */
    private void seeIDCardFrontPhoto() {
        ArrayList<String> photoPath = new ArrayList<>();
        ArrayList<String> photoName = new ArrayList<>();
        photoPath.add(mModel.getCarLoanIDCardFrontPicturePath(summitCasePeopleInfo));
        photoName.add("身份证正面");
        ZoomImageActivity.startActivity(getThisActivity(), photoPath, photoName);
    }

    private void seeIDCardBackPhoto() {
        ArrayList<String> photoPath = new ArrayList<>();
        ArrayList<String> photoName = new ArrayList<>();
        photoPath.add(mModel.getCarLoanIDCardBackPicturePath(summitCasePeopleInfo));
        photoName.add("身份证反面");
        ZoomImageActivity.startActivity(getThisActivity(), photoPath, photoName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed camera result changes nothing, so the previous photo and the flag
        // stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAKE_ID_CARD_FRONT_REQUEST_CODE) {
                // A new front photo makes the cached recognition result stale, so the next press
                // of next must call the network. A new back photo leaves the flag alone.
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
        // When no bitmap is available, the check tag is hidden and the image view keeps whatever
        // it already shows.
        Bitmap bitmap = mModel.getIDCardFrontPicture(summitCasePeopleInfo);
        if (bitmap != null) {
            ivTakeIdCardFrontPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakeIdCardFrontPicture.setImageBitmap(bitmap);
            ivTakeIdCardFrontPictureTag.setVisibility(View.VISIBLE);
        } else {
            ivTakeIdCardFrontPictureTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void showIDCardBackPhoto() {
        Bitmap bitmap = mModel.getIDCardBackPicture(summitCasePeopleInfo);
        if (bitmap != null) {
            ivTakeIdCardBackPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakeIdCardBackPicture.setImageBitmap(bitmap);
            ivTakeIdCardBackPictureTag.setVisibility(View.VISIBLE);
        } else {
            ivTakeIdCardBackPictureTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void gotoTakeIDCardFrontPhotoActivity() {
        // The camera saves straight to the model's front-photo path, which is the same path that
        // the existence checks and the zoom viewer read.
        CameraActivity.startResultActivity(getThisActivity(), TAKE_ID_CARD_FRONT_REQUEST_CODE, 50, false, mModel.getCarLoanIDCardFrontPicturePath(summitCasePeopleInfo));
    }

    @Override
    public void gotoTakeIDCardBackPhotoActivity() {
        CameraActivity.startResultActivity(getThisActivity(), TAKE_ID_CARD_BACK_REQUEST_CODE, 51, false, mModel.getCarLoanIDCardBackPicturePath(summitCasePeopleInfo));
    }

    @Override
    public boolean checkPictureExist() {
        boolean bIDCardPictureExist1 = mModel.isExistIDCardFrontPicturePath(summitCasePeopleInfo);
        boolean bIDCardPictureExist2 = mModel.isExistIDCardBackPicturePath(summitCasePeopleInfo);
        // Both sides must exist; one missing side is enough to block moving on.
        return bIDCardPictureExist1 && bIDCardPictureExist2;
    }

    public void getIDCardFromNet() {
        // Disabled at once so repeated taps cannot start a second recognition. Every exit path
        // re-enables it: the missing-photo toast here, or onGetIDCardSuccess or onGetIDCardFail
        // later.
        btNext.setEnabled(false);
        //获取证件文件是否都存在
        boolean b = checkPictureExist();
        if (!b) {
            ToastUtil.showLongToast("所需照片文件不存在，请拍摄");
            btNext.setEnabled(true);
        } else {
            // For parties where recognition applies, the data comes from the network or the cache.
            // For all others, success is called with null, so the info object's ID fields are left
            // untouched.
            if (AppClientSetting.isSpotCard(summitCasePeopleInfo)) {
                if (!isGetIDCardFromNet) {
                    // The dialog is not cancelable and stays up until a callback hides it. The
                    // network request sends only the front photo together with the apply id.
                    LoadingProgressDialog.show(getThisActivity(), false, "正在识别身份证信息");
                    mModel.getIDCardInfoFromNet(summitCasePeopleInfo.getApplyId(), mModel.getCarLoanIDCardFrontPicturePath(summitCasePeopleInfo));
                } else {
                    // Wraps the cached bean in a ResponseData, so the cache path and the network
                    // path share the same success handling.
                    IDCardBean idCardBean = IDCardBeanManager.get().getIDCardBean();
                    ResponseData<IDCardBean> idCardBeanResponseData = new ResponseData<>();
                    idCardBeanResponseData.setBody(idCardBean);
                    onGetIDCardSuccess(idCardBeanResponseData);
                }
            } else {
                onGetIDCardSuccess(null);
            }
        }
    }

    @Override
    public void onGetIDCardSuccess(ResponseData data) {
        // Also hides the dialog on the cache and null paths, where none was shown.
        LoadingProgressDialog.hide(getThisActivity());
        // A null response skips the field copy and the caching, but still moves on to the check
        // screen.
        if (data != null) {
            IDCardBean idCardBean = (IDCardBean) data.getBody();
            if (idCardBean != null) {
                // Trims the number, name and address before storing them, so stray spaces from
                // recognition don't reach the check screen.
                summitCasePeopleInfo.setIdNum(StringUtils.trim(idCardBean.getIdnumber()));
                summitCasePeopleInfo.setName(StringUtils.trim(idCardBean.getName()));
                summitCasePeopleInfo.setAddress(StringUtils.trim(idCardBean.getAddress()));
            }
            // Stores the body, even when it is null, as the cache that the next press of next
            // reuses while the flag is true.
            IDCardBeanManager.get().saveIDCardBean(idCardBean);
        }
        gotoCheckIDCardActivity();
        // Set after navigation, so a later press reuses this result unless the front photo is shot
        // again.
        isGetIDCardFromNet = true;
        btNext.setEnabled(true);
    }

    @Override
    public void onGetIDCardFail(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        // Shows the server's message. The user stays on this screen with the photos in place and
        // can press next again.
        ToastUtil.showLongToast(data.getMessage());
        btNext.setEnabled(true);
    }
}
