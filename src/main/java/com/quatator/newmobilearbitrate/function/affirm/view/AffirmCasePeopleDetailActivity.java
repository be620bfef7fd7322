/*
 * Shows the details of one case person's document and offers the next signing step. The screen
 * receives a CasePeopleDocInfo, asks the model for details using its applyid and did, and shows a
 * loading dialog meanwhile. On success it fills the rows and sets the action button from the
 * person type and sign state. It also collects file URLs and titles for the zoom viewer. A button
 * click calls deleteAffirm on the model and then opens either the hand-held document photo screen
 * or the document reading screen.
 */
package com.quatator.newmobilearbitrate.function.affirm.view;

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
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.model.AffirmCasePeopleDetailModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmCasePeopleDetailPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

/**
 * 送达详情
 */
public class AffirmCasePeopleDetailActivity
        extends AppMVPBaseActivity<AffirmCasePeopleDetailPresenter.View, AffirmCasePeopleDetailModel>
        implements AffirmCasePeopleDetailPresenter.View
{
    private RecyclerView rvCasePeopleDetail;
    private AppRowAdapter appRowAdapter;
    private Button btContinueSign;

    private CasePeopleDocInfo casePeopleDocInfo;
    /**
     * Set only in the success callback; the button click reads it to choose the next screen.
     */
    private AffirmCasePeopleDetailResponse.CasePeopleDetail casePeopleDetail;
    /**
     * Parallel to photoNames: each file adds its URL here and its title there at the same index,
     * so the zoom viewer can pair them.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private ArrayList<String> photoNames = new ArrayList<>();

    public static void startActivity(Context context, CasePeopleDocInfo casePeopleDocInfo)
    {
        Intent intent = new Intent(context, AffirmCasePeopleDetailActivity.class);
        intent.putExtra("casePeopleDocInfo", casePeopleDocInfo);
        context.startActivity(intent);
    }

    private void initIntentExtra()
    {
        Intent intent = getIntent();

        // Both initNavigator (for the title) and the request in onCreate read this value, so it
        // must be assigned first.
        casePeopleDocInfo = intent.getParcelableExtra("casePeopleDocInfo");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_people_detail_layout);

        initIntentExtra();
        initNavigator();
        initView();

        LoadingProgressDialog.show(getThisActivity(), false, "正在获取信息");
        // Both ids are turned into strings by concatenating them with an empty string.
        mModel.getAffirmCasePeopleDetail(casePeopleDocInfo.getApplyid() + "", casePeopleDocInfo.getDid() + "");

    }

    private void initNavigator()
    {
        getLeftButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        getNavigationBar().setCenterContainerFullWidth();
        // The title is the name of the person's type followed by "详情".
        setTitle(SummitCasePeopleInfo.getPersonTypeName(casePeopleDocInfo.getPersonType()) + "详情");
    }

    private void initView()
    {
        rvCasePeopleDetail = findView(R.id.rv_root);
        rvCasePeopleDetail.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        appRowAdapter = new AppRowAdapter(getThisActivity());
        rvCasePeopleDetail.setAdapter(appRowAdapter);

        btContinueSign = findView(R.id.bt_continue_sign);
        btContinueSign.setBackgroundResource(UIUtils.getButtonBgId());
        btContinueSign.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This runs on every click, before either screen is opened.
                mModel.deleteAffirm();
                // Routes by the loaded detail: hand-held document photo if signed and required,
                // otherwise document reading with false.
                if (casePeopleDetail.isSign() && casePeopleDetail.isTakeHandArbitrate())
                {
                    AffirmTakeHandArbitrateActivity.startActivity(getThisActivity(), casePeopleDocInfo);
                } else
                {
                    AffirmRespondentDocumentReadActivity.startActivity(getThisActivity(), casePeopleDocInfo, false);
                }
            }
        });
    }

    @Override
    public void onGetCasePeopleDetailSuccess(ResponseData responseData)
    {
        LoadingProgressDialog.hide(getThisActivity());

        // The body is cast directly to the detail type before it is used.
        casePeopleDetail = (AffirmCasePeopleDetailResponse.CasePeopleDetail) responseData.getBody();
        appRowAdapter.addAffirmCasePeopleDetailInfo(casePeopleDetail, new Callback<Integer>()
        {
            @Override
            public void execute(Integer position)
            {
                // The viewer opens only when at least one file was collected; the position from
                // the adapter is passed to it unchanged.
                if (photoPaths != null && photoNames != null && photoPaths.size() > 0 && photoNames.size() > 0)
                {
                    ZoomImageActivity.startActivity(getThisActivity(), photoPaths, photoNames, position);
                }
            }
        });
        appRowAdapter.notifyDataSetChanged();

        // The button changes only for non-proposers; for proposers it keeps its layout state.
        // Unsigned shows "签收", which routes to document reading. Signed with a hand-held photo
        // required shows "拍手持文书". Signed without one hides the button.
        if (!SummitCasePeopleInfo.isProposer(casePeopleDetail.getPersonType()))
        {
            if (!casePeopleDetail.isSign())
            {
                btContinueSign.setVisibility(View.VISIBLE);
                btContinueSign.setText("签收");
            } else
            {
                if (casePeopleDetail.isTakeHandArbitrate())
                {
                    btContinueSign.setVisibility(View.VISIBLE);
                    btContinueSign.setText("拍手持文书");
                } else
                {
                    btContinueSign.setVisibility(View.GONE);
                }
            }
        }

        // This runs after the rows are added but before any tap can happen, so the photo lists are
        // filled by the time the click callback runs.
        for (AffirmCasePeopleDetailResponse.CasePeopleFile casePeopleFile : casePeopleDetail.getFiles())
        {
            photoPaths.add(casePeopleFile.getUrl());
            photoNames.add(casePeopleFile.getTitle());
        }
    }

    @Override
    public void onGetCasePeopleDetailFailed(ResponseData responseData)
    {
        // On failure the dialog is hidden, and the rows and button stay as they were laid out.
        LoadingProgressDialog.hide(getThisActivity());
    }
}
