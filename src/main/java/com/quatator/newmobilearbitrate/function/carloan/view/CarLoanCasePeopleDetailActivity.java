/*
 * Shows the details of one case person, fetched by the apply id and doc id carried in the
 * CasePeopleDocInfo extra. The server reply fills the adapter rows, and its files become parallel
 * URL and title lists for the zoom viewer. For anyone who is not the proposer, the reply's sign
 * and hand-held document flags also decide the bottom button's label and visibility. A click on
 * the button calls the model's deleteCarLoan and then opens either the hand-held document photo
 * screen or the document reading screen.
 */
package com.quatator.newmobilearbitrate.function.carloan.view;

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
import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.CarLoanCasePeopleDetailResponse;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.model.CarLoanCasePeopleDetailModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanCasePeopleDetailPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

public class CarLoanCasePeopleDetailActivity extends AppMVPBaseActivity<CarLoanCasePeopleDetailPresenter.View, CarLoanCasePeopleDetailModel>
        implements CarLoanCasePeopleDetailPresenter.View {
    /**
     * Read from the intent and used for the title, the request ids and the next screen.
     */
    private CasePeopleDocInfo casePeopleDocInfo;
    private RecyclerView rvCasePeopleDetail;

    private Button btContinueSign;
    private AppRowAdapter appRowAdapter;
    /**
     * Null until onGetCasePeopleDetailSuccess runs, and the continue button's click handler reads
     * it.
     */
    private CarLoanCasePeopleDetailResponse.CasePeopleDetail casePeopleDetail;

    /**
     * photoPaths and photoNames are parallel lists: index i of each comes from the same file, so
     * the clicked row position selects both the URL and its title.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private ArrayList<String> photoNames = new ArrayList<>();

    public static void startActivity(Context context, CasePeopleDocInfo casePeopleDocInfo) {
        Intent intent = new Intent(context, CarLoanCasePeopleDetailActivity.class);
        intent.putExtra("casePeopleDocInfo", casePeopleDocInfo);
        context.startActivity(intent);
    }

    private void initIntentExtra() {
        Intent intent = getIntent();
        casePeopleDocInfo = intent.getParcelableExtra("casePeopleDocInfo");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_people_detail_layout);
        // Must come before initNavigator, because the title is built from casePeopleDocInfo's
        // person type.
        initIntentExtra();
        initNavigator();
        initView();
        LoadingProgressDialog.show(getThisActivity(), false, "正在获取信息");
        // Concatenating with "" turns both ids into strings for the request. The request is sent
        // after initView, so the adapter exists when the reply arrives.
        mModel.getCasePeopleDetail("" + casePeopleDocInfo.getApplyid(), "" + casePeopleDocInfo.getDid());
    }

    private void initNavigator() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle( SummitCasePeopleInfo.getPersonTypeName(casePeopleDocInfo.getPersonType()) + "详情");
    }

    private void initView() {
        rvCasePeopleDetail = findView(R.id.rv_root);
        rvCasePeopleDetail.setLayoutManager(new LinearLayoutManager(getThisActivity()));

        appRowAdapter = new AppRowAdapter(getThisActivity());
        rvCasePeopleDetail.setAdapter(appRowAdapter);

        btContinueSign = findView(R.id.bt_continue_sign);
        btContinueSign.setBackgroundResource(UIUtils.getButtonBgId());
        btContinueSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called on every click, before either target screen is opened.
                mModel.deleteCarLoan();
                // Uses the same state that chose the button label. It opens the hand-held document
                // photo if needed, otherwise the document reading screen with false.
                if (casePeopleDetail.isSign() && casePeopleDetail.isTakeHandArbitrate()) {
                    CarLoanTakeHandArbitrateActivity.startActivity(getThisActivity(), casePeopleDocInfo);
                }else {
                    CarLoanRespondentDocumentReadActivity.startActivity(getThisActivity(), casePeopleDocInfo, false);
                }
            }
        });
    }

    @Override
    public void onGetCasePeopleDetailSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The reply body is cast to CasePeopleDetail, and the result is kept for the button click
        // handler.
        casePeopleDetail = (CarLoanCasePeopleDetailResponse.CasePeopleDetail) responseData.getBody();
        appRowAdapter.addCarLoanCasePeopleDetailInfo(casePeopleDetail, new Callback<Integer>() {
            @Override
            public void execute(Integer position) {
                // The zoom viewer opens only when both lists hold entries, so clicks before the
                // file loop below has run, or on a reply with no files, do nothing.
                if (photoPaths != null && photoNames != null
                        && photoPaths.size() > 0 && photoNames.size() > 0){
                    ZoomImageActivity.startActivity(getThisActivity(),
                            photoPaths,
                            photoNames, position);
                }
            }
        });
        appRowAdapter.notifyDataSetChanged();
        // Button states for non-proposers: not signed shows the sign label, signed with a
        // hand-held photo still needed shows the photo label, and signed with nothing left hides
        // the button. For a proposer the visibility set in the layout is left unchanged.
        if (!SummitCasePeopleInfo.isProposer(casePeopleDetail.getPersonType())){
            if (!casePeopleDetail.isSign()) {
                btContinueSign.setVisibility(View.VISIBLE);
                btContinueSign.setText("签收");
            } else {
                if (casePeopleDetail.isTakeHandArbitrate()){
                    btContinueSign.setVisibility(View.VISIBLE);
                    btContinueSign.setText("拍手持文书");
                }else {
                    btContinueSign.setVisibility(View.GONE);
                }
            }
        }
        // The lists are filled after the click callback is registered, but the callback reads them
        // only when a row is clicked, so they are complete by then.
        for (CarLoanCasePeopleDetailResponse.CasePeopleFile file : casePeopleDetail.getFiles()) {
            photoPaths.add(file.getUrl());
            photoNames.add(file.getTitle());
        }
    }

    @Override
    public void onGetCasePeopleDetailFailed(ResponseData responseData) {
        // Only the dialog is closed. casePeopleDetail stays null and no rows are added.
        LoadingProgressDialog.hide(getThisActivity());
    }
}
