/*
 * Shows a fixed success screen after a submission and offers two exits, the bottom button and the
 * navigation bar's left button, which do the same thing: open AffirmCaseListActivity and finish
 * this screen. It reads no model data; the image, text colour and button background all come from
 * UIUtils theme lookups.
 */
package com.quatator.newmobilearbitrate.function.affirm.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.almevik.uilib.mvpbase.BaseView;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.model.GetBaseModelImpl;
import com.quatator.newmobilearbitrate.util.UIUtils;

public class AffirmSubmitStatusActivity extends AppMVPBaseActivity<BaseView, GetBaseModelImpl> {

    /**
     * Starts the screen with no extras, so nothing about the submitted case reaches it.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context, AffirmSubmitStatusActivity.class);
        context.startActivity(intent);
    }

    private Button bt_back;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_status_layout);
        initNavigator();
        initView();
    }

    void initView(){
        ImageView iv_submit_success = findView(R.id.iv_submit_success);
        iv_submit_success.setImageResource(UIUtils.getSubmitSuccessImageResourceId());
        bt_back = findView(R.id.bt_back);
        bt_back.setTextColor(UIUtils.getMainColor());
        bt_back.setBackgroundResource(UIUtils.getButtonEmptyBgId());
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing right after starting the list keeps this success screen off the back
                // stack beneath the list, so back from the list does not land here again.
                AffirmCaseListActivity.startActivity(getThisActivity());
                finish();
            }
        });
    }
    void initNavigator(){
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AffirmCaseListActivity.startActivity(getThisActivity());
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("提交成功");
    }
}
