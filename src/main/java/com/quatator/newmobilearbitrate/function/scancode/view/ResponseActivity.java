/*
 * Shows the outcome of a code scan: an icon plus the message passed to startActivity, with the
 * status extra choosing between two presentations. A success status hides the re-scan button and
 * makes a tap on the root layout close the screen. A failed status shows the button, which opens
 * ScanCodeActivity and closes this screen. A status matching neither constant leaves the views as
 * the layout defines them.
 */
package com.quatator.newmobilearbitrate.function.scancode.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.uilib.mvpbase.BaseView;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.model.GetBaseModelImpl;
import com.quatator.newmobilearbitrate.util.UIUtils;

public class ResponseActivity extends AppMVPBaseActivity<BaseView, GetBaseModelImpl> {
    /**
     * initView compares the status extra with these values, so callers should pass one of them.
     */
    public static final String STATUS_SUCCESS = "success";
    public static final String STATUS_FAILED = "failed";
    private ImageView ivStatusFlag;
    private TextView tvMessage;
    private String message;
    private String status;
    private Button btReScanCode;

    /**
     * The message is shown as given; status picks the success or failure presentation.
     */
    public static void startActivity(Context context, String message, String status) {
        Intent intent = new Intent(context, ResponseActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    private void initIntentExtra() {
        Intent intent = getIntent();
        message = intent.getStringExtra("message");
        status = intent.getStringExtra("status");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        // Extras must be read before initView, which branches on status.
        initIntentExtra();
        initNavigator();
        initView();
    }

    private void initView() {
        ivStatusFlag = (ImageView) findViewById(R.id.iv_status_flag);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        btReScanCode = (Button) findViewById(R.id.bt_re_scan_code);
        btReScanCode.setBackgroundResource(UIUtils.getButtonBgId());
        btReScanCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after starting a new scan means back does not return to this result.
                ScanCodeActivity.startActivity(getThisActivity());
                finish();
            }
        });

        // status must be non-null here; a value matching neither constant runs neither branch.
        if (status.equals(STATUS_SUCCESS)) {
            isSuccess();
        } else if (status.equals(STATUS_FAILED)) {
            isFail();
        }
    }

    private void initNavigator() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("扫码结果");
    }

    public void isSuccess() {
        // Success offers no retry; a tap on the root layout dismisses the screen instead.
        btReScanCode.setVisibility(View.GONE);
        LinearLayout llRoot = (LinearLayout) findViewById(R.id.ll_root);
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivStatusFlag.setImageDrawable(getResources().getDrawable(R.drawable.icon_success));
        tvMessage.setText(message);
    }

    public void isFail() {
        // Visibility is set explicitly so the retry button shows regardless of the layout default.
        btReScanCode.setVisibility(View.VISIBLE);
        ivStatusFlag.setImageDrawable(getResources().getDrawable(R.drawable.icon_failed));
        tvMessage.setText(message);
    }
}
