/*
 * Displays one static drawable as an example picture and is opened from the right button of
 * AffirmTakeHandArbitrateActivity; it holds no state and uses no model data.
 */
package com.quatator.newmobilearbitrate.function.affirm.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.almevik.uilib.mvpbase.BaseView;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.model.GetBaseModelImpl;

//手持文书照示例图
public class AffirmTakeHandArbitrateHelpActivity extends AppMVPBaseActivity<BaseView, GetBaseModelImpl> {
    /**
     * Takes no extras, so the screen is the same for every party.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context, AffirmTakeHandArbitrateHelpActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_hand_arbitrate_help_layout);
        initNavigation();
        initView();
    }

    private void initView() {
        ImageView ivHint = findView(R.id.iv_hint);
        ivHint.setImageResource(R.drawable.icon_take_hand_affirm_help);
    }

    /**
     * Unlike the other screens here, no left-button listener is set, so that button keeps whatever
     * default the base class gives it.
     */
    private void initNavigation() {
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("示例图");
    }
}
