/*
 * Lists the collectors saved with the cached user info and opens the phone confirmation screen for
 * the one tapped. The skip flag from the intent is forwarded to that screen, and the back-button
 * flag decides whether the navigation back button works or is hidden. onCreate reads all of these
 * before setting up the navigation bar and the list, because both depend on them.
 */
package com.quatator.newmobilearbitrate.function.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import cn.almevik.uilib.mvpbase.BaseView;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.commom.model.GetBaseModelImpl;
import com.quatator.newmobilearbitrate.function.login.bean.Collector;

import java.util.List;

public class SelectCollectorActivity extends AppMVPBaseActivity<BaseView, GetBaseModelImpl> {

    private RecyclerView recyclerView;
    private AppRowAdapter appRowAdapter;
    private List<Collector> collectors;
    private boolean isHasBack = true;
    //验证通过后是否直接进入主页
    private boolean isSkip = false;

    public static void startActivity(Context context, boolean isHasBack, boolean isSkip) {
        Intent intent = new Intent(context, SelectCollectorActivity.class);
        intent.putExtra("isSkip", isSkip);
        intent.putExtra("isHasBack", isHasBack);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectorcollector_layout);
        initIntentExtra();
        initNavigator();
        initView();
    }

    private void initIntentExtra() {
        // Collectors come from the locally stored user info, not from the intent.
        collectors = mModel.getUserInfoFormSp().getGathers();
        isSkip = getIntent().getBooleanExtra("isSkip", isSkip);
        isHasBack = getIntent().getBooleanExtra("isHasBack", isHasBack);
    }

    private void initView() {
        recyclerView = findView(R.id.recyclerView);
        appRowAdapter = new AppRowAdapter(getThisActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        appRowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes the same list handed to the adapter below, so rows
                // must stay in the order of collectors.
                gotoCollectorPhoneActivity(collectors.get(position));
            }
        });
        recyclerView.setAdapter(appRowAdapter);
        appRowAdapter.addCollectorList(collectors);
        appRowAdapter.notifyDataSetChanged();
    }

    private void initNavigator() {
        // When back is not allowed the left button is hidden rather than left without a listener.
        if (isHasBack) {
            getLeftButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            getLeftButton().setVisibility(View.GONE);
        }
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("采集员选择");
    }

    private void gotoCollectorPhoneActivity(Collector collector) {
        CollectorPhoneActivity.start(getThisActivity(), collector, isSkip);
    }
}
