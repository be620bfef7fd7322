/*
 * Lets the user photograph the repayment agreement, preview it and open it full-size, and then
 * continue once the photo file exists. The case-party info received in the launching Intent is
 * carried forward. Its selected-authentication flag decides whether Next leads to the
 * protocol-book screen or the ID-card screen. The camera is started with the model's
 * refund-agreement path, and onActivityResult compresses that file and refreshes the preview.
 * Unlike the protocol-book screen, the model's path and bitmap lookups here take no case-party
 * argument.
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
import android.widget.TextView;

import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.camera.CameraActivity;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.model.AffirmTakeRefundProtocolModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmTakeRefundProtocolPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

public class AffirmTakeRefundProtocolActivity extends
    AppMVPBaseActivity<AffirmTakeRefundProtocolPresenter.View, AffirmTakeRefundProtocolModel> implements AffirmTakeRefundProtocolPresenter.View {

  private ImageView ivTakePicture;
  private Button btTakePhoto;
  private Button btNext;
  /**
   * Only one camera request is made on this screen, so a single code is enough to recognise its
   * result.
   */
  private static final int TAKE_REFUND_PROTOCOL_REQUEST_CODE = 0;


  private SummitCasePeopleInfo summitCasePeopleInfo;

  public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo) {
    Intent intent = new Intent(context, AffirmTakeRefundProtocolActivity.class);
    intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout is a shared photo layout. initView sets its hint text to name this document.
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
    setTitle("还款协议书拍照");
  }

  /**
   * Blocks with a toast until the agreement photo exists. After that, users flagged by
   * isSelectAuthenticationUser go to the protocol-book photo screen and all others go to the
   * ID-card screen, each receiving the same info.
   */
  @Override
  public void gotoTakeIDCardActivity() {
    boolean fileExist = checkRefundProtocolExist();
    if (fileExist == false) {
      ToastUtil.showLongToast("所需照片文件不存在，请拍摄");
    } else {
      if (summitCasePeopleInfo.isSelectAuthenticationUser()) {
        AffirmTakeProtocolBookActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
      } else {
        AffirmTakeIDCardActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
      }
    }

  }

  private void initView() {
    TextView tvHint = findView(R.id.tv_hint);
    tvHint.setText("还款协议书");
    ivTakePicture = findView(R.id.iv_take_picture);
    // Keep the 312:441 page aspect ratio, shrinking to the screen width minus margins if needed
    ivTakePicture.post(new Runnable() {
      @Override
      public void run() {
        int height = ivTakePicture.getHeight();
        // Width is derived from the measured height at a 312:441 ratio. If that width exceeds the
        // screen width less 64dp, the width is clamped to that limit and the height is recomputed
        // from it. Example at a density of 2: a height of 1200 gives 624*1200/882 = 848. On a
        // 720px screen the limit is 592, so the height becomes 592*882/624 = 836.
        int width = ScreenUtils.dip2px(312) * height / ScreenUtils.dip2px(441);
        final int screenWidth = ScreenUtils.getScreenWidth();
        if (width > (screenWidth - ScreenUtils.dip2px(64))) {
          height = (screenWidth - ScreenUtils.dip2px(64)) * ScreenUtils.dip2px(441) / ScreenUtils.dip2px(312);
          AutoSizeManager.get().resetSize(ivTakePicture, (screenWidth - ScreenUtils.dip2px(64)), height);
          LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivTakePicture.getLayoutParams();
          // Setting the weight to 0 stops the LinearLayout parent from stretching the view again,
          // so the recomputed fixed height holds. The cast assumes the parent is a LinearLayout.
          params.weight = 0;
          ivTakePicture.setLayoutParams(params);
        } else {
          AutoSizeManager.get().resetSize(ivTakePicture, width, height);
        }
      }
    });

    ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
    // Loads any agreement photo already saved, so returning to the screen shows the earlier shot.
    showRefundProtocolPhoto();

    ivTakePicture.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the zoom view only when the photo file exists. Otherwise the tap is ignored.
        boolean fileExist = checkRefundProtocolExist();
        if (fileExist) {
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

  private void seeRefundProtocolPicturePhoto() {
    ArrayList<String> listPath = new ArrayList<>();
    // The path and name lists are parallel, so the single path pairs with the single caption at
    // index 0.
    listPath.add(mModel.getAffirmRefundProtocolPicturePath());
    ArrayList<String> listName = new ArrayList<>();
    listName.add("还款协议书");
    ZoomImageActivity.startActivity(getThisActivity(), listPath, listName);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The camera writes to the path it was given at launch, so that path is compressed in place
    // and then shown again. A cancelled result leaves the preview unchanged.
    if (resultCode == RESULT_OK) {
      if (requestCode == TAKE_REFUND_PROTOCOL_REQUEST_CODE) {
        String picturePath = mModel.getAffirmRefundProtocolPicturePath();
        CameraActivity.compressImage(picturePath);
        showRefundProtocolPhoto();
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void showRefundProtocolPhoto() {
    // A null bitmap, such as when nothing has been shot yet, keeps the current image.
    Bitmap bitmap = mModel.getRefundProtocolPhoto();
    if (bitmap != null) {
      ivTakePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
      ivTakePicture.setImageBitmap(bitmap);
    }
  }

  @Override
  public void gotoTakeRefundProtocolPhotoActivity() {
    CameraActivity
        .startResultActivity(getThisActivity(), TAKE_REFUND_PROTOCOL_REQUEST_CODE, mModel.getAffirmRefundProtocolPicturePath());
  }

  /**
   * This check guards both the preview tap and the Next button.
   */
  @Override
  public boolean checkRefundProtocolExist() {
    return mModel.isExistRefundProtocolPath();
  }
}
