/*
 * Builds the "more" tab: an avatar, the organization name, the user's phone, the app version, and
 * tappable rows for switching organization, binding a Bluetooth device, opening the About screen
 * and exiting. onCreate sets the layout, configures the navigation bar, then initView fills the
 * fields and attaches click listeners. The device-binding row is shown only when the read-card
 * setting is on. Exiting goes through the gesture-lock screen rather than closing this activity
 * directly.
 */
package com.quatator.newmobilearbitrate.function.more.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.mvpbase.BaseView;

import com.quatator.mobilearbitrateoa.commom.model.GetBaseModelImpl;
import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.AppClientSetting;
import com.quatator.newmobilearbitrate.cache.OrganizationManager;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.device.view.BindBluetoothDeviceActivity;
import com.quatator.newmobilearbitrate.function.login.view.SelectOrganizationActivity;
import com.quatator.newmobilearbitrate.function.login.view.UnlockGestureLockActivity;
import com.quatator.newmobilearbitrate.util.UIUtils;

/**
 * 界面：更多界面
 */

public class MoreActivity extends AppMVPBaseActivity<BaseView, GetBaseModelImpl> {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_layout);

        initNavigator();
        initView();
    }

    private void initNavigator() {
        // The back button is hidden, so this screen offers no back navigation from the bar.
        getLeftButton().setVisibility(View.GONE);
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("更多");
    }

    private void initView() {
        ImageView ivDefaultHead = findView(R.id.iv_default_head);
        ivDefaultHead.setImageResource(UIUtils.getDefaultImageResource());
        TextView tvOrgName = findView(R.id.tv_org_name);
        tvOrgName.setText(OrganizationManager.get().getOrganizationName("未知"));

        TextView tvUserTel = findView(R.id.tv_user_tel);
        String phone = UserCacheManager.get().getUserPhoneFormSp();
        // A null or empty stored phone falls back to the same placeholder text used for the
        // organization name.
        if (!StringUtils.isEmpty(phone)) {
            tvUserTel.setText(phone);
        } else {
            tvUserTel.setText("未知");
        }

        findView(R.id.ll_org_changed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectOrganizationActivity.startActivity(getThisActivity());
                // Finishing here removes this screen from the back stack, so returning from
                // organization selection does not land on stale organization data.
                finish();
            }
        });

        LinearLayout llBindDevice = findView(R.id.ll_bind_device);
        // Same read-card setting the About screen reports; with it off, the row is GONE and cannot
        // be tapped even though its listener is still attached.
        if (AppClientSetting.isReadCard(null)) {
            llBindDevice.setVisibility(View.VISIBLE);
        } else {
            llBindDevice.setVisibility(View.GONE);
        }
        llBindDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBindBluetoothDeviceActivity();
            }
        });

        findView(R.id.ll_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.start(getThisActivity());
            }
        });

        TextView tvVersion = findView(R.id.tv_version);
        tvVersion.setText(ContextUtils.getVersionName());

        findView(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit is routed through the gesture-lock screen with two boolean flags; this
                // activity stays open beneath it.
                UnlockGestureLockActivity.startActivity(getThisActivity(), false, true);
            }
        });
    }

    private void startBindBluetoothDeviceActivity() {
        BindBluetoothDeviceActivity.start(getThisActivity());
    }

    @Override
    protected int getStatusColor() {
        // Overrides the base status bar color so it matches this screen's white header.
        return Color.WHITE;
    }
}
