/*
 * Shows a read-only list of label/value rows describing the current setup: the market name, five
 * client settings rendered as yes/no, and the current organization's name. onCreate sets the
 * layout, adjusts the navigation bar, builds the row list and then binds it to a RecyclerView. The
 * row list is filled before the view is set up because the adapter receives it directly.
 */
package com.quatator.newmobilearbitrate.function.more.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.almevik.uilib.mvpbase.BaseView;

import com.quatator.mobilearbitrateoa.commom.model.GetBaseModelImpl;
import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.AppClientSetting;
import com.quatator.newmobilearbitrate.cache.MarketCacheManager;
import com.quatator.newmobilearbitrate.cache.OrganizationManager;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.commom.dialog.bean.InfoBean;

import java.util.ArrayList;

public class AboutActivity extends AppMVPBaseActivity<BaseView, GetBaseModelImpl> {

    ArrayList<InfoBean> infoBeans;
    AppRowAdapter adapter;
    RecyclerView rvMain;

    /**
     * Launches this screen from any Context without extra data.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_layout);

        initNavigator();
        // Must run before initView, which passes infoBeans to the adapter; reversing the calls
        // would hand it null.
        initData();
        initView();
    }

    private void initNavigator() {
        getNavigationBar().setCenterContainerFullWidth();
        getRedLine().setVisibility(View.GONE);
        setTitle("关于");
    }

    private void initData() {
        infoBeans = new ArrayList<>();
        infoBeans.add(new InfoBean("所属仲裁委:", MarketCacheManager.get().getMarketName("未知")));

        // Each flag is turned into one of two fixed label strings, so the row shows a word rather
        // than true/false.
        infoBeans.add(new InfoBean("是否身份证识别:", AppClientSetting.isSpotCard(null) ? "是":"否"));
        infoBeans.add(new InfoBean("是否读卡校验:", AppClientSetting.isReadCard(null) ? "是":"否"));
        infoBeans.add(new InfoBean("是否公安部验证:", AppClientSetting.isSafety() ? "是":"否"));
        infoBeans.add(new InfoBean("是否头像对比:", AppClientSetting.isAvatar() ? "是":"否"));
        infoBeans.add(new InfoBean("是否输入合同金额:", AppClientSetting.isInputContractAmount() ? "是":"否"));
        infoBeans.add(new InfoBean("当前机构名称:", OrganizationManager.get().getOrganization().getName()));
    }

    private void initView() {
        rvMain = findView(R.id.rv_main);
        rvMain.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        adapter = new AppRowAdapter(getThisActivity());
        rvMain.setAdapter(adapter);
        // The adapter receives the whole prepared list at once; rows are never added later, so the
        // screen reflects the settings at creation time.
        adapter.addAboutItemRow(infoBeans);
    }
}
