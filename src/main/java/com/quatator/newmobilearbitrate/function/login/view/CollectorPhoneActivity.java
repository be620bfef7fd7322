/*
 * Confirms a chosen collector by sending a code to the collector's phone and checking the code the
 * user types. onCreate reads the collector and skip flag from the intent before building views,
 * because initView shows the collector's phone. Tapping the get-code button calls the model. On
 * success a Handler counts down once per second, disabling the button and blocking back navigation
 * until the count ends. Finishing input in the code field triggers verification. On success the
 * collector is cached, and the screen then either opens the main tab screen or closes itself
 * together with the selection screen.
 */
package com.quatator.newmobilearbitrate.function.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.utils.SoftKeyBoardUtils;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.BaseTabActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.commom.view.particle_edit_text.ParticleEditText;
import com.quatator.newmobilearbitrate.function.login.bean.Collector;
import com.quatator.newmobilearbitrate.function.login.model.CollectorPhoneModel;
import com.quatator.newmobilearbitrate.function.login.presenter.CollectorPhonePresenter;
import com.quatator.newmobilearbitrate.util.PatternUtils;
import com.quatator.newmobilearbitrate.util.UIUtils;

public class CollectorPhoneActivity extends AppMVPBaseActivity<CollectorPhonePresenter.View, CollectorPhoneModel> implements CollectorPhonePresenter.View {

    private Button btGetCode;
    private Button btNext;
    private ParticleEditText petCode;
    private String verifyCode;

