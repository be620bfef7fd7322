/*
 * Lets the user photograph a mediation agreement, preview it, and go on to the arbitration
 * procedure declaration step once the photo file exists. It reuses the petition layout and
 * relabels its hint text. The model supplies the photo path, the bitmap and the existence check
 * without taking the case info. The SummitCasePeopleInfo from the launch intent is only forwarded
 * to the next screen. The camera button starts CameraActivity for a result, and onActivityResult
 * compresses the file and refreshes the preview.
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
import android.widget.TextView;

import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.camera.CameraActivity;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.confirm.model.ConfirmTakeRefundProtocolModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmTakeRefundProtocolPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

public class ConfirmTakeRefundProtocolActivity extends AppMVPBaseActivity<ConfirmTakeRefundProtocolPresenter.View,
		                                                                   ConfirmTakeRefundProtocolModel> implements
                                                                                                         ConfirmTakeRefundProtocolPresenter.View {

	/**
	 * This is the only request code handled here; onActivityResult ignores any other.
	 */
	private static final int TAKE_REFUND_PROTOCOL_REQUEST_CODE = 0;

	/**
	 * The key must match the one initIntentExtra reads with getParcelableExtra.
	 */
	public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo) {
		Intent intent = new Intent(context, ConfirmTakeRefundProtocolActivity.class);
		intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
		context.startActivity(intent);
	}

	private SummitCasePeopleInfo summitCasePeopleInfo;
	private Button btNext;
	private ImageView ivTakePicture;

	/**
	 * The intent extra is read before initView wires the buttons, so it is set before any click
	 * can forward it.
	 */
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

		setTitle("调解协议拍照");
	}

	/**
	 * 跳转到拍摄身份证页面
	 */
	public void gotoTakeIDCardActivity() {
		// Uses the same check as the declaration path: it shows a toast if the photo is missing
		// and otherwise opens the ID-card screen.
		boolean exist = checkRefundProtocolExist();
		if (!exist) ToastUtil.showLongToast("所需照片文件不存在，请拍摄");
		else ConfirmTakeIDCardActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
	}

	/**
	 * 跳转到拍摄仲裁程序声明书页面
	 */
	@Override
	public void gotoTakeArbitrateProcedureDeclarationBookActivity() {
		boolean exist = checkRefundProtocolExist();
		if (!exist) ToastUtil.showLongToast("所需照片文件不存在，请拍摄");
		else ConfirmTakeArbitrateProcedureDeclarationBookActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
	}

	private Button btTakePhoto;

	private void initView() {

		((TextView) findView(R.id.tv_hint)).setText("调解协议");

		ivTakePicture = findView(R.id.iv_take_picture);
		// After layout, the width follows a 312:441 ratio from the measured height but is capped
		// at the screen width minus 64 dp. For example, at density 2 on a 720 px screen, a height
		// of 1000 gives a width of 1000 * 624 / 882 = 707. That is over the cap of 592, so the
		// height becomes 592 * 882 / 624 = 836 with the width set to 592.
		ivTakePicture.post(new Runnable() {
			@Override
			public void run() {
				int height = ivTakePicture.getHeight();
				int width = height * ScreenUtils.dip2px(312) / ScreenUtils
						.dip2px(441);

				int winWidth = ScreenUtils.getScreenWidth();
				if(width > (winWidth - ScreenUtils.dip2px(64))) {

					height  = (winWidth - ScreenUtils.dip2px(64)) * ScreenUtils.dip2px(441) /
							ScreenUtils.dip2px(312);
					AutoSizeManager.get().resetSize(ivTakePicture, winWidth - ScreenUtils.dip2px(64), height);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivTakePicture.getLayoutParams();
					// A weight of 0 makes the LinearLayout use the explicit height just set
					// instead of a share of the parent's free space.
					params.weight = 0;
					ivTakePicture.setLayoutParams(params);

				} else {
					AutoSizeManager.get().resetSize(ivTakePicture, width, height);
				}
			}
		});

		ivTakePicture.setScaleType(ScaleType.FIT_CENTER);
		// Shows a photo from an earlier visit if the model returns one.
		showRefundProtocolPhoto();

		ivTakePicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The zoom viewer opens only when the photo file exists.
				boolean exist = checkRefundProtocolExist();
				if (exist) seeRefundProtocolPicturePhoto();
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
				// Leads to the declaration-book screen, guarded by the existence check.
				gotoTakeArbitrateProcedureDeclarationBookActivity();
			}
		});
	}

	/**
	 * Builds single-entry parallel lists of path and display name for the zoom viewer.
	 */
	private void seeRefundProtocolPicturePhoto() {
		ArrayList<String> photoPath = new ArrayList<>();
		photoPath.add(mModel.getConfirmRefundProtocolPicturePath());
		ArrayList<String> photoName = new ArrayList<> ();
		photoName.add("调解协议");
		ZoomImageActivity.startActivity(getThisActivity(), photoPath, photoName);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both RESULT_OK and the matching request code are required; the file is compressed before
		// the preview reloads it.
		if (resultCode == Activity.RESULT_OK && requestCode == TAKE_REFUND_PROTOCOL_REQUEST_CODE) {
			CameraActivity.compressImage(mModel.getConfirmRefundProtocolPicturePath());
			showRefundProtocolPhoto();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void showRefundProtocolPhoto() {
		// A null bitmap leaves the current image in place.
		Bitmap bitmap = mModel.getRefundProtocolPhoto();
		if (bitmap != null) {
			ivTakePicture.setScaleType(ScaleType.FIT_CENTER);
			ivTakePicture.setImageBitmap(bitmap);
		}
	}

	@Override
	public void gotoTakeRefundProtocolPhotoActivity() {
		// The camera writes to the model's path, the same one onActivityResult compresses and the
		// existence check tests.
		CameraActivity.startResultActivity(getThisActivity(), TAKE_REFUND_PROTOCOL_REQUEST_CODE, mModel
				.getConfirmRefundProtocolPicturePath());
	}

	@Override
	public boolean checkRefundProtocolExist() {
		return mModel.isExistRefundProtocolPath();
	}
}
