/*
 * Runs the ID-card photo step for one case participant. The user picks an ordinary or a temporary
 * ID card, shoots the front and the back through CameraActivity, can enlarge either shot, and then
 * presses next. The SummitCasePeopleInfo taken from the launching Intent is shared state: the
 * paper type is written into it, the model derives both picture paths from it, and recognized
 * name, ID number and address are copied into it before it is handed to
 * ConfirmCheckIDCardActivity. Pressing next checks both files, then recognizes the front over the
 * network, reuses the cached IDCardBean, or skips recognition; every path that gets past the file
 * check ends in onGetIDCardSuccess.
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
import com.quatator.newmobilearbitrate.function.confirm.model.ConfirmTakeIDCardModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmTakeIDCardPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

public class ConfirmTakeIDCardActivity extends AppMVPBaseActivity<ConfirmTakeIDCardPresenter.View, ConfirmTakeIDCardModel> implements ConfirmTakeIDCardPresenter.View {

    /**
     * Request codes for CameraActivity; onActivityResult uses them to tell which side was just
     * shot.
     */
    private static final int TAKE_ID_CARD_FRONT_REQUEST_CODE = 0;//拍摄身份证正面
    private static final int TAKE_ID_CARD_BACK_REQUEST_CODE = 1;//拍摄身份证背面

    /**
     * Read from the Intent in onCreate before anything else runs; nearly every method reads or
     * mutates it, so it must be non-null once onCreate returns.
     */
    private SummitCasePeopleInfo summitCasePeopleInfo;
    private ImageView ivTakeIdCardFrontPicture;//身份证正面照图片
    private ImageView ivTakeIdCardBackPicture;//身份证反面照图片
    private ImageView ivTakeIdCardFrontPictureTag;//身份证正面照已拍摄标记
    private ImageView ivTakeIdCardBackPictureTag;//身份证反面照已拍摄标记
    private Button btTakeIdCardFrontPicture;
    private Button btTakeIdCardBackPicture;

    private Button btNext;//下一步按钮
    private TextView hint1;
    private View llIdCard;//身份证
    private ImageView ivIdCard;//身份证选择框

    private View llTempIdCard;//临时身份证
    private ImageView ivTempIdCard;//临时身份证选择框

    private TextView tvTakePhotoIdcardFront;//正面照片说明
    private TextView tvTakePhotoIdcardBack;//反面照片说明

    //为true时使用本地保存的身份证信息，重新拍摄正面后需从服务器重新识别
    private boolean isGetIDCardFromNet = true;
    
    /**
     * The info object travels as a Parcelable extra, so this screen works on its own unparcelled
     * instance rather than the caller's object.
     */
    public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo) {
        Intent intent = new Intent(context, ConfirmTakeIDCardActivity.class);
        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_take_id_card_layout);

        // Must run before initNavigation and initView, because the title and refreshPapersType
        // both dereference summitCasePeopleInfo.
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
                finish();
            }
        });

        getNavigationBar().setCenterContainerFullWidth();
        setTitle(SummitCasePeopleInfo.getConfirmPersonTypeName(summitCasePeopleInfo.getPersonType()) + "身份证拍照");
    }

    @Override
    public void gotoCheckIDCardActivity() {
        ConfirmCheckIDCardActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
    }

    /**
     * Toggles the two radio icons and the hint and label texts together, and records the choice on
     * summitCasePeopleInfo so later screens see it. Passing false selects the ordinary card.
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

        // Written on every toggle, including the initial call from initView, so the flag is always
        // set even if the user never touches the selector.
        this.summitCasePeopleInfo.setTempIDCard(isTempIdCard);
    }

    private void initView() {

        View ll_id_card_select_root = findView(R.id.ll_id_card_select_root);
        TextView tv_id_card_select_hint = findView(R.id.tv_id_card_select_hint);

        // When the setting is off, the selector is hidden, but refreshPapersType(false) below
        // still marks the info as an ordinary card.
        if (AppClientSetting.isTempCard()) {
            ll_id_card_select_root.setVisibility(View.VISIBLE);
            tv_id_card_select_hint.setVisibility(View.VISIBLE);
        } else {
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

        // Default selection; this also overwrites any temp-card value that came in with the
        // Intent.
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

        //根据图片高度按身份证宽高比例设置宽度
        //使得图片以正常比例缩放
        ivTakeIdCardFrontPicture.post(new Runnable() {
            @Override
            public void run() {
                int idCardHeight = ivTakeIdCardFrontPicture.getHeight();
                // Width keeps the 246.5 by 154.5 card ratio for the measured height.
                // Multiplication happens before the integer division, so little precision is lost;
                // for example, if dip2px doubles its input and the height is 309 px, the width is
                // 493 * 309 / 309 = 493 px. It runs in post() because getHeight() is 0 until
                // layout.
                int idCardWidth = ScreenUtils.dip2px(246.5F) * idCardHeight / ScreenUtils.dip2px(154.5F);

                AutoSizeManager.get().resetSize(ivTakeIdCardFrontPicture, idCardWidth, idCardHeight);
            }
        });
        ivTakeIdCardBackPicture.post(new Runnable() {
            @Override
            public void run() {
                int idCardHeight = ivTakeIdCardBackPicture.getHeight();

                int idCardWidth = ScreenUtils.dip2px(246.5F) * idCardHeight / ScreenUtils.dip2px(154.5F);

                AutoSizeManager.get().resetSize(ivTakeIdCardBackPicture, idCardWidth, idCardHeight);
            }
        });


        // Both previews are filled right away from files that may already exist, for instance
        // after coming back to this screen.
        ivTakeIdCardFrontPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivTakeIdCardBackPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);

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
                // Tapping a preview only opens the zoom view when the file exists; otherwise it
                // does nothing.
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

        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIDCardFromNet();
            }
        });
    }

    /**
     * ZoomImageActivity takes parallel lists of paths and captions; here each holds exactly one
     * entry.
     */
    private void seeIDCardFrontPhoto() {
        ArrayList<String> photoPath = new ArrayList<>();
        ArrayList<String> photoName = new ArrayList<>();

        photoPath.add(mModel.getConfirmIDCardFrontPicturePath(summitCasePeopleInfo));
        photoName.add("身份证正面");
        ZoomImageActivity.startActivity(getThisActivity(), photoPath, photoName);
    }

    private void seeIDCardBackPhoto() {
        ArrayList<String> photoPath = new ArrayList<>();
        ArrayList<String> photoName = new ArrayList<>();

        photoPath.add(mModel.getConfirmIDCardBackPicturePath(summitCasePeopleInfo));
        photoName.add("身份证反面");
        ZoomImageActivity.startActivity(getThisActivity(), photoPath, photoName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed camera runs are ignored, so the previous preview and flags stay as
        // they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_ID_CARD_FRONT_REQUEST_CODE) {
                // Only a new front shot forces network recognition on the next press of next,
                // since recognition reads just the front picture. A new back shot does not.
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
        // When no bitmap is available the view keeps whatever image it already shows; only the
        // taken-mark is hidden.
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
        // The camera writes straight to the model's path for this person, so onActivityResult
        // reloads from that same path instead of reading the result Intent.
        CameraActivity.startResultActivity(getThisActivity(), TAKE_ID_CARD_FRONT_REQUEST_CODE, 50, false, mModel.getConfirmIDCardFrontPicturePath(summitCasePeopleInfo));
    }

    @Override
    public void gotoTakeIDCardBackPhotoActivity() {
        CameraActivity.startResultActivity(getThisActivity(), TAKE_ID_CARD_BACK_REQUEST_CODE, 51, false, mModel.getConfirmIDCardBackPicturePath(summitCasePeopleInfo));
    }

    @Override
    public boolean checkPictureExist() {
        boolean isExistIDCardFrontPicture = mModel.isExistIDCardFrontPicturePath(summitCasePeopleInfo);
        boolean isExistIDCardBackPicture = mModel.isExistIDCardBackPicturePath(summitCasePeopleInfo);

        return isExistIDCardFrontPicture && isExistIDCardBackPicture;
    }

    public void getIDCardFromNet() {
        // Disabled at once to stop double taps; every exit path re-enables it, either here or in
        // the success and fail callbacks.
        btNext.setEnabled(false);

        //判断照片文件是否存在
        boolean isExistPicture = checkPictureExist();

        if (!isExistPicture) {
            ToastUtil.showLongToast("所需照片文件不存在，请拍摄");

            btNext.setEnabled(true);
            return;
        }

        //需要识别身份证时获取身份证信息，否则直接进入下一步
        if (AppClientSetting.isSpotCard(summitCasePeopleInfo)) {
            // False only after a fresh front photo; then the front picture is uploaded under the
            // apply id. The loading dialog shown here is hidden in onGetIDCardSuccess or
            // onGetIDCardFail.
            if (!isGetIDCardFromNet) {
                LoadingProgressDialog.show(getThisActivity(), false, "正在识别身份证信息");
                mModel.getIDCardInfoFromNet(summitCasePeopleInfo.getApplyId(), mModel.getConfirmIDCardFrontPicturePath(summitCasePeopleInfo));
            } else {
                //从本地读取上次获取的身份证信息
                IDCardBean idCardBean = IDCardBeanManager.get().getIDCardBean();
                // The cached bean is wrapped in a ResponseData so the same success handler can be
                // reused. If nothing was cached, the body is null and the fields on the info are
                // left as they are.
                ResponseData<IDCardBean> idCardBeanResponseData = new ResponseData<>();
                idCardBeanResponseData.setBody(idCardBean);

                onGetIDCardSuccess(idCardBeanResponseData);
            }
        } else {
            // When recognition is not required, null skips both the field copy and the cache write
            // and goes straight to the next screen.
            onGetIDCardSuccess(null);
        }
    }

    @Override
    public void onGetIDCardSuccess(ResponseData responseData) {
        // Hiding is also reached on the cache and skip paths, where no dialog was shown.
        LoadingProgressDialog.hide(getThisActivity());

        // Values are trimmed before they are stored on the info, which ConfirmCheckIDCardActivity
        // then receives.
        if (responseData != null) {
            IDCardBean idCardBean = (IDCardBean) responseData.getBody();

            if (idCardBean != null) {
                summitCasePeopleInfo.setIdNum(StringUtils.trim(idCardBean.getIdnumber()));
                summitCasePeopleInfo.setName(StringUtils.trim(idCardBean.getName()));
                summitCasePeopleInfo.setAddress(StringUtils.trim(idCardBean.getAddress()));
            }

            // Saved even when the body is null, so a later cache read may return null.
            IDCardBeanManager.get().saveIDCardBean(idCardBean);
        }

        gotoCheckIDCardActivity();

        // Back to cache mode, so returning to this screen and pressing next again reuses this
        // result unless the front is shot again.
        isGetIDCardFromNet = true;
        btNext.setEnabled(true);
    }

    @Override
    public void onGetIDCardFail(ResponseData responseData) {
        // The flag stays false after a failure, so the next press retries the network call.
        LoadingProgressDialog.hide(getThisActivity());

        ToastUtil.showLongToast(responseData.getMessage());

        btNext.setEnabled(true);
    }

}