    private Collector mCollector;
    private TextView tvTel;
    /**
     * True while back navigation is allowed; the countdown sets it false and downTimeOver restores
     * it.
     */
    private boolean isBack = true;
    /**
     * Seconds left in the countdown; handleMessage reads it to decide whether to keep ticking or
     * stop.
     */
    private int time = 90;
    private Handler downTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With time starting at 90, ticks show 90 down to 0; after showing 0 time becomes -1,
            // so the next message ends the countdown, roughly 91 seconds after it began.
            if (time >= 0) {
                downingTime();
            } else {
                downTimeOver();
            }
        }
    };

    private void downingTime() {
        isBack = false;
        btGetCode.setText(String.valueOf(time));
        // Schedules the next tick before decrementing, so the label shows the value before the
        // decrement.
        downTime.sendEmptyMessageDelayed(0, 1000);
        time--;
    }

    private void downTimeOver() {
        isBack = true;
        // Drops any tick still queued, then resets the counter so the next countdown starts again
        // from 90.
        downTime.removeMessages(0);
        time = 90;
        btGetCode.setEnabled(true);
        btGetCode.setText("获取验证码");
    }

    //验证通过后是否直接进入主页
    private boolean isSkip = false;

    public static void start(Context c, Collector collector, boolean isSkip) {
        Intent intent = new Intent(c, CollectorPhoneActivity.class);
        intent.putExtra("isSkip", isSkip);
        intent.putExtra("collector", (Parcelable) collector);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collector_phone_layout);
        initIntentExtra();
        initNavigator();
        initView();
    }

    private void initIntentExtra() {
        Intent i = getIntent();
        mCollector = (Collector) i.getParcelableExtra("collector");
        // Keeps false as the default when the caller did not pass the extra.
        isSkip = i.getBooleanExtra("isSkip", isSkip);
    }

    private void initNavigator() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is refused while the countdown runs; the hardware back key is blocked by
                // the same flag in disableKeyBack.
                if (isBack) {
                    finish();
                } else {
                    ToastUtil.showLongToast("请等待验证码读秒倒计时结束再返回");
                }
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("采集员身份确认");
    }

    private void initView() {
        TextView tvPhoneFlag = findView(R.id.tv_phone_flag);
        tvPhoneFlag.setTextColor(UIUtils.getMainColor());
        View vTelLine = findView(R.id.v_tel_line);
        vTelLine.setBackgroundColor(UIUtils.getMainColor());
        tvTel = findView(R.id.tv_tel);
        tvTel.setTextColor(UIUtils.getMainColor());
        tvTel.setText(mCollector.getPhone());

        btGetCode = findView(R.id.bt_get_code);
        btGetCode.setTextColor(UIUtils.getMainColor());
        btGetCode.setBackgroundResource(UIUtils.getButtonEmptyBgId());
        btGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAffirmPhoneCode();
            }
        });
        petCode = findView(R.id.pet_code);
        petCode.setItemTextColor(UIUtils.getMainColor());
        petCode.setItemBackgroundId(UIUtils.getShapeLineId());
        petCode.setInputOverListener(new ParticleEditText.InputOverListener() {
            @Override
            public void inputOver(String text) {
                // Once the full code is entered, editing is locked and verification starts;
                // onVerifyFail unlocks it again.
                SoftKeyBoardUtils.hideSoftKeyBoardFromDialog(getThisActivity());
                petCode.setEditable(false);
                verifyPhone();
            }
        });

        btNext = findView(R.id.bt_next);
        btNext.setBackgroundResource(UIUtils.getButtonBgId());
        btNext.setVisibility(View.GONE);
    }

    @Override
    public void getAffirmPhoneCode() {
        // A missing phone gets a prompt, and a phone that fails the format check gets an error
        // toast; only a valid phone shows the loading dialog and reaches the model.
        if (!StringUtils.strictNullOrEmpty(mCollector.getPhone())) {
            if (PatternUtils.checkPhoneNum(mCollector.getPhone())) {
                LoadingProgressDialog.show(getThisActivity(), "获取中");
                // Sends the label text, which initView set from the collector's phone, so it is
                // the same number that was checked.
                mModel.getCode(tvTel.getText().toString());
            } else {
                ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
            }
        } else {
            ToastUtil.showShortToast("请输入手机号码");
        }
    }

    @Override
    public void verifyPhone() {
        verifyCode = petCode.getText();
        // Either an empty phone or an empty code shows a prompt instead of calling the model.
        if (StringUtils.strictNullOrEmpty(mCollector.getPhone()) || StringUtils.strictNullOrEmpty(verifyCode)) {
            ToastUtil.showShortToast("请输入手机号码或验证码");
        } else {
            LoadingProgressDialog.show(getThisActivity(), "验证中");
            mModel.verify(mCollector.getPhone(), verifyCode);
        }
    }

    @Override
    public void onVerifySuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // Verification only counts once the collector is saved to the cache; if saving fails, the
        // user stays on this screen with an error toast.
        boolean isSaveSuccess = UserCacheManager.get().saveSelectCollector(mCollector);
        if (isSaveSuccess) {
            if (isSkip) {
                gotoMainActivity();
            } else {
                // Without skip, closes the selection screen and this one, returning to whatever
                // screen started the selection.
                finishActivityByClass(SelectCollectorActivity.class, CollectorPhoneActivity.class);
            }
        } else {
            ToastUtil.showLongToast("保存采集员信息失败");
        }
    }

    @Override
    public void onVerifyFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
        // Clears the wrong code and unlocks the field, so the user can type a new code and trigger
        // inputOver again.
        petCode.clearText();
        petCode.setEditable(true);
    }

    @Override
    public void onGetCodeSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // Disables the button until downTimeOver enables it again; the first message starts the
        // countdown at once.
        btGetCode.setEnabled(false);
        downTime.sendEmptyMessage(0);
        ToastUtil.showShortToast("验证码已发送到您的手机");
        // Waits 200 ms before focusing the hidden input and opens the keyboard only if it is not
        // already shown.
        UIHandlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                petCode.getZeroSizeEditText().requestFocus();
                if (!SoftKeyBoardUtils.isShowSoftKeyBoard(getThisActivity())) {
                    SoftKeyBoardUtils.showSoftKeyBoard(petCode.getZeroSizeEditText());
                }
            }
        }, 200);
    }

    @Override
    public void onGetCodeFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }

    @Override
    public void gotoMainActivity() {
        BaseTabActivity.startActivity(getThisActivity());
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes queued countdown ticks so the handler does not update the button after the
        // activity is destroyed.
        downTime.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected boolean disableKeyBack() {
        if (!isBack) {
            ToastUtil.showLongToast("请等待验证码读秒倒计时结束再返回");
        }
        // Returns true, blocking the back key, under the same condition that shows the toast:
        // while the countdown runs.
        return !isBack;
    }
}
