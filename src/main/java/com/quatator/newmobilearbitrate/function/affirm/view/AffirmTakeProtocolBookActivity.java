/*
 * Lets the user photograph the two pages of the protocol book, preview each page and open it
 * full-size, and move on to the user-photo screen once both images exist. The case-party info
 * received in the launching Intent is passed to the model, which derives each page's file path and
 * bitmap from it. Each photo button starts the camera with that page's path and its own request
 * code. onActivityResult compresses the file saved at that path and refreshes the matching
 * preview. The Next button checks that both files exist before forwarding the same info to the
 * next screen.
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

import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.camera.CameraActivity;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.model.AffirmTakeProtocolBookModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmTakeProtocolBookPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

public class AffirmTakeProtocolBookActivity extends
    AppMVPBaseActivity<AffirmTakeProtocolBookPresenter.View, AffirmTakeProtocolBookModel> implements AffirmTakeProtocolBookPresenter.View {

  private ImageView ivTakeProtocolOnePicture;
  private ImageView ivTakeProtocolTwoPicture;
  private Button btTakeIdCardFrontPicture;
  private Button btTakeIdCardBackPicture;
  private Button btNext;

  /**
   * The two request codes let onActivityResult tell which page's camera result came back, and so
   * which path to compress and which preview to refresh.
   */
  private static final int TAKE_PROTOCOL_BOOK_ONE_REQUEST_CODE = 0;
  private static final int TAKE_PROTOCOL_BOOK_TWO_REQUEST_CODE = 1;

  /**
   * Read from the launching Intent and used for every model path lookup, so each case party keeps
   * its own page files. It is also forwarded unchanged to the user-photo screen.
   */
  private SummitCasePeopleInfo summitCasePeopleInfo;

  /**
   * The extra key here must match the one read back in initIntentExtra.
   */
  public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo) {
    Intent intent = new Intent(context, AffirmTakeProtocolBookActivity.class);
    intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_take_protocol_book_layout);
    // The Intent info is read before initView because initView already loads the saved photos
    // through the model, and the model needs this info.
    initIntentExtra();
    initNavigation();
    initView();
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
    setTitle("网上仲裁协议书拍照");
  }

  private void initView() {

    btNext = findView(R.id.bt_next);
    btNext.setBackgroundResource(UIUtils.getButtonBgId());
    ivTakeProtocolOnePicture = findView(R.id.iv_take_protocol_one_picture);
    ivTakeProtocolTwoPicture = findView(R.id.iv_take_protocol_two_picture);

    // Size the preview to the protocol page's 312:442.5 aspect ratio once its height is known
    ivTakeProtocolOnePicture.post(new Runnable() {
      @Override
      public void run() {
        int height = ivTakeProtocolOnePicture.getHeight();
        // post() runs after layout, so getHeight() returns the measured height rather than 0.
        // Multiplying before dividing keeps integer precision. For example, at a density of 2,
        // dip2px(312)=624 and dip2px(442.5)=885, so a height of 885 gives a width of 624*885/885 =
        // 624.
        int width = ScreenUtils.dip2px(312) * height / ScreenUtils.dip2px(442.5f);
        AutoSizeManager.get().resetSize(ivTakeProtocolOnePicture, width, height);
      }
    });

    ivTakeProtocolTwoPicture.post(new Runnable() {
      @Override
      public void run() {
        int height = ivTakeProtocolTwoPicture.getHeight();
        int width = ScreenUtils.dip2px(312) * height / ScreenUtils.dip2px(442.5f);
        AutoSizeManager.get().resetSize(ivTakeProtocolTwoPicture, width, height);
      }
    });
    ivTakeProtocolOnePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
    ivTakeProtocolTwoPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
    // Shows any pages already saved for this case party, so returning to the screen keeps earlier
    // shots. A missing file leaves the layout's default image in place.
    showProtocolBookOnePhoto();
    showProtocolBookTwoPhoto();

    // Despite the field name, this button starts the camera for protocol page one.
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
        // Tapping a preview opens the zoom view only when that page's file exists. Otherwise the
        // tap does nothing.
        boolean existProtocolOne = mModel.isExistProtocolBookOnePicturePath(summitCasePeopleInfo);
        if (existProtocolOne) {
          seeProtocolBookOnePhoto();
        }
      }
    });

    ivTakeProtocolTwoPicture.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        boolean existProtocolTwo = mModel.isExistProtocolBookTwoPicturePath(summitCasePeopleInfo);
        if (existProtocolTwo) {
          seeProtocolBookeTwoPhoto();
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
   * ZoomImageActivity takes parallel path and name lists. Each list here holds one entry, so index
   * 0 pairs page one's file with its caption.
   */
  private void seeProtocolBookOnePhoto() {
    ArrayList<String> listPath = new ArrayList<>();
    ArrayList<String> listName = new ArrayList<>();
    listPath.add(mModel.getAffirmProtocolBookOnePicturePath(summitCasePeopleInfo));
    listName.add("网上仲裁协议书01");
    ZoomImageActivity.startActivity(getThisActivity(), listPath, listName);
  }

  private void seeProtocolBookeTwoPhoto() {
    ArrayList<String> listPath = new ArrayList<>();
    ArrayList<String> listName = new ArrayList<>();
    listPath.add(mModel.getAffirmProtocolBookTwoPicturePath(summitCasePeopleInfo));
    listName.add("网上仲裁协议书02");
    ZoomImageActivity.startActivity(getThisActivity(), listPath, listName);
  }

  /**
   * The camera writes to the path it was given at launch, so the result Intent's data is not read.
   * The same path is compressed in place and then reloaded. A cancelled shot keeps the previous
   * preview.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      if (requestCode == TAKE_PROTOCOL_BOOK_ONE_REQUEST_CODE) {
        String picturePath = mModel.getAffirmProtocolBookOnePicturePath(summitCasePeopleInfo);
        CameraActivity.compressImage(picturePath);
        showProtocolBookOnePhoto();
      } else if (requestCode == TAKE_PROTOCOL_BOOK_TWO_REQUEST_CODE) {
        String picturePath = mModel.getAffirmProtocolBookTwoPicturePath(summitCasePeopleInfo);
        CameraActivity.compressImage(picturePath);
        showProtocolBookTwoPhoto();
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void showProtocolBookOnePhoto() {
    // A null bitmap, such as when no photo has been taken yet, leaves the ImageView as it is.
    Bitmap bitmap = mModel.getAffirmProtocolBookOnePicture(summitCasePeopleInfo);
    if (bitmap != null) {
      ivTakeProtocolOnePicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
      ivTakeProtocolOnePicture.setImageBitmap(bitmap);
    }
  }

  @Override
  public void showProtocolBookTwoPhoto() {
    Bitmap bitmap = mModel.getAffirmProtocolBookTwoPicture(summitCasePeopleInfo);
    if (bitmap != null) {
      ivTakeProtocolTwoPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
      ivTakeProtocolTwoPicture.setImageBitmap(bitmap);
    }
  }

  @Override
  public void gotoTakeProtocolBookOneActivity() {
    // The camera gets the same model path that onActivityResult and the preview later read from,
    // which ties the saved shot to this page.
    CameraActivity.startResultActivity(getThisActivity(), TAKE_PROTOCOL_BOOK_ONE_REQUEST_CODE,
        mModel.getAffirmProtocolBookOnePicturePath(summitCasePeopleInfo));
  }

  @Override
  public void gotoTakeProtocolBookTwoActivity() {
    CameraActivity.startResultActivity(getThisActivity(), TAKE_PROTOCOL_BOOK_TWO_REQUEST_CODE,
        mModel.getAffirmProtocolBookTwoPicturePath(summitCasePeopleInfo));
  }

  /**
   * Returns true only when both page files exist. A single missing page blocks moving on.
   */
  @Override
  public boolean checkPictureExist() {
    boolean idCardFrontExist = mModel.isExistProtocolBookOnePicturePath(summitCasePeopleInfo);
    boolean idCardBackExist = mModel.isExistProtocolBookTwoPicturePath(summitCasePeopleInfo);
    return idCardFrontExist && idCardBackExist;
  }

  @Override
  public void gotoTakeUserPhotoActivity() {
    AffirmTakeUserPhotoActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
  }

  /**
   * Runs when Next is tapped. It shows a toast asking for the photos if either page is missing,
   * and otherwise opens the user-photo screen.
   */
  public void getIDCardFromNet() {
    boolean fileExist = checkPictureExist();
    if (!fileExist) {
      ToastUtil.showLongToast("所需照片文件不存在，请拍摄");
    } else {
      gotoTakeUserPhotoActivity();
    }
  }
}
