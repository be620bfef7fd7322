/*
 * Shows a static example image for the hand-held photo, under the title "示例图". Nothing reads a
 * model, an intent extra or returns a result.
 */
package com.quatator.newmobilearbitrate.function.confirm.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.almevik.uilib.mvpbase.BaseView;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.model.GetBaseModelImpl;

/**
 * 描述: 手持签收材料拍摄（确认）帮助Activity
 *
 */

public class ConfirmTakeHandArbitrateHelpActivity extends AppMVPBaseActivity<BaseView, GetBaseModelImpl> {

    /**
     * The intent carries no extras, because the screen shows only fixed content.
     */
    public static void startActivity(Context from) {
        Intent intent = new Intent(from, ConfirmTakeHandArbitrateHelpActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_hand_arbitrate_help_layout);

        initNavigation();
        initView();
    }

    private void initView() {
        // The example drawable is set in code, replacing whatever the layout gives iv_hint.
        ImageView ivHint = findView(R.id.iv_hint);
        ivHint.setImageResource(R.drawable.icon_take_hand_affirm_help);
    }

    private void initNavigation() {
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("示例图");
    }
}
