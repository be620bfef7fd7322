/*
 * Confirms that a submission succeeded. The back button is styled from the app's UIUtils theme.
 * Both it and the navigation left button open the case list and then finish this screen, so
 * leaving it never returns the user to the submission steps.
 */
package com.quatator.newmobilearbitrate.function.confirm.view;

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

public class ConfirmSubmitStatusActivity extends AppMVPBaseActivity<BaseView, GetBaseModelImpl> {


    private Button bt_back;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ConfirmSubmitStatusActivity.class);
        context.startActivity(intent);
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_status_layout);
        initNavigator();
        initView();
    }

    void initView() {
        ImageView ivSubmitSuccess = findView(R.id.iv_submit_success);
        // The success image, the button text colour and the button background all come from
        // UIUtils. This screen therefore follows whatever theme those helpers return.
        ivSubmitSuccess.setImageResource(UIUtils.getSubmitSuccessImageResourceId());
        bt_back = findView(R.id.bt_back);
        bt_back.setTextColor(UIUtils.getMainColor());
        bt_back.setBackgroundResource(UIUtils.getButtonEmptyBgId());
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the case list before finishing, so the user lands on the list rather than
                // on whatever screen lies below this one.
                ConfirmCaseListActivity.startActivity(ConfirmSubmitStatusActivity.this.getThisActivity());
                finish();
            }
        });

    }


    void initNavigator() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the back button's action, so the two exits behave the same.
                ConfirmCaseListActivity.startActivity(ConfirmSubmitStatusActivity.this.getThisActivity());
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("提交成功");
    }
}
