/*
 * Shows the files waiting to be uploaded, lets the user pick some, and sends the picked ones to
 * the model to delete or upload. The list is fetched each time the screen resumes; the model
 * answers through the View callbacks, which fill the adapter and hide the loading dialog. A
 * selection is kept twice, as the isSelect flag on each bean and as the selects list, and every
 * path that changes one also changes the other. The right navigation button selects or clears all,
 * and its label and tvRightState are kept in step by setSelectNumberText and changeAllSelectState.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.function.arbitrate.adapter.OverCaseAdapter;
import com.quatator.newmobilearbitrate.function.arbitrate.bean.OverCaseBean;
import com.quatator.newmobilearbitrate.function.arbitrate.model.UploadFileModel;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateUploadFilePresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ArbitrateUploadFileActivity extends AppMVPBaseActivity<ArbitrateUploadFilePresenter.View, UploadFileModel>
        implements ArbitrateUploadFilePresenter.View {
    private static final int ALL_NO_SELECT = 0; //全不选状态
    private static final int ALL_SELECT = 1; //全选状态
    /**
     * ALL_SELECT means every listed item is picked and the button reads "全不选"; ALL_NO_SELECT means
     * it reads "全选".
     */
    private int tvRightState = ALL_NO_SELECT; //全选不选状态标志位

    private TextView tvRight;
    private RecyclerView rvFileList;
    private List<OverCaseBean> datas;
    private OverCaseAdapter overCaseAdapter;
    /**
     * Holds the same beans whose isSelect is true, in the order they were picked; the delete and
     * upload buttons pass this list object itself to the model.
     */
    private List<OverCaseBean> selects = new ArrayList<>();

    private TextView tvSelectNumber;
    private Button btDelete;
    private Button btUpload;
    private String url;
    private String uuid;

    /**
     * The extra keys "url" and "uuid" must match the ones read in initIntentExtra.
     */
    public static void startActivity(Context context, String url, String uuid) {
        Intent intent = new Intent(context, ArbitrateUploadFileActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("uuid",uuid);

        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_file_layout);
        // The extras are read before the views are set up, and initNavigation runs before initView
        // because setSelectNumberText writes to tvRight.
        initIntentExtra();
        initNavigation();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list each time the screen comes back
        // to the front.
        getUploadFileList();
    }

    /**
     * 初始化Intent中连带的数据，并不任何为空处理
     */
    private void initIntentExtra(){
        Intent intent = getIntent();

        url = intent.getStringExtra("url");
        uuid = intent.getStringExtra("uuid");
    }

    private void getUploadFileList(){
        // The dialog is hidden again in getUploadFileListSuccess or getUploadFileListFail.
        LoadingProgressDialog.show(getThisActivity(), false, "获取待上传列表中...");
        mModel.getUploadFileList();
    }

    private void initNavigation(){
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("选择上传文件");

        tvRight = getRightButton().getTextView();
        tvRight.setText("全选");
        tvRight.setTextColor(getResources().getColor(R.color.black_222));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first and the new value picks the action: from ALL_NO_SELECT
                // it becomes ALL_SELECT and allSelect runs, whose setSelectNumberText call sets it
                // back to ALL_SELECT.
                changeAllSelectState();
                if (tvRightState == ALL_SELECT){
                    allSelect();
                }else if(tvRightState == ALL_NO_SELECT){
                    allNoSelect();
                }
            }
        });
    }


    /**
     * 全选状态
     */
    private void allSelect(){
        selects.clear();
        // On an empty list nothing below runs, so the flag and label stay as changeAllSelectState
        // left them.
        if (datas != null && datas.size() > 0){
            for (OverCaseBean s : datas) {
                s.setIsSelect(true);
            }
            selects.addAll(datas);
            setSelectNumberText(selects.size());
            overCaseAdapter.notifyDataSetChanged();
        }
    }

    private void allNoSelect(){
        if (datas != null && datas.size() > 0){
            for (OverCaseBean s : datas) {
                s.setIsSelect(false);
            }
            selects.clear();
            setSelectNumberText(selects.size());
        }
        // Runs even when the list is empty, unlike the count update above.
        overCaseAdapter.notifyDataSetChanged();
    }



    private void initView() {
        rvFileList = findView(R.id.rv_file_list);
        rvFileList.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        overCaseAdapter = new OverCaseAdapter(getThisActivity());
        rvFileList.setAdapter(overCaseAdapter);
        overCaseAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes datas, which relies on the adapter having been filled from
                // datas in the same order.
                OverCaseBean overCaseBean = datas.get(i);
                if (overCaseBean.getIsSelect()){
                    selects.remove(overCaseBean);
                    overCaseBean.setIsSelect(false);
                }else {
                    selects.add(overCaseBean);
                    overCaseBean.setIsSelect(true);
                }
                setSelectNumberText(selects.size());
                // Only the tapped row is redrawn, since no other row's flag changed.
                overCaseAdapter.notifyItemChanged(i);
            }
        });

        tvSelectNumber = findView(R.id.tv_select_number);
        tvSelectNumber.setTextColor(UIUtils.getMainColor()); //设置颜色

        btDelete = findView(R.id.bt_delete);
        btDelete.setBackgroundResource(UIUtils.getButtonBgId()); //设置背景色
        btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the selection even when it is empty; the result comes back through
                // deleteFileListSuccess or deleteFileListFail.
                mModel.deleteFileList(selects);
            }
        });
        btUpload = findView(R.id.bt_upload);
        btUpload.setBackgroundResource(UIUtils.getButtonBgId()); //设置背景
        btUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload needs at least one picked file; the dialog shown below is hidden by
                // uploadFilesSuccess or uploadFilesFail.
                if (selects == null ||selects.size() == 0){
                    ToastUtil.showLongToast("请选择要上传的文件后再上传");
                    return;
                }
                LoadingProgressDialog.show(getThisActivity(), false, "上传中");
                mModel.uploadFiles(url,uuid,selects);
            }
        });

    }

    @Override
    public void getUploadFileListSuccess(List<OverCaseBean> overCaseBeen) {
        // Only the data list is replaced here; selects is left as it was.
        datas = overCaseBeen;
        LoadingProgressDialog.hide(getThisActivity());
        if (overCaseBeen != null && overCaseBeen.size() > 0) {
            CommonLogUtils.logD("hello" + overCaseBeen.size());
            overCaseAdapter.clear();
            overCaseAdapter.addList(datas);
        } else {
            overCaseAdapter.clear();
            CommonLogUtils.logD("null");
        }
        // The adapter is redrawn in both branches, so an empty or null result shows an empty list.
        overCaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void getUploadFileListFail(String msg) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(msg);
    }

    @Override
    public void deleteFileListSuccess(String msg) {
        // 重新获取列表，刷新界面
        ToastUtil.showLongToast(msg);
        getUploadFileList();
        // Clears the selection so the count reads 0 and the button goes back to "全选".
        resetState();
    }

    @Override
    public void deleteFileListFail(String msg) {
        ToastUtil.showLongToast(msg);
        // Reloads the list but keeps the current selection.
        getUploadFileList();
    }

    /**
     * 上传文件成功
     * @param response
     */
    @Override
    public void uploadFilesSuccess(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast("上传成功");
    }

    /**
     * 上传文件失败
     * @param res
     */
    @Override
    public void uploadFilesFail(ResponseData res) {
        LoadingProgressDialog.hide(getThisActivity());
        // The model must pass an ArbitrateResponseData here, or the cast throws.
        ToastUtil.showLongToast(((ArbitrateResponseData)res).getMessage());
    }






    /**
     * 设置选中的文字
     * @param number
     */
    private void setSelectNumberText(int number){
        tvSelectNumber.setText("已经选中" + number + "个");
        // Each branch first sets the opposite of the state it wants, because changeAllSelectState
        // flips it. For example, with 3 of 3 picked, ALL_NO_SELECT flips to ALL_SELECT with the
        // label "全不选"; with 2 of 3 picked, ALL_SELECT flips to ALL_NO_SELECT with the label "全选".
        if (datas != null && datas.size() > 0 && selects.size() == datas.size()){
            tvRightState = ALL_NO_SELECT; //全选状态改变
            changeAllSelectState();

        }else {
            tvRightState = ALL_SELECT; //全选状态改变
            changeAllSelectState();
        }
    }



    /**
     * 重置状态，在删除操作是调用
     * 所有的状态都改为不选状态
     */
    private void resetState(){
        selects.clear(); //已经选中的数据
        // With 0 picked the else branch in setSelectNumberText is taken, leaving ALL_NO_SELECT.
        setSelectNumberText(selects.size());
    }

    /**
     * 改变全选状态的标志位和文字的显示
     */
    private void changeAllSelectState(){
        // Flips between the two states and shows the label for the action the next tap will do.
        if (tvRightState == ALL_NO_SELECT){
            tvRightState = ALL_SELECT;
            tvRight.setText("全不选");
        }else {
            tvRightState = ALL_NO_SELECT;
            tvRight.setText("全选");
        }
    }



}
