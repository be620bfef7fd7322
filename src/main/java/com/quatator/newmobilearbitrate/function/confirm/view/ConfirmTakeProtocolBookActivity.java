/*
 * Lets the user photograph pages of an online arbitration agreement, preview them, and go on to
 * the user-photo step once page one exists on disk. The model owns the photo file paths and
 * bitmaps, each looked up with the SummitCasePeopleInfo read from the launch intent. The camera
 * buttons start CameraActivity for a result with the page's path. onActivityResult then compresses
 * that file and reloads the matching ImageView. Tapping a thumbnail opens a zoom viewer only when
 * its file exists, and the next button checks that page one's file exists before moving on.
 */
package com.quatator.newmobilearbitrate.function.confirm.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.camera.CameraActivity;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.confirm.model.ConfirmTakeProtocolBookModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmTakeProtocolBookPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

public class ConfirmTakeProtocolBookActivity extends AppMVPBaseActivity<ConfirmTakeProtocolBookPresenter.View,
		                                                                  ConfirmTakeProtocolBookModel> implements
                                                                                                           ConfirmTakeProtocolBookPresenter.View {

	/**
	 * Request codes let onActivityResult tell which page a camera result belongs to, so the two
	 * values must stay distinct.
	 */
	private static final int TAKE_PROTOCOL_BOOK_ONE_REQUEST_CODE = 0;
	private static final int TAKE_PROTOCOL_BOOK_TWO_REQUEST_CODE = 1;

	/**
	 * Stores the case info under the "summitCasePeopleInfo" key, which initIntentExtra reads back
	 * with getParcelableExtra, so both keys must match.
	 */
	public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo) {
		Intent intent = new Intent(context, ConfirmTakeProtocolBookActivity.class);
		intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
		context.startActivity(intent);
	}

	private SummitCasePeopleInfo summitCasePeopleInfo;
	private Button btNext;
	private ImageView ivTakeProtocolOnePicture;
	private ImageView ivTakeProtocolTwoPicture;
	private Button btTakeIdCardFrontPicture;
	private Button btTakeIdCardBackPicture;

	/**
	 * Order matters here: the intent extra must be read before initView, because initView loads
	 * existing photos through the model using summitCasePeopleInfo.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_protocol_book_layout);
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

	private LinearLayout llTakeProtocolTwo;

	private void initView() {
		btNext = findView(R.id.bt_next);
		btNext.setBackgroundResource(UIUtils.getButtonBgId());
		ivTakeProtocolOnePicture = findView(R.id.iv_take_protocol_one_picture);
		ivTakeProtocolTwoPicture = findView(R.id.iv_take_protocol_two_picture);
		// This is posted so it runs after layout, when getHeight returns the measured height, and
		// the width is then derived for a 312:442.5 ratio. For example, if dip2px gives 624 and
		// 885 (density 2), a height of 885 px yields 885 * 624 / 885 = 624 px of width, and
		// integer division truncates any remainder.
		ivTakeProtocolOnePicture.post(new Runnable() {
			@Override
			public void run() {
				int height = ivTakeProtocolOnePicture.getHeight();
				int width = height * ScreenUtils.dip2px(312) / ScreenUtils.dip2px(442.5f);
				AutoSizeManager.get().resetSize(ivTakeProtocolOnePicture, width, height);
			}
		});

		// Uses the same after-layout sizing as page one.
		ivTakeProtocolTwoPicture.post(new Runnable() {
			@Override
			public void run() {
				int height = ivTakeProtocolTwoPicture.getHeight();
				int width = height * ScreenUtils.dip2px(312) / ScreenUtils.dip2px(442.5f);
				AutoSizeManager.get().resetSize(ivTakeProtocolTwoPicture, width, height);
			}
		});
		ivTakeProtocolOnePicture.setScaleType(ScaleType.FIT_CENTER);
		ivTakeProtocolTwoPicture.setScaleType(ScaleType.FIT_CENTER);
		// Shows photos saved on an earlier visit; when no bitmap comes back, the views keep what
		// the layout gave them.
		showProtocolBookOnePhoto();
		showProtocolBookTwoPhoto();
		// This button opens the camera for agreement page one, and the next button does the same
		// for page two.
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
				// Opens the zoom viewer only when page one's file exists, so tapping an empty
				// thumbnail does nothing.
				boolean exist = mModel.isExistProtocolBookOnePicturePath(summitCasePeopleInfo);
				if (exist) seeProtocolBookOnePhoto();
			}
		});

		ivTakeProtocolTwoPicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean exist = mModel.isExistProtocolBookTwoPicturePath(summitCasePeopleInfo);
				if (exist) seeProtocolBookeTwoPhoto();
			}
		});

		btNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through getIDCardFromNet, which checks page one before navigating.
				getIDCardFromNet();
			}
		});

		llTakeProtocolTwo = findView(R.id.ll_take_protocol_two);
		// The page-two block starts hidden, so its camera button and thumbnail can't be reached,
		// and the next step checks only page one.
		llTakeProtocolTwo.setVisibility(View.GONE);
	}

	/**
	 * The zoom viewer takes parallel lists, where each path pairs with the display name at the
	 * same index.
	 */
	private void seeProtocolBookOnePhoto() {
		ArrayList<String> photoPath = new ArrayList<>();
		ArrayList<String> photoName = new ArrayList<>();
		photoPath.add(mModel.getConfirmProtocolBookOnePicturePath(summitCasePeopleInfo));
		photoName.add("网上仲裁协议书01");
		ZoomImageActivity.startActivity(getThisActivity(), photoPath, photoName);
	}

	private void seeProtocolBookeTwoPhoto() {
		ArrayList<String> photoPath = new ArrayList<>();
		ArrayList<String> photoName = new ArrayList<>();
		photoPath.add(mModel.getConfirmProtocolBookTwoPicturePath(summitCasePeopleInfo));
		photoName.add("网上仲裁协议书02");
		ZoomImageActivity.startActivity(getThisActivity(), photoPath, photoName);
	}

	/**
	 * Only a RESULT_OK from the camera touches the file: the photo at that page's path is
	 * compressed and then reloaded. A cancelled shot leaves the view unchanged, and super is
	 * called for every result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == TAKE_PROTOCOL_BOOK_ONE_REQUEST_CODE) {
				CameraActivity.compressImage(mModel.getConfirmProtocolBookOnePicturePath(summitCasePeopleInfo));
				showProtocolBookOnePhoto();
			} else if (requestCode == TAKE_PROTOCOL_BOOK_TWO_REQUEST_CODE) {
				CameraActivity.compressImage(mModel.getConfirmProtocolBookTwoPicturePath(summitCasePeopleInfo));
				showProtocolBookTwoPhoto();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reads the bitmap through the model and skips a null, so a missing file never clears the
	 * current image.
	 */
	@Override
	public void showProtocolBookOnePhoto() {
		Bitmap bitmap = mModel.getConfirmProtocolBookOnePicture(summitCasePeopleInfo);
		if (bitmap != null) {
			ivTakeProtocolOnePicture.setScaleType(ScaleType.FIT_CENTER);
			ivTakeProtocolOnePicture.setImageBitmap(bitmap);
		}
	}

	@Override
	public void showProtocolBookTwoPhoto() {
		Bitmap bitmap = mModel.getConfirmProtocolBookTwoPicture(summitCasePeopleInfo);
		if (bitmap != null) {
			ivTakeProtocolTwoPicture.setScaleType(ScaleType.FIT_CENTER);
			ivTakeProtocolTwoPicture.setImageBitmap(bitmap);
		}
	}

	/**
	 * Passes the page-one path so the camera writes there, and onActivityResult compresses and
	 * reads that same path.
	 */
	@Override
	public void gotoTakeProtocolBookOneActivity() {
		CameraActivity.startResultActivity(getThisActivity(), TAKE_PROTOCOL_BOOK_ONE_REQUEST_CODE, mModel
				.getConfirmProtocolBookOnePicturePath(summitCasePeopleInfo));
	}

	@Override
	public void gotoTakeProtocolBookTwoActivity() {
		CameraActivity.startResultActivity(getThisActivity(), TAKE_PROTOCOL_BOOK_TWO_REQUEST_CODE, mModel
				.getConfirmProtocolBookTwoPicturePath(summitCasePeopleInfo));
	}

	/**
	 * Only page one is required before continuing.
	 */
	@Override
	public boolean checkPictureExist() {
		return mModel.isExistProtocolBookOnePicturePath(summitCasePeopleInfo);
	}

	@Override
	public void gotoTakeUserPhotoActivity() {
		ConfirmTakeUserPhotoActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
	}

	/**
	 * Shows a long toast asking for a photo when page one's file is missing; otherwise it opens
	 * the user-photo screen with the same case info.
	 */
	public void getIDCardFromNet() {
		boolean exist = checkPictureExist();
		if (!exist)
			ToastUtil.showLongToast("所需照片文件不存在，请拍摄");
		else gotoTakeUserPhotoActivity();
	}
}
