/*
 * Screen for choosing payment-voucher photos from the device album and uploading them together.
 * selectPayPhotoFromAlbum stores the target slot in savePayPhotoIndex and opens the picker.
 * onActivityResult turns the returned content Uri into a file path and hands it to the model with
 * that slot. The model answers through saveSuccess, which adds or replaces the path in
 * payPhotoList, the list behind a horizontal RecyclerView. Tapping a thumbnail sets
 * pSelectPayPhotoIndex, which the view and retake buttons read; submit, add, retake and any
 * touch-down on blank screen clear it. Submit sends the whole list to a URL built from the
 * intent's url, uuid and type.
 */
package com.quatator.newmobilearbitrate.function.scancode.view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.uilib.recycleadapter.BaseRecyclerAdapter;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.function.scancode.model.PayPhotoUploadModel;
import com.quatator.newmobilearbitrate.function.scancode.presenter.PayPhotoUploadPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

public class PayPhotoUploadActivity extends AppMVPBaseActivity<PayPhotoUploadPresenter.View,PayPhotoUploadModel> implements PayPhotoUploadPresenter.View {
    /**
     * Sent as the id query parameter of the upload URL.
     */
    private String type;
    /**
     * Slot counter for new photos; it starts at 0 and is incremented before each add pick, so the
     * first added photo uses slot 1.
     */
    private int payPhotoIndex;
    private String uuid;
    private String url;
    private RecyclerView rvPayPhotoList;
    private Adapter payPhotoListAdapter;

