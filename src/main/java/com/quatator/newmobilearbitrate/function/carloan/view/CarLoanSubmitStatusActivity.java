/*
 * Confirmation screen shown after a case is submitted. Its image, button color and button
 * background come from UIUtils rather than from the layout. The page's back button and the
 * navigation bar's left button do the same thing. Each one opens the car-loan case list and then
 * finishes this screen, so the user lands on the list instead of returning to the submission
 * steps.
 */
package com.quatator.newmobilearbitrate.function.carloan.view;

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

/**
 * 提交状态
 */
public class CarLoanSubmitStatusActivity extends AppMVPBaseActivity<BaseView,GetBaseModelImpl> {

    private Button bt_back;

    /**
     * Needs no extras; the screen shows only fixed content.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context,CarLoanSubmitStatusActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_status_layout);
        this.initNavigator();
        this.initView();
    }

    /**
     * 初始化控件
     */
    void initView() {
        // The success image is chosen at runtime through UIUtils.
        ImageView ivSubmitSuccess = findView(R.id.iv_submit_success);
        ivSubmitSuccess.setImageResource(UIUtils.getSubmitSuccessImageResourceId());
        bt_back = findView(R.id.bt_back);
        bt_back.setTextColor(UIUtils.getMainColor());
        bt_back.setBackgroundResource(UIUtils.getButtonEmptyBgId());
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarLoanCaseListActivity.startActivity(getThisActivity());
                // Finishing after starting the list removes this confirmation screen from the back
                // stack.
                finish();
            }
        });
    }

    /**
     * 初始化控件导航栏
     */
    void initNavigator() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarLoanCaseListActivity.startActivity(getThisActivity());
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("提交成功");
    }
}
