/*
 * Loads and shows the details of one case party, which is passed in as a CasePeopleDocInfo intent
 * extra. onCreate shows a loading dialog and asks the model for the details by applyid and did.
 * The ConfirmCasePeopleDetailPresenter.View callbacks then hide the dialog and, on success, fill
 * the AppRowAdapter rows, set up the action button and collect file URLs and titles for a zoom
 * viewer. The button's click handler uses the same loaded detail to open either the
 * handheld-document photo screen or the document-reading screen.
 */
package com.quatator.newmobilearbitrate.function.confirm.view;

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
import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.ConfirmCasePeopleDetailResponse;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.confirm.model.ConfirmCasePeopleDetailModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmCasePeopleDetailPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

public class ConfirmCasePeopleDetailActivity extends AppMVPBaseActivity<ConfirmCasePeopleDetailPresenter.View, ConfirmCasePeopleDetailModel> implements ConfirmCasePeopleDetailPresenter.View {

    private RecyclerView rvCasePeopleDetail;
    private AppRowAdapter appRowAdapter;
    private CasePeopleDocInfo casePeopleDocInfo;
    private Button btContinueSign;
    /**
     * Null until onGetCasePeopleDetailSuccess runs; the button click reads it.
     */
    private ConfirmCasePeopleDetailResponse.CasePeopleDetail casePeopleDetail;
    /**
     * photoPaths and photoNames are parallel lists: entry i of each comes from the same file, in
     * getFiles() order.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private ArrayList<String> photoNames = new ArrayList<>();

    /**
     * The extra key must match the one read in initIntentExtra.
     */
    public static void startActivity(Context context, CasePeopleDocInfo casePeopleDocInfo) {
        Intent intent = new Intent(context, ConfirmCasePeopleDetailActivity.class);
        intent.putExtra("casePeopleDocInfo", casePeopleDocInfo);
        context.startActivity(intent);
    }

    private void initIntentExtra() {
        casePeopleDocInfo = getIntent().getParcelableExtra("casePeopleDocInfo");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_people_detail_layout);

        // Must run before initNavigator, since the title is built from casePeopleDocInfo.
        initIntentExtra();
        initNavigator();
        initView();

        LoadingProgressDialog.show(getThisActivity(), false, "正在获取信息");
        // The "" + prefix turns both ids into strings for the model call.
        mModel.getConfirmCasePeopleDetail("" + casePeopleDocInfo.getApplyid(), "" + casePeopleDocInfo.getDid());
    }

    private void initNavigator() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();

        // The title is the party's type name from getPersonType, followed by a suffix.
        setTitle(SummitCasePeopleInfo.getConfirmPersonTypeName(casePeopleDocInfo.getPersonType()) + "详情");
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
                // deleteConfirm is called on every click, before the next screen is chosen.
                mModel.deleteConfirm();

                // Routes to the handheld-document photo flow when signed and required, otherwise
                // to document reading, based on the detail loaded in onGetCasePeopleDetailSuccess.
                if (casePeopleDetail.isSign() && casePeopleDetail.isTakeHandArbitrate()) {
                    ConfirmTakeHandArbitrateActivity.startActivity(getThisActivity(), casePeopleDocInfo);
                } else {
                    ConfirmRespondentDocumentReadActivity.startActivity(getThisActivity(), casePeopleDocInfo, false);
                }
            }
        });
    }

    @Override
    public void onGetCasePeopleDetailSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The body is cast to CasePeopleDetail; later code and the click handler rely on this
        // object.
        casePeopleDetail = (ConfirmCasePeopleDetailResponse.CasePeopleDetail) responseData.getBody();

        appRowAdapter.addConfirmCasePeopleDetailInfo(casePeopleDetail, new Callback<Integer>() {
            @Override
            public void execute(Integer position) {
                // position is the start index for ZoomImageActivity. With no files both lists stay
                // empty and a tap does nothing.
                if (photoPaths != null && photoNames != null && photoPaths.size() > 0 && photoNames.size() > 0) {
                    ZoomImageActivity.startActivity(getThisActivity(), photoPaths, photoNames, position);
                }
            }
        });
        // Refreshes the list after the rows have been added.
        appRowAdapter.notifyDataSetChanged();

        // Three states: not signed shows the sign button; signed with a handheld document required
        // shows the photo button; any other signed case hides it. These match the two routes in
        // the click handler, where an unsigned party goes to document reading.
        if (!casePeopleDetail.isSign()) {
            btContinueSign.setVisibility(View.VISIBLE);
            btContinueSign.setText("签收");
        } else if (casePeopleDetail.isTakeHandArbitrate()) {
            btContinueSign.setVisibility(View.VISIBLE);
            btContinueSign.setText("拍手持文书");
        } else {
            btContinueSign.setVisibility(View.GONE);
        }

        // Filled after the adapter callback is set, which is enough because the callback reads the
        // lists only when a row is tapped.
        for (ConfirmCasePeopleDetailResponse.CasePeopleFile casePeopleFile :
                casePeopleDetail.getFiles()) {
            photoPaths.add(casePeopleFile.getUrl());
            photoNames.add(casePeopleFile.getTitle());
        }
    }

    @Override
    public void onGetCasePeopleDetailFailed(ResponseData responseData) {
        // On failure only the dialog is hidden; the rows, button and casePeopleDetail stay as they
        // were.
        LoadingProgressDialog.hide(getThisActivity());
    }
}
