/*
 * Loads and displays one case participant's details, using the id of the participant object
 * received in the intent. onCreate shows a loading dialog and asks the model for the detail. The
 * success callback fills the row adapter and collects the participant's file URLs and titles into
 * two parallel lists. A tap on a photo row opens the zoom viewer over those lists at the tapped
 * position. On failure the dialog is closed and the list stays empty.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmCasePeopleDetailResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate.ArbitrateCasePeopleDetailResponse;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.arbitrate.bean.ArbitrateCasePeople;
import com.quatator.newmobilearbitrate.function.arbitrate.model.ArbitrateCasePeopleDetailModel;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateCasePeopleDetailPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

/**
 * 案件人员信息详情
 */

public class ArbitrateCasePeopleDetailActivity extends AppMVPBaseActivity<ArbitrateCasePeopleDetailPresenter.View, ArbitrateCasePeopleDetailModel> implements ArbitrateCasePeopleDetailPresenter.View {

    private RecyclerView rvCasePeopleDetail;
    private AppRowAdapter appRowAdapter;
    private Button btContinueSign;
    private ArbitrateCasePeople arbitrateCasePeople;
    private AffirmCasePeopleDetailResponse.CasePeopleDetail casePeopleDetail;
    /**
     * photoPaths and photoNames are parallel lists: the entry at each index is the URL and the
     * title of the same file, and they are passed together to the zoom viewer.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private ArrayList<String> photoNames = new ArrayList<>();

    public static void startActivity(Context context, ArbitrateCasePeople arbitrateCasePeople) {
        Intent intent = new Intent(context, ArbitrateCasePeopleDetailActivity.class);
        intent.putExtra("arbitrateCasePeople", arbitrateCasePeople);
        context.startActivity(intent);
    }

    private void initIntentExtra() {
        Intent intent = getIntent();
        arbitrateCasePeople = intent.getParcelableExtra("arbitrateCasePeople");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_people_detail_layout);
        // The intent extra is read first because initNavigator builds the title from the
        // participant's person type and the detail request needs its id.
        initIntentExtra();
        initNavigator();
        initView();
        //数据请求
        LoadingProgressDialog.show(getThisActivity(), false, "正在获取信息");
        // The request is sent only after initView has created the adapter that the success
        // callback fills.
        mModel.getArbitrateCasePeopleDetail(arbitrateCasePeople.getId());
    }

    private void initNavigator() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        // The title is the participant's type name with 详情 appended.
        setTitle(SummitCasePeopleInfo.getPersonTypeName(arbitrateCasePeople.getPersonType()) + "详情");
    }

    private void initView() {
        rvCasePeopleDetail = findView(R.id.rv_root);
        rvCasePeopleDetail.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        appRowAdapter = new AppRowAdapter(getThisActivity());
        rvCasePeopleDetail.setAdapter(appRowAdapter);
        btContinueSign = findView(R.id.bt_continue_sign);
        btContinueSign.setBackgroundResource(UIUtils.getButtonBgId());
        // The continue-sign button is styled with the app's button background but kept hidden on
        // this screen.
        btContinueSign.setVisibility(View.GONE);
    }


    @Override
    public void onGetArbitrateCasePeopleDetailSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ArbitrateCasePeopleDetailResponse.Result result = (ArbitrateCasePeopleDetailResponse.Result) responseData.getBody();
        // A null body leaves the screen empty, with only the dialog dismissed.
        if (result != null) {
            casePeopleDetail = result.getResult();
            appRowAdapter.addAffirmCasePeopleDetailInfo(casePeopleDetail, new Callback<Integer>() {
                @Override
                public void execute(Integer p) {
                    // The callback's Integer is passed to the zoom viewer as the index to open on.
                    // The viewer opens only when both photo lists hold entries.
                    if (photoPaths != null && photoNames != null) {
                        if (photoPaths.size() > 0 && photoNames.size() > 0) {
                            ZoomImageActivity.startActivity(getThisActivity(), photoPaths, photoNames, p);
                        }
                    }
                }
            });
            appRowAdapter.notifyDataSetChanged();
            // The lists are filled after the rows are bound but before the user can tap, so they
            // are complete by the time the callback reads them. Each file adds one path and one
            // name, which keeps the two lists the same length.
            for (AffirmCasePeopleDetailResponse.CasePeopleFile casePeopleFile : casePeopleDetail.getFiles()) {
                photoPaths.add(casePeopleFile.getUrl());
                photoNames.add(casePeopleFile.getTitle());
            }
        }
    }

    @Override
    public void onGetArbitrateCasePeopleDetailFailed(ResponseData responseData) {
        // On failure the dialog is closed and nothing else changes.
        LoadingProgressDialog.hide(getThisActivity());
    }
}
