/*
 * Lets a case party's photo be taken, shown, checked and submitted: a headshot for person types
 * "02" and "05", otherwise a photo of the party holding the mediation agreement and receipt list.
 * The camera writes to a path chosen by the model, and onActivityResult compresses that file and
 * redisplays it. The check button either starts a face comparison against the stored ID card front
 * picture or skips it and stores a similarity of "0". Both paths end in a confirm dialog whose
 * submit action uploads the case zip. The presenter callbacks then open the document reading
 * screen or report the failure.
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

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.AppClientSetting;
import com.quatator.newmobilearbitrate.camera.CameraActivity;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.commom.dialog.DialogUtils;
import com.quatator.newmobilearbitrate.commom.dialog.RecognitionHintDialog;
import com.quatator.newmobilearbitrate.commom.dialog.TitleMessageSomeButtonDialog;
import com.quatator.newmobilearbitrate.commom.dialog.bean.OnClickListener;
import com.quatator.newmobilearbitrate.commom.dialog.bean.TitleMessageButtonsBean;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.CheckUserPhotoResultBean;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.confirm.model.ConfirmTakeUserPhotoModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmTakeUserPhotoPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

public class ConfirmTakeUserPhotoActivity extends AppMVPBaseActivity<ConfirmTakeUserPhotoPresenter.View, ConfirmTakeUserPhotoModel> implements ConfirmTakeUserPhotoPresenter.View {
    /**
     * Similarity stored when AppClientSetting.isAvatar() is false and no face comparison runs.
     */
    private static final String SIMILARITY = "0";
    /**
     * Request code for the camera launch; onActivityResult acts only on this code.
     */
    private static final int TAKE_USER_PHOTO_REQUEST_CODE = 0;
    private TextView tvTakePhoto;
    private ImageView ivTakePicture;
    private Button btTakePhoto;
    private Button btCheckUserPhoto;
    private SummitCasePeopleInfo summitCasePeopleInfo;

    /**
     * Launches the screen with the case party info; the extra key must match the one read in
     * initIntentExtra.
     */
    public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo) {
        Intent intent = new Intent(context, ConfirmTakeUserPhotoActivity.class);
        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_user_photo_layout);
        // Must run before initNavigation and initView, since both read the person type from
        // summitCasePeopleInfo without a null check.
        initIntentExtra();
        initNavigation();
        initView();
    }


    private void initIntentExtra() {
        summitCasePeopleInfo = getIntent().getParcelableExtra("summitCasePeopleInfo");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initNavigation() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        // Person types "02" and "05" get the headshot title; every other type gets the handheld
        // materials title.
        if (summitCasePeopleInfo.getPersonType().equals("02") || summitCasePeopleInfo.getPersonType().equals("05")) {
            setTitle(SummitCasePeopleInfo.getConfirmPersonTypeName(summitCasePeopleInfo.getPersonType()) + "头像拍照");
        } else {
            setTitle(SummitCasePeopleInfo.getConfirmPersonTypeName(summitCasePeopleInfo.getPersonType()) + "手持材料拍照");
        }
    }


    private void initView() {
        tvTakePhoto = findView(R.id.tv_take_photo);
        if (summitCasePeopleInfo.getPersonType().equals("02") || summitCasePeopleInfo.getPersonType().equals("05")) {
            tvTakePhoto.setText("当事人头像");
        } else {
            tvTakePhoto.setText("手持调解协议和签收清单拍照");
        }
        // The placeholder drawable chosen here is the same one clearUserPhoto restores, keyed on
        // the same person types.
        ivTakePicture = findView(R.id.iv_take_picture);
        if (summitCasePeopleInfo.getPersonType().equals("02") || summitCasePeopleInfo.getPersonType().equals("05")) {
            ivTakePicture.setImageDrawable(getResources().getDrawable(R.drawable.icon_default_avatar));
        } else {
            ivTakePicture.setImageDrawable(getResources().getDrawable(R.drawable.icon_hand_two_photo));
        }
        //手动适配宽度
        ivTakePicture.post(new Runnable() {
            @Override
            public void run() {
                int height1 = ivTakePicture.getHeight();
                // Keeps a 263:329 width to height ratio; for example a height of 987 px gives a
                // width of about 789 px, since 263/329 is about 0.8.
                int width1 = ScreenUtils.dip2px(263) * height1 / ScreenUtils.dip2px(329);
                int screenWidth = ScreenUtils.getScreenWidth();
                // When the ratio width would exceed the screen width minus 64dp of margin, the
                // width is capped and the height is derived back from it, keeping the same ratio.
                if (width1 > screenWidth - ScreenUtils.dip2px(64)) {
                    height1 = (screenWidth - ScreenUtils.dip2px(64)) * ScreenUtils.dip2px(329) / ScreenUtils.dip2px(263);
                    AutoSizeManager.get().resetSize(ivTakePicture, screenWidth - ScreenUtils.dip2px(64), height1);
                    LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) ivTakePicture.getLayoutParams());
                    // Weight is cleared so the LinearLayout does not stretch the height back past
                    // the value just computed.
                    layoutParams.weight = 0;
                    ivTakePicture.setLayoutParams(layoutParams);
                } else {
                    AutoSizeManager.get().resetSize(ivTakePicture, width1, height1);
                }
            }
        });
        ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Shows a picture already stored for this party, for example after leaving and returning
        // to the screen.
        showUserPhoto();
        ivTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zoom view opens only when the model reports a stored photo, so tapping the
                // placeholder does nothing.
                if (checkPictureExist()) {
                    seeUserPhoto();
                }
            }
        });

        btTakePhoto = findView(R.id.bt_take_photo);
        btTakePhoto.setBackgroundResource(UIUtils.getButtonBgId());
        btTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTakeUserPhoto();
            }
        });

        btCheckUserPhoto = findView(R.id.bt_check_user_photo);
        btCheckUserPhoto.setBackgroundResource(UIUtils.getButtonBgId());
        btCheckUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This setting decides whether a face comparison runs before submission; when it
                // is off, the else branch stores the fixed similarity and shows the plain submit
                // dialog.
                if (AppClientSetting.isAvatar()) {
                    if (summitCasePeopleInfo == null) {
                        ToastUtil.showLongToast("非法操作");
                    } else {
                        // The ID card front picture is the reference image for the comparison, so
                        // its absence stops the check before any request.
                        String IDCardFrontPicPath = mModel.getConfirmIDCardFrontPicturePath(summitCasePeopleInfo);
                        boolean idCardFrontFileExist = FileUtils.checkExist(IDCardFrontPicPath);
                        if (!idCardFrontFileExist) {
                            ToastUtil.showLongToast("身份证正面图像文件不存在，请重新拍摄");
                        } else {
                            final String filePath;
                            // Uses the same person type rule as gotoTakeUserPhoto, so the file
                            // checked is the one the camera wrote.
                            if (summitCasePeopleInfo.getPersonType().equals("02") || summitCasePeopleInfo.getPersonType().equals("05")) {
                                filePath = mModel.getConfirmUserPicturePath(summitCasePeopleInfo);
                            } else {
                                filePath = mModel.getConfirmHandListPicturePath(summitCasePeopleInfo);
                            }
                            boolean exist = FileUtils.checkExist(filePath);
                            if (!exist) {
                                ToastUtil.showLongToast("头像图像文件不存在，请重新拍摄");
                            } else {
                                // The loading dialog stays up until checkUserPhotoSuccess or
                                // checkUserPhotoFail hides it.
                                LoadingProgressDialog.show(getThisActivity(), false, "正在进行人脸比对");
                                mModel.checkUserPhoto(summitCasePeopleInfo.getApplyId(), filePath, IDCardFrontPicPath);
                            }
                        }
                    }
                } else {
//                    保存相似度
                    summitCasePeopleInfo.setSimilarity(SIMILARITY);
                    showCheckUserPhotoResultDialog();
                }
            }
        });
    }

    private void seeUserPhoto() {
        ArrayList<String> pathList = new ArrayList<>();
        ArrayList<String> pathNameList = new ArrayList<>();
        if (summitCasePeopleInfo.getPersonType().equals("02") || summitCasePeopleInfo.getPersonType().equals("05")) {
            // Picks the file by person type, the same way the camera target is chosen.
            pathList.add(mModel.getConfirmUserPicturePath(summitCasePeopleInfo));
        } else {
            pathList.add(mModel.getConfirmHandListPicturePath(summitCasePeopleInfo));
        }
        // The label list holds one entry, paired with the single path above.
        pathNameList.add("当事人头像");
        ZoomImageActivity.startActivity(getThisActivity(), pathList, pathNameList);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed camera result skips the compression and leaves the current picture
        // as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_USER_PHOTO_REQUEST_CODE:
                    if (summitCasePeopleInfo.getPersonType().equals("02") || summitCasePeopleInfo.getPersonType().equals("05")) {
                        // Compresses the file at the same path that gotoTakeUserPhoto handed to
                        // the camera, then showUserPhoto reloads it.
                        CameraActivity.compressImage(mModel.getConfirmUserPicturePath(summitCasePeopleInfo));
                    } else {
                        CameraActivity.compressImage(mModel.getConfirmHandListPicturePath(summitCasePeopleInfo));
                    }
                    showUserPhoto();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Existence is decided by the model for this party, not by checking a path here.
     */
    private boolean checkPictureExist() {
        return mModel.isExistUserPhotoPicPath(summitCasePeopleInfo);
    }

    @Override
    public void gotoTakeUserPhoto() {
        // The camera opens only when party info is present; otherwise the user is told the
        // operation is not allowed.
        if (summitCasePeopleInfo == null) {
            ToastUtil.showLongToast("非法操作");
        } else {
            if (summitCasePeopleInfo.getPersonType().equals("02") || summitCasePeopleInfo.getPersonType().equals("05")) {
                // Started for result with TAKE_USER_PHOTO_REQUEST_CODE so the picture comes back
                // through onActivityResult.
                CameraActivity.startResultSwitchCameraActivity(getThisActivity(), TAKE_USER_PHOTO_REQUEST_CODE, mModel.getConfirmUserPicturePath(summitCasePeopleInfo));
            } else {
                CameraActivity.startResultSwitchCameraActivity(getThisActivity(), TAKE_USER_PHOTO_REQUEST_CODE, mModel.getConfirmHandListPicturePath(summitCasePeopleInfo));
            }
        }
    }

    /**
     * 人脸比对成功
     *
     * @param responseData
     */
    @Override
    public void checkUserPhotoSuccess(ResponseData responseData) {
        // Hides the loading dialog shown by the check button before showing the result.
        LoadingProgressDialog.hide(getThisActivity());
        // The body is cast to the comparison result type, and its similarity is stored on the
        // party info so it goes out with the submission.
        CheckUserPhotoResultBean checkUserPhotoResultBean = (CheckUserPhotoResultBean) responseData.getBody();
//        保存相似度
        summitCasePeopleInfo.setSimilarity(checkUserPhotoResultBean.getSimilarity());
        showCheckUserPhotoResultDialog(checkUserPhotoResultBean);

    }

    /**
     * 显示人脸比对的结果
     *
     * @param checkUserPhotoResultBean
     */
    private void showCheckUserPhotoResultDialog(CheckUserPhotoResultBean checkUserPhotoResultBean) {
        // The message shows the similarity as a percentage. The first callback submits the case
        // zip, and the second discards the photo so it can be taken again.
        RecognitionHintDialog recognitionHintDialog = RecognitionHintDialog.start(
                "头像相似度参考值:" + checkUserPhotoResultBean.getSimilarity() + "%",
                new Callback() {
                    @Override
                    public void execute(Object o) {
                        if (summitCasePeopleInfo == null) {
                            ToastUtil.showLongToast("非法操作");
                        } else {
                            LoadingProgressDialog.show(getThisActivity(), false, "正在提交文件");
                            // Uploads the party info with the organization id and the model's zip
                            // path; the outcome arrives in summitCasePeopleZipSuccess or
                            // summitCasePeopleZipFail.
                            mModel.summitCasePeopleZip(summitCasePeopleInfo, mModel.getOrganizationId(), mModel.getConfirmCaseZipFilePath(summitCasePeopleInfo));
                        }
                    }
                },
                new Callback() {
                    @Override
                    public void execute(Object o) {
                        clearUserPhoto();
                    }
                });

        recognitionHintDialog.show(getSupportFragmentManager(), null);
    }
    /**
     * 相似度为0，显示人脸比对的结果
     *
     */
    private void showCheckUserPhotoResultDialog() {
        // The bean is passed to the dialog at creation, and its buttons and message are added
        // afterwards but before show is called.
        final TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        final TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
        titleMessageButtonsBean.addButtonBean(
                new TitleMessageButtonsBean.ButtonBean("提交", new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed first so only the loading dialog remains during
                        // the upload.
                        titleMessageSomeButtonDialog.dismiss();
                        if (summitCasePeopleInfo == null) {
                            ToastUtil.showLongToast("非法操作");
                        } else {
                            LoadingProgressDialog.show(getThisActivity(), false, "正在提交文件");
                            // Same submission as the face comparison dialog, except the similarity
                            // sent is the fixed "0".
                            mModel.summitCasePeopleZip(summitCasePeopleInfo, mModel.getOrganizationId(), mModel.getConfirmCaseZipFilePath(summitCasePeopleInfo));
                        }
                    }
                }));
        titleMessageButtonsBean.addButtonBean(
                new TitleMessageButtonsBean.ButtonBean("不提交", new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Declining only closes the dialog; the photo stays, so the user can press
                        // the check button again.
                        titleMessageSomeButtonDialog.dismiss();
                    }
                }));
        titleMessageButtonsBean.setMessage("是否提交?");
        titleMessageSomeButtonDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * 人脸比对失败
     *
     * @param responseData
     */
    @Override
    public void checkUserPhotoFail(ResponseData responseData) {
        // On comparison failure the server message is shown, and confirming it clears the photo so
        // a new one must be taken.
        LoadingProgressDialog.hide(getThisActivity());
        DialogUtils.showHintDialog(getThisActivity(), responseData.getMessage(), new Callback() {
            @Override
            public void execute(Object o) {
                clearUserPhoto();
            }
        });
    }

    /**
     * 清除头像数据
     */
    private void clearUserPhoto() {
        // The model clears the stored photo data, then the view is reset to the placeholder for
        // this person type and the hint text shown again.
        mModel.clearUserPhoto(summitCasePeopleInfo);
        if (summitCasePeopleInfo.getPersonType().equals("02") || summitCasePeopleInfo.getPersonType().equals("05")) {
            ivTakePicture.setImageResource(R.drawable.icon_default_avatar);
        } else {
            ivTakePicture.setImageResource(R.drawable.icon_hand_two_photo);
        }
        tvTakePhoto.setVisibility(View.VISIBLE);
        // showUserPhoto replaces the placeholder only if the model still returns a bitmap.
        showUserPhoto();
    }

    /**
     * 提交当事人材料成功
     *
     * @param responseData
     */
    @Override
    public void summitCasePeopleZipSuccess(ResponseData responseData) {
        // Ends the loading dialog started in either submit dialog.
        LoadingProgressDialog.hide(getThisActivity());
        CasePeopleDocInfo casePeopleDocInfo = (CasePeopleDocInfo) responseData.getBody();
//        添加当事人材料的类型
        casePeopleDocInfo.setPersonType(summitCasePeopleInfo.getPersonType());
//        显示签收清单和调解协议供签署
        ConfirmRespondentDocumentReadActivity.startActivity(getThisActivity(), casePeopleDocInfo,false);
    }

    /**
     * 进入当事人信息列表
     *
     * @param applyId
     */
    @Override
    public void gotoCasePeopleList(String applyId) {
        // Opens the case party list for the given application id.
        ConfirmCasePeopleListActivity.startActivity(getThisActivity(), applyId);
    }

    /**
     * 提交当事人材料失败
     *
     * @param responseData
     */
    @Override
    public void summitCasePeopleZipFail(ResponseData responseData) {
        // The failure is only reported; the photo and similarity are kept, so the check and submit
        // can be repeated.
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }

    /**
     * 显示当事人頭像
     */
    @Override
    public void showUserPhoto() {
        // Guards the model call, because the party info comes from the intent and may be absent.
        if (summitCasePeopleInfo == null) {
            ToastUtil.showLongToast("非法操作");
        } else {
            Bitmap userPhoto = mModel.getUserPhoto(summitCasePeopleInfo);
            // A null bitmap leaves the placeholder and hint text as they are; a loaded bitmap
            // hides the hint and fills the view.
            if (userPhoto != null) {
                tvTakePhoto.setVisibility(View.GONE);
                ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivTakePicture.setImageBitmap(userPhoto);
            }
        }
    }
}