    public static void startActivity(Context context, String url, String uuid, String type) {
        Intent intent = new Intent(context, PayPhotoUploadActivity.class);
        intent.putExtra(EXTRA_UUID, uuid);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    private static final String EXTRA_UUID = "EXTRA_UUID";
    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_TYPE = "EXTRA_TYPE";

    /**
     * Picked photo paths in display and upload order; also the data set handed to the adapter.
     */
    private ArrayList<String> payPhotoList = new ArrayList<String>();
    private Button btSelectPayPhoto;
    private Button btSubmit;
    private Button btSeePayPhoto;

    private ImageView addPayPhoto;
    /**
     * -1 means no thumbnail is selected; otherwise the adapter position that is highlighted and
     * used by the view and retake buttons.
     */
    private int pSelectPayPhotoIndex = -1;
    /**
     * Slot remembered across the album round-trip, because the pick result does not carry it back.
     */
    private int savePayPhotoIndex = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay_photo_upload_layout);
        initIntentExtra();
        initNavigation();
        initView();
    }

    private void initIntentExtra() {
        uuid = getIntent().getStringExtra(EXTRA_UUID);
        url = getIntent().getStringExtra(EXTRA_URL);
        type = getIntent().getStringExtra(EXTRA_TYPE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initNavigation() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("上传支付凭证");
    }

    private void initView() {
        btSubmit = findView(R.id.bt_submit);
        btSubmit.setBackgroundResource(UIUtils.getButtonBgId());
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any highlight before checking the list, so submit always leaves no
                // selection.
                reset();
                if (payPhotoList.size() == 0) {
                    ToastUtil.showShortToast("请拍完图片");
                } else {
                    LoadingProgressDialog.show(getThisActivity(), "正在上传");
                    // Example: url U, uuid A and type 2 give U/common/upload/pay?uuid=A&id=2, and
                    // every path in payPhotoList is sent.
                    mModel.uploadPayPhoto(url + "/common/upload/pay?uuid=" + uuid + "&id=" + type, payPhotoList);
                }
            }
        });

        /// 放款人列表
        rvPayPhotoList = findView(R.id.rv_p_user_photo_list);
        rvPayPhotoList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false));
        payPhotoListAdapter = new Adapter(getContext());
        rvPayPhotoList.setAdapter(payPhotoListAdapter);
        payPhotoListAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing and then setting the index leaves only the tapped row highlighted;
                // notifyDataSetChanged redraws every row so the old highlight disappears.
                reset();
                CommonLogUtils.logD("payPhotoListAdapter onItemClick");
                pSelectPayPhotoIndex = position;
                payPhotoListAdapter.notifyDataSetChanged();
            }
        });

        btSeePayPhoto = findView(R.id.bt_p_see_user_photo);
        btSeePayPhoto.setBackgroundResource(UIUtils.getButtonBgId());
        btSeePayPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seeSelectPayPhoto();
            }
        });

        btSelectPayPhoto = findView(R.id.bt_p_retake_user_photo);
        btSelectPayPhoto.setBackgroundResource(UIUtils.getButtonBgId());
        btSelectPayPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions are zero-based while add slots start at 1, hence the +1. Example:
                // selecting the first thumbnail (position 0) re-picks slot 1.
                if (pSelectPayPhotoIndex != -1) {
                    selectPayPhotoFromAlbum(pSelectPayPhotoIndex + 1);
                    // savePayPhotoIndex already holds the slot, so clearing the selection after
                    // launching the picker loses nothing.
                    reset();
                } else {
                    ToastUtil.showLongToast("请选择要重拍的放款人照片");
                }
            }
        });

        addPayPhoto = findView(R.id.iv_add_p_take_user_photo);
        addPayPhoto.setImageResource(UIUtils.getAddCasePeopleButtonIconId());
        addPayPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
                // Incrementing first gives each add a fresh slot: 1, 2, 3 and so on.
                payPhotoIndex++;
                selectPayPhotoFromAlbum(payPhotoIndex);
            }
        });
    }

    private void seeSelectPayPhoto() {
        // Does nothing without a selection; captions are numbered from 1 and the zoom view opens
        // at the selected position.
        if (pSelectPayPhotoIndex != -1) {
            ArrayList<String> photoName = new ArrayList<String>();
            for (int i = 0; i < payPhotoList.size(); i++) {
                photoName.add("放款人头像" + (i + 1));
            }

            ZoomImageActivity.startActivity(getThisActivity(), payPhotoList, photoName, pSelectPayPhotoIndex);
        }
    }

    /**
     * 处理相册选择照片的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 is handled, the code selectPayPhotoFromAlbum uses.
        switch (requestCode) {
            case 0: {
                if (resultCode == RESULT_OK && data != null) {
                    Uri selectedImage = data.getData();
                    // The MediaStore DATA column holds the picked image's file path, read from the
                    // first row of the query.
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePathColumns[0]);
                    String imagePath = c.getString(columnIndex);
                    c.close();
                    // The model receives the slot and source path and reports back through
                    // saveSuccess or saveFail.
                    mModel.saveAlbumSelectPhoto(savePayPhotoIndex, imagePath);
                }
            }
            break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps a known path at its position and appends a new one. Example: with [a, b], saving b
     * removes and reinserts it at index 1, leaving [a, b]; saving c gives [a, b, c].
     */
    private void uploadPayPhotoList(String photo_path) {
        int photoIndex = payPhotoList.indexOf(photo_path);
        if (photoIndex != -1) {
            payPhotoList.remove(photoIndex);
            payPhotoList.add(photoIndex, photo_path);
        } else {
            payPhotoList.add(photo_path);
        }

        payPhotoListAdapter.setDatas(payPhotoList);
        payPhotoListAdapter.notifyDataSetChanged();
    }

    /**
     * 放款人照片列表适配器
     */
    private class Adapter extends BaseRecyclerAdapter<String> {
        public Adapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Binds a row inflated by onCreateView: the selection border and the thumbnail.
            ImageView ivCasePeoplePhoto = (ImageView) convertView.findViewById(R.id.iv_case_people_photo);
            LinearLayout llCasePeoplePhoto = (LinearLayout) convertView.findViewById(R.id.ll_case_people_photo_root);
            // The selected row gets the themed border; every other row gets a transparent one.
            if (pSelectPayPhotoIndex == position) {
                llCasePeoplePhoto.setBackgroundResource(UIUtils.getEmptyRectBgId());
            } else {
                llCasePeoplePhoto.setBackgroundResource(R.drawable.shape_empty_rect_transparent);
            }

            String msg = getItem(position);
            // The thumbnail is decoded only when the file exists at the stored path.
            if (FileUtils.checkExist(msg)) {
                ivCasePeoplePhoto.setImageBitmap(BitmapFactory.decodeFile(msg));
            }

            return null;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches rows itself.
            return getInflater().inflate(R.layout.row_pay_photo_item_layout, parent, false);
        }
    }

    /**
     * 从相册选择放款人头像
     */
    @Override
    public void selectPayPhotoFromAlbum(int index) {
        // Stored before the picker starts, because the result arrives later in onActivityResult.
        savePayPhotoIndex = index;
        // ACTION_PICK on the external images content URI opens the album picker.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 0);
    }

    @Override
    public void saveSuccess(String newPhoto) {
        // The path reported by the model goes into the list and the thumbnails refresh.
        uploadPayPhotoList(newPhoto);
    }

    @Override
    public void saveFail(String failDesc) {
        ToastUtil.showLongToast(failDesc);
    }

    @Override
    public void uploadSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast("上传成功");
        // On success the screen closes.
        finish();
    }

    @Override
    public void uploadFailed(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());

        // The list is kept, so the user can submit again.
        ToastUtil.showShortToast(responseData.getMessage());
    }


    /**
     * 屏幕点击监听事件,点击屏幕空白处重置照片选择状态
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CommonLogUtils.logD("dispatchTouchEvent");
        // onTouchEvent receives touches no child view consumed, so a touch-down on blank space
        // clears the selection.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            reset();
        }
        return super.onTouchEvent(event);
    }

    private void reset() {
        // -1 matches no position, so redrawing leaves every row unhighlighted.
        pSelectPayPhotoIndex = -1;
        payPhotoListAdapter.notifyDataSetChanged();
    }
}
