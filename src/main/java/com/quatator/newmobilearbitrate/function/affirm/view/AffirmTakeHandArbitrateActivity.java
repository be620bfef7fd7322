/*
 * Captures one photo of a case party holding a document, previews it and uploads it. The parceled
 * CasePeopleDocInfo supplies did and applyId. The did keys every model call for the photo's path,
 * bitmap and existence check, and the upload sends both values. The camera writes to the model
 * path, and onActivityResult compresses that file and reloads the preview. The Complete button
 * starts the upload under a loading dialog and disables itself. The outcome arrives through the
 * two summit callbacks, which either move on by party type or re-enable the button and show the
 * server message.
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

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.camera.CameraActivity;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.model.AffirmTakeHandArbitratePhotoModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmTakeHandArbitratePresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

public class AffirmTakeHandArbitrateActivity extends AppMVPBaseActivity<AffirmTakeHandArbitratePresenter.View, AffirmTakeHandArbitratePhotoModel> implements AffirmTakeHandArbitratePresenter.View {
    public static void startActivity(Context context, CasePeopleDocInfo respondentDocInfo){
        Intent intent = new Intent(context, AffirmTakeHandArbitrateActivity.class);
        intent.putExtra("respondentDocInfo", respondentDocInfo);
        context.startActivity(intent);
    }
    /**
     * Single camera request on this screen; it only has to match the check in onActivityResult.
     */
    private final static int TAKE_HAND_PHOTO_REQUEST_CODE = 0;

    /**
     * String forms of the parceled ids, built once in initIntentExtra and reused by every model
     * call.
     */
    private String applyId;
    private String did;

    private ImageView ivTakePicture;
    private Button btTakePhoto;
    private Button btComplete;
    private CasePeopleDocInfo respondentDocInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_hand_arbitrate_layout);
        initIntentExtra();
        initNavigation();
        initView();
        // Runs after initView so ivTakePicture is assigned; shows any photo already stored for
        // this did on entry.
        showHandArbitrate();
    }

    private void initIntentExtra(){
        // The extra is required: its ids are read immediately here, and its person type is read in
        // initNavigation.
        respondentDocInfo = getIntent().getParcelableExtra("respondentDocInfo");
        did = respondentDocInfo.getDid() + "";
        applyId = respondentDocInfo.getApplyid() + "";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initNavigation(){
        // With the left button hidden and disableKeyBack returning true, the navigation bar offers
        // no way back from this step; the right button only opens the example screen on top.
        getLeftButton().setVisibility(View.GONE);
        getNavigationBar().setCenterContainerFullWidth();

        getRightButton().setImage(R.drawable.icon_help);
        getRightButton().setPadding(ScreenUtils.dip2px(15),0,ScreenUtils.dip2px(15),0);
        AutoSizeManager.get().resetMargin(getRightButton(),0,0,0,0);
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AffirmTakeHandArbitrateHelpActivity.startActivity(getThisActivity());
            }
        });
        // The title prefix comes from the party's person type, so the same screen serves different
        // parties.
        setTitle(SummitCasePeopleInfo.getPersonTypeName(respondentDocInfo.getPersonType()) + "手持签收清单拍照");
    }

    private void initView() {
        ivTakePicture = findView(R.id.iv_take_picture);
        // Sizes the view after layout with a 307:432 aspect. At density 2, a height of 864 px
        // gives 864*614/864 = 614 px. A 720 px screen then clamps this to 592 wide and 592*864/614
        // = 833 high.
        ivTakePicture.post(new Runnable() {
            @Override
            public void run() {
                //原始为307*432
                int imageHeight = ivTakePicture.getHeight();
                int imageWidth = imageHeight * ScreenUtils.dip2px(307) / ScreenUtils.dip2px(432);
                int screenWidth = ScreenUtils.getScreenWidth();
                //大于屏幕宽
                if(imageWidth > screenWidth - ScreenUtils.dip2px(64)){
                    imageWidth = (screenWidth - ScreenUtils.dip2px(64));
                    imageHeight = imageWidth * ScreenUtils.dip2px(432) / ScreenUtils.dip2px(307);
                    AutoSizeManager.get().resetSize(ivTakePicture, screenWidth - ScreenUtils.dip2px(64), imageHeight);
                    // The cast requires a LinearLayout parent; weight 0 keeps the fixed height
                    // from being redistributed.
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)ivTakePicture.getLayoutParams();
                    linearParams.weight = 0;
                    ivTakePicture.setLayoutParams(linearParams);
                }else{
                    AutoSizeManager.get().resetSize(ivTakePicture, imageWidth, imageHeight);
                }
            }
        });
        ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        //查看
        ivTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkArbitratePetitionExist(did)) {
                    seeHandArbitratePicturePhoto();
                }
            }
        });
        btTakePhoto = findView(R.id.bt_take_photo);
        btTakePhoto.setBackgroundResource(UIUtils.getButtonBgId());
        btTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTakeHandArbitratePhoto();
            }
        });

        btComplete = findView(R.id.bt_complete);
        btComplete.setBackgroundResource(UIUtils.getButtonBgId());
        btComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkArbitratePetitionExist(did)) {
                    // Disabling the button before the upload starts means a second tap cannot send
                    // the photo again; only the fail callback re-enables it.
                    LoadingProgressDialog.show(getThisActivity(), false, "正在上传图片");
                    btComplete.setEnabled(false);
                    mModel.summitHandArbitrate(applyId, did);
                }else {
                    ToastUtil.showLongToast("所需照片文件不存在，请拍摄");
                }
            }
        });
    }

    private void seeHandArbitratePicturePhoto(){
        ArrayList<String> filePaths = new ArrayList<>();
        ArrayList<String> fileNames = new ArrayList<>();
        // Opens the same did-keyed path the camera was given.
        filePaths.add(mModel.getAffirmHandArbitratePictureFilePath(did));
        fileNames.add("手持文书照");
        ZoomImageActivity.startActivity(getThisActivity(), filePaths, fileNames);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture for this request code triggers compression and reload;
        // otherwise the previous photo stays.
        if (resultCode ==  RESULT_OK) {
            if (requestCode == TAKE_HAND_PHOTO_REQUEST_CODE) {
                CameraActivity.compressImage(mModel.getAffirmHandArbitratePictureFilePath(did));
                showHandArbitrate();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 展示手持文书照
     */
    @Override
    public void showHandArbitrate() {
        Bitmap bitmap = mModel.getHandArbitratePicture(did);
        if(bitmap!=null) {
            ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakePicture.setImageBitmap(bitmap);
        }
    }
    /**
     * 跳转到材料上传主页面
     */
    @Override
    public void gotoCasePeopleList() {
        // Starts the list for the same applyId without finishing this screen.
        AffirmCasePeopleListActivity.startActivity(getThisActivity(),applyId);
    }

    /**
     * 跳转到选择拍照界面
     */
    @Override
    public void gotoTakeHandArbitratePhoto() {
        CameraActivity.startResultActivity(getThisActivity(), TAKE_HAND_PHOTO_REQUEST_CODE, mModel.getAffirmHandArbitratePictureFilePath(did));
    }

    /**
     * 手持文书照片上传成功
     */
    @Override
    public void summitHandArbitrateZipSuccess(ResponseData data) {
        // Hidden before either branch navigates; on success btComplete is left disabled.
        LoadingProgressDialog.hide(getThisActivity());
        // The proposer ends at the success screen, and this step closes. Other parties return to
        // the people list of the same applyId.
        if(SummitCasePeopleInfo.isProposer(respondentDocInfo.getPersonType())){
            AffirmSubmitStatusActivity.startActivity(getThisActivity());
            finish();
        }else {
            gotoCasePeopleList();
        }
    }

    @Override
    public void summitHandArbitrateZipFail(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        // Re-enabling lets the user retry with the same file; the toast shows the message carried
        // by the failed response.
        btComplete.setEnabled(true);
        ToastUtil.showLongToast(data.getMessage());
    }

    @Override
    public boolean checkArbitratePetitionExist(String did) {
        return mModel.isExistHandArbitratePath(did);
    }

    @Override
    protected boolean disableKeyBack() {
        // Returns true for the base class's disableKeyBack query on every call, in line with the
        // hidden left button.
        return true;
    }
}
