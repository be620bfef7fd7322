/*
 * Collects two photo lists, one for the respondent ("D") and one for the lender ("P"), each filled
 * through CameraActivity and shown in its own horizontal RecyclerView, then uploads both lists
 * through the model. Add and retake buttons store an index in takePhotoIndex and launch the camera
 * with the model's file path for that index. onActivityResult compresses the file for that same
 * index and inserts or replaces the returned path in the matching list. Selection is kept in one
 * index per list, where -1 means nothing is selected, and reset() clears both. Submit needs both
 * lists to be non-empty, then shows a loading dialog that uploadSuccess or uploadFailed hides.
 */
package com.quatator.newmobilearbitrate.function.scancode.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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
import android.widget.TextView;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.uilib.recycleadapter.BaseRecyclerAdapter;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.camera.CameraActivity;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.function.scancode.model.TakeDPUserPhotoModel;
import com.quatator.newmobilearbitrate.function.scancode.presenter.TakeDPUserPhotoPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class TakeDPUserPhotoActivity extends AppMVPBaseActivity<TakeDPUserPhotoPresenter.View,TakeDPUserPhotoModel> implements TakeDPUserPhotoPresenter.View{
    private TextView tvTitleS;
    private TextView tvTitleB;
    private Button btSubmit;
    private Button btDRetakeUserPhoto;
    private Button btDSeeUserPhoto;
    private Button btPSeeUserPhoto;
    private Button btPRetakeUserPhoto;
    private RecyclerView rvDUserPhotoList;
    private RecyclerView rvPUserPhotoList;
    private ImageView addPTakeUserPhoto;
    private ImageView addDTakeUserPhoto;
    private Adapter dUserPhotoListAdapter;
    private Adapter pUserPhotoListAdapter;

    /**
     * Request codes tell onActivityResult which list a camera result belongs to, so they must
     * differ.
     */
    private static final int TAKE_D_USER_PHOTO_REQUEST_CODE = 1;
    private static final int TAKE_P_USER_PHOTO_REQUEST_CODE = 2;
    /**
     * File paths in display order; the same list objects are handed to the adapters through
     * setDatas.
     */
    private ArrayList<String> pUserPhotoList = new ArrayList<>();
    private ArrayList<String> dUserPhotoList = new ArrayList<>();

    /**
     * Adapter position of the highlighted photo in each list, or -1 for none; the adapter's
     * getView compares against these values.
     */
    private int dSelectUserPhotoIndex = -1;
    private int pSelectUserPhotoIndex = -1;

    /**
     * Numbering counters for new photos; they are incremented before use, so the first photo added
     * gets index 1, and they only grow.
     */
    private int pAddUserPhotoIndex;
    private int dAddUserPhotoIndex;
    /**
     * Shared by both lists: it is set just before the camera is launched and read back in
     * onActivityResult to compress the matching file.
     */
    private int takePhotoIndex;
    private String uuid,type,url;
    private int take_photo;// 1自愿申请仲裁拍照，2手持签收文书拍照

    /**
     * Extras written here are read back by initIntentExtra under the same keys; take_photo selects
     * which title initView shows.
     */
    public static void startActivity(Context context,String uuid,String url,String type,int take_photo){
        Intent intent = new Intent(context,TakeDPUserPhotoActivity.class);
        intent.putExtra("EXTRA_UUID",uuid);
        intent.putExtra("EXTRA_URL",url);
        intent.putExtra("EXTRA_TYPE",type);
        intent.putExtra("EXTRA_TAKE_PHOTO",take_photo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_d_p_user_photo_layout);
        // Must run before initView, because initView reads take_photo to choose the titles.
        initIntentExtra();
        initNavigation();
        initView();
    }

    private void initIntentExtra(){
        uuid = getIntent().getStringExtra("EXTRA_UUID");
        url = getIntent().getStringExtra("EXTRA_URL");
        type = getIntent().getStringExtra("EXTRA_TYPE");
        // Falls back to 1, the first title variant, when the extra is absent.
        take_photo = getIntent().getIntExtra("EXTRA_TAKE_PHOTO",1);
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
        setTitle("资料补件上传");
    }

    private void initView() {
        tvTitleS = findView(R.id.tv_title_s);
        tvTitleB = findView(R.id.tv_title_b);
        // Any value other than 1 shows the second title.
        if (take_photo == 1) {
            tvTitleS.setText("自愿申请仲裁拍照");
            tvTitleB.setText("自愿申请仲裁拍照");
        } else {
            tvTitleS.setText("手持签收文书拍照");
            tvTitleB.setText("手持签收文书拍照");
        }
        btSubmit = findView(R.id.bt_submit);
        btSubmit.setBackgroundResource(UIUtils.getButtonBgId());
        btSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TakeDPUserPhotoActivity.this.reset();
                        // Upload is refused until each list holds at least one photo.
                        if (pUserPhotoList.size() == 0 || dUserPhotoList.size() == 0){
                            ToastUtil.showShortToast("请拍完图片");
                            return;
                        }
                        // P paths come first, then D paths, in one list sent to uploadDPPhoto with
                        // uuid and type added as query parameters.
                        List<String> photos = new ArrayList<>();
                        photos.addAll(pUserPhotoList);
                        photos.addAll(dUserPhotoList);
                        LoadingProgressDialog.show(getThisActivity(), "正在上传");
                        mModel.uploadDPPhoto(url + "/common/uploadPhoto/v2?uuid=" + uuid +"&type=" + type, photos);
                    }
                });

        rvDUserPhotoList = findView(R.id.rv_d_user_photo_list);
        rvDUserPhotoList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The second argument is the list type: 1 marks the D adapter and 2 the P adapter, and
        // getView uses it to pick the selection index to compare against.
        dUserPhotoListAdapter = new Adapter(getContext(),1);
        rvDUserPhotoList.setAdapter(dUserPhotoListAdapter);
        dUserPhotoListAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TakeDPUserPhotoActivity.this.reset();
                CommonLogUtils.logD("dUserPhotoListAdapter onItemClick");
                // reset() runs first, so selecting in this list also clears any selection in the P
                // list.
                dSelectUserPhotoIndex = position;
                dUserPhotoListAdapter.notifyDataSetChanged();
            }
        });

        rvPUserPhotoList = findView(R.id.rv_p_user_photo_list);
        rvPUserPhotoList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        pUserPhotoListAdapter = new Adapter(getContext(),2);
        rvPUserPhotoList.setAdapter(pUserPhotoListAdapter);
        pUserPhotoListAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TakeDPUserPhotoActivity.this.reset();
                CommonLogUtils.logD("pUserPhotoListAdapter onItemClick");
                pSelectUserPhotoIndex = position;
                pUserPhotoListAdapter.notifyDataSetChanged();
            }
        });

        btDRetakeUserPhoto = findView(R.id.bt_d_retake_user_photo);
        btDRetakeUserPhoto.setBackgroundResource(UIUtils.getButtonBgId());
        btDRetakeUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dSelectUserPhotoIndex != -1){
                    // Uses the position plus one because photo indexes start at 1. For example,
                    // selecting position 0 retakes index 1, the path used for the first photo
                    // added when photos were added in order. The reset afterward removes the
                    // highlight while the camera is open.
                    gotoTakeDUserPhotoActivity(dSelectUserPhotoIndex + 1);
                    reset();
                }else {
                    ToastUtil.showLongToast("请选择要重拍的被申请人照片");
                }

            }
        });
        btDSeeUserPhoto = findView(R.id.bt_d_see_user_photo);
        btDSeeUserPhoto.setBackgroundResource(UIUtils.getButtonBgId());
        btDSeeUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing unless a D photo is selected; see seeDUserPhoto.
                seeDUserPhoto();
            }
        });

        btPSeeUserPhoto = findView(R.id.bt_p_see_user_photo);
        btPSeeUserPhoto.setBackgroundResource(UIUtils.getButtonBgId());
        btPSeeUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seePUserPhoto();
            }
        });

        btPRetakeUserPhoto = findView(R.id.bt_p_retake_user_photo);
        btPRetakeUserPhoto.setBackgroundResource(UIUtils.getButtonBgId());
        btPRetakeUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the D retake: the index is position plus one, and a toast appears
                // when nothing is selected.
                if (pSelectUserPhotoIndex != -1){
                    gotoTakePUserPhotoActivity(pSelectUserPhotoIndex + 1);
                    reset();
                }else {
                    ToastUtil.showLongToast("请选择要重拍的放款人照片");
                }

            }
        });

        addDTakeUserPhoto = findView(R.id.iv_add_d_take_user_photo);
        addDTakeUserPhoto.setImageResource(UIUtils.getAddCasePeopleButtonIconId());
        addDTakeUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakeDPUserPhotoActivity.this.reset();
                //获取下一个图片的Index
                dAddUserPhotoIndex++;
                gotoTakeDUserPhotoActivity(dAddUserPhotoIndex);
            }
        });

        addPTakeUserPhoto = findView(R.id.iv_add_p_take_user_photo);
        addPTakeUserPhoto.setImageResource(UIUtils.getAddCasePeopleButtonIconId());
        addPTakeUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakeDPUserPhotoActivity.this.reset();
                //获取下一个图片的Index
                pAddUserPhotoIndex++;
                gotoTakePUserPhotoActivity(pAddUserPhotoIndex);
            }
        });

    }

    /**
     * Builds one label per photo, numbered from 1, so the labels line up with dUserPhotoList, and
     * opens the zoom viewer at the selected position. When nothing is selected (-1), it returns
     * without action.
     */
    private void seeDUserPhoto(){
        if (dSelectUserPhotoIndex != -1){
            ArrayList<String> photoName = new ArrayList<>();
            for(int i=0;i<dUserPhotoList.size();i++){
                photoName.add("被申请人头像"+(i+1));
            }
            ZoomImageActivity.startActivity(getThisActivity(),dUserPhotoList,photoName,dSelectUserPhotoIndex);
        }
    }

    /**
     * The P counterpart of seeDUserPhoto, with labels numbered from 1 for pUserPhotoList.
     */
    private void seePUserPhoto(){
        if (pSelectUserPhotoIndex != -1){
            ArrayList<String> photoName = new ArrayList<>();
            for(int i=0;i<pUserPhotoList.size();i++){
                photoName.add("放款人头像"+(i+1));
            }
            ZoomImageActivity.startActivity(getThisActivity(),pUserPhotoList,photoName,pSelectUserPhotoIndex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed camera results leave both lists untouched; on RESULT_OK, data is
        // read without a null check.
        if (resultCode == Activity.RESULT_OK) {
            String photo_path = data.getStringExtra("PHOTO_PATH");
            if (requestCode == TAKE_D_USER_PHOTO_REQUEST_CODE) {// 拍摄被申请人照片
                // Compresses the file at the model's path for takePhotoIndex, which is the index
                // stored when this camera request was started.
                CameraActivity.compressImage(mModel.getDUserPhotoPicturePath(takePhotoIndex));
                uploadDUserPhotoList(photo_path);
            } else if (requestCode == TAKE_P_USER_PHOTO_REQUEST_CODE) {// 拍摄放款人照片
                CameraActivity.compressImage(mModel.getPUserPhotoPicturePath(takePhotoIndex));
                uploadPUserPhotoList(photo_path);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Despite the name, only updates the local list. A path already present is replaced at its own
     * position, and a new one is appended. For example, with [a, b], returning b keeps [a, b],
     * while returning c gives [a, b, c].
     */
    private void uploadDUserPhotoList(String photo_path) {
        int index = dUserPhotoList.indexOf(photo_path);
        if (index != -1){
            dUserPhotoList.remove(index);
            dUserPhotoList.add(index,photo_path);
        }else {
            dUserPhotoList.add(photo_path);
        }

        // Passes the same list object again and then redraws, so a retaken file at an unchanged
        // path is decoded anew.
        dUserPhotoListAdapter.setDatas(dUserPhotoList);
        dUserPhotoListAdapter.notifyDataSetChanged();
    }

    /**
     * Same replace-or-append rule as uploadDUserPhotoList, applied to the P list.
     */
    private void uploadPUserPhotoList(String photo_path) {
        int index = pUserPhotoList.indexOf(photo_path);
        if (index != -1){
            pUserPhotoList.remove(index);
            pUserPhotoList.add(index,photo_path);
        }else {
            pUserPhotoList.add(photo_path);
        }
        pUserPhotoListAdapter.setDatas(pUserPhotoList);
        pUserPhotoListAdapter.notifyDataSetChanged();
    }

    @Override
    public void gotoTakeDUserPhotoActivity(int index) {
        // Stored before launching, because onActivityResult needs this index to find the file to
        // compress.
        takePhotoIndex = index;
        CameraActivity.startResultSwitchCameraActivity(getThisActivity(), TAKE_D_USER_PHOTO_REQUEST_CODE, mModel.getDUserPhotoPicturePath(takePhotoIndex));
    }

    @Override
    public void gotoTakePUserPhotoActivity(int index) {
        takePhotoIndex = index;
        CameraActivity.startResultSwitchCameraActivity(getThisActivity(), TAKE_P_USER_PHOTO_REQUEST_CODE, mModel.getPUserPhotoPicturePath(takePhotoIndex));
    }

    @Override
    public void uploadSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast("上传成功");
        // Closing the screen is the only way it leaves after a successful upload.
        finish();
    }

    @Override
    public void uploadFailed(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The screen and both lists stay as they are, so the user can press submit again.
        ToastUtil.showShortToast(responseData.getMessage());
    }


    /**
     * Serves both lists; the type field decides whether the P or the D selection index drives the
     * highlight.
     */
    private class Adapter extends BaseRecyclerAdapter<String> {
        public int type = 0;
        public Adapter(Context context,int type){
            super(context);
            this.type = type;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return getInflater().inflate(R.layout.row_case_people_user_photo_layout, parent, false);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View child = convertView;
            // convertView is the row inflated by onCreateView, so these views come from
            // row_case_people_user_photo_layout.
            ImageView ivCasePeoplePhoto = child.findViewById(R.id.iv_case_people_photo);
            LinearLayout llCasePeoplePhoto = child.findViewById(R.id.ll_case_people_photo_root);

            // A row is highlighted only when its position equals the selection index of its own
            // list type; every other row gets the transparent background.
            if (((pSelectUserPhotoIndex == position) && (type == 2)) || ((dSelectUserPhotoIndex == position) && (type == 1))){
                llCasePeoplePhoto.setBackgroundResource(UIUtils.getEmptyRectBgId());
            }else {
                llCasePeoplePhoto.setBackgroundResource(R.drawable.shape_empty_rect_transparent);
            }

            String path = getItem(position);
            // The image is set only when the file exists, and the full file is decoded on each
            // bind.
            if (FileUtils.checkExist(path)) {
                ivCasePeoplePhoto.setImageBitmap(BitmapFactory.decodeFile(path));
            }
            return null;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CommonLogUtils.logD("dispatchTouchEvent");
        // A touch-down that no child view consumes clears both selections.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            reset();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sets both selections to -1 and redraws both adapters so no row stays highlighted; it is
     * called before a new selection is stored.
     */
    private void reset(){
        pSelectUserPhotoIndex = -1;
        dSelectUserPhotoIndex = -1;
        pUserPhotoListAdapter.notifyDataSetChanged();
        dUserPhotoListAdapter.notifyDataSetChanged();
    }

}
