/*
 * Confirms a party's phone number by SMS code before signing. The user types a number and requests
 * a code through the model. A 90-second countdown driven by the downTime handler then locks the
 * code button and blocks leaving the screen, and when it ends a voice-code link appears for the
 * same number. Finishing input in the code field triggers verifyPhone, and a successful check
 * stores the number and code on the respondentDocInfo extra and opens the sign screen with it.
 * Model results come back through the View callbacks, and each of them hides the loading dialog
 * first.
 */
package com.quatator.newmobilearbitrate.function.carloan.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.utils.SoftKeyBoardUtils;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.view.particle_edit_text.ParticleEditText;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.model.CarLoanPhoneModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanPhonePresenter;
import com.quatator.newmobilearbitrate.util.PatternUtils;
import com.quatator.newmobilearbitrate.util.UIUtils;

/**
 * 金融贷款手机验证
 */

public class CarLoanPhoneActivity extends AppMVPBaseActivity<CarLoanPhonePresenter.View, CarLoanPhoneModel>
        implements CarLoanPhonePresenter.View {


    /**
     * This extra is required: initNavigator reads its person type right away, so the screen must
     * be started through start with a non-null value.
     */
    private CasePeopleDocInfo respondentDocInfo;
    private EditText etTel;
    private ParticleEditText petCode;
    private Button btGetCode;
    private Button btNext;
    private String tel;
    private String verifyCode;
    private TextView tvVoiceCode;
    /**
     * Holds the number that last received a code successfully; the text watcher hides the
     * voice-code link once the field no longer equals it.
     */
    private String telSuccess;
    /**
     * False while the countdown runs; both the navigation back button and disableKeyBack check it
     * to keep the user on the screen.
     */
    private boolean isBack = true;

    /**
     * Seconds shown on the code button; downingTime decrements it and downTimeOver resets it to
     * 90.
     */
    private int time = 90;//倒计时

    /**
     * Each message is one tick. Starting from 90, the ticks show 90 down to 0 and leave time at
     * -1, and the next tick ends the countdown, so the button stays locked for about 91 seconds.
     */
    private Handler downTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (time >= 0) {
                downingTime();
            } else {
                downTimeOver();
            }
        }
    };

    //倒计时
    private void downingTime() {
        isBack = false;
        btGetCode.setText(String.valueOf(time));
        // Schedules the next tick one second later; the chain stops only when time drops below
        // zero or onDestroy clears the queue.
        downTime.sendEmptyMessageDelayed(0, 1000);
        time--;
    }

    //倒计时结束
    private void downTimeOver() {
        downTime.removeMessages(0);
        time = 90;
        btGetCode.setEnabled(true);
        btGetCode.setText("获取验证码");
        isBack = true;
        // The voice-code option is offered only after a countdown has finished.
        tvVoiceCode.setVisibility(View.VISIBLE);
    }

    public static void start(Context context, CasePeopleDocInfo respondentDocInfo) {
        Intent intent = new Intent(context, CarLoanPhoneActivity.class);
        intent.putExtra("respondentDocInfo", respondentDocInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affirm_phone_layout);
        initIntentExtra();
        initNavigator();
        initView();
    }

    private void initIntentExtra() {
        // getParcelableExtra returns null when the extra is absent.
        respondentDocInfo = (CasePeopleDocInfo) getIntent().getParcelableExtra("respondentDocInfo");
    }

    private void initNavigator() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isBack) {
                    finish();
                } else {
                    ToastUtil.showLongToast("请等待验证码读秒倒计时结束再返回");
                }
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        // The title is the person type's display name followed by a fixed suffix.
        setTitle(SummitCasePeopleInfo.getPersonTypeName(respondentDocInfo.getPersonType()) + "手机号确认签收");
    }

    private void initView() {
        TextView tvPhoneFlag = findView(R.id.tv_phone_flag);
        tvPhoneFlag.setTextColor(UIUtils.getMainColor());
        View vTelLine = findView(R.id.v_tel_line);
        vTelLine.setBackgroundColor(UIUtils.getMainColor());
        etTel = findView(R.id.et_tel);
        etTel.setTextColor(UIUtils.getMainColor());
        etTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the voice-code link when no code has been sent or the typed number differs
                // from telSuccess. Typing the same number back does not show it again; only the
                // end of the next countdown does.
                if(!StringUtils.notStrictNullOrEmpty(telSuccess)||!etTel.getText().toString().equals(telSuccess)){
                    tvVoiceCode.setVisibility(View.GONE);
                }
            }
        });
        btGetCode = findView(R.id.bt_get_code);
        btGetCode.setTextColor(UIUtils.getMainColor());
        btGetCode.setBackgroundResource(UIUtils.getButtonEmptyBgId());
        btGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPhoneCode();
            }
        });
        petCode = findView(R.id.pet_code);
        petCode.setItemTextColor(UIUtils.getMainColor());
        petCode.setItemBackgroundId(UIUtils.getShapeLineId());
        petCode.setInputOverListener(new ParticleEditText.InputOverListener() {
            @Override
            public void inputOver(String text) {
                SoftKeyBoardUtils.hideSoftKeyBoardFromDialog(getThisActivity());
                // Locks the code field during verification; verifyPhone and onVerifyFail unlock it
                // again on failure.
                petCode.setEditable(false);
                verifyPhone();
            }
        });
        btNext = findView(R.id.bt_next);
        btNext.setBackgroundResource(UIUtils.getButtonBgId());
        // The button is hidden here and never shown; the flow moves on straight from
        // onVerifySuccess.
        btNext.setVisibility(View.GONE);
        // After a 200 ms delay, focuses the phone field and opens the keyboard.
        UIHandlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                etTel.requestFocus();
                SoftKeyBoardUtils.showSoftKeyBoard(etTel);
            }
        },200);
        tvVoiceCode = findView(R.id.tv_voice_code);
        tvVoiceCode.setTextColor(UIUtils.getMainColor());
        tvVoiceCode.setVisibility(View.GONE);
        tvVoiceCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voicePhoneCode();
            }
        });
    }

    @Override
    public void voicePhoneCode() {
        tel = etTel.getText().toString();
        // An empty input shows a prompt, and a number failing checkPhoneNum shows a format error;
        // only a valid number reaches the model, together with the case applyid.
        if (!StringUtils.strictNullOrEmpty(tel)) {
            if (!PatternUtils.checkPhoneNum(tel)) {
                ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
                return;
            }
            LoadingProgressDialog.show(getThisActivity(), "正在请求语音播报");
            mModel.voiceVerifyCode(respondentDocInfo.getApplyid(), etTel.getText().toString());
        } else {
            ToastUtil.showShortToast("请输入手机号码");
        }
    }

    @Override
    public void getPhoneCode() {
        tel = etTel.getText().toString();
        if (!StringUtils.strictNullOrEmpty(tel)) {
            if (!PatternUtils.checkPhoneNum(tel)) {
                ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
                return;
            }
            LoadingProgressDialog.show(getThisActivity(), "获取中");
            // The button is disabled and the countdown started only in onGetCodeSuccess, so a
            // failed request leaves the button clickable.
            mModel.getCode(etTel.getText().toString());
        } else {
            ToastUtil.showShortToast("请输入手机号码");
        }
    }

    @Override
    public void verifyPhone() {
        // Reads the current field text, so the verified number can differ from the one the code
        // was sent to.
        tel = etTel.getText().toString();
        verifyCode = petCode.getText();
        if (!StringUtils.strictNullOrEmpty(tel) && !StringUtils.strictNullOrEmpty(verifyCode)) {
            if (!PatternUtils.checkPhoneNum(tel)) {
                ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
                // Re-enables input because inputOver locked the field before calling here.
                petCode.setEditable(true);
                return;
            }
            LoadingProgressDialog.show(getThisActivity(), "验证中");
            mModel.verify(tel, verifyCode);
        } else {
            ToastUtil.showShortToast("请输入手机号码或验证码");
            petCode.setEditable(true);
        }
    }

    @Override
    public void onVerifySuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // Stores the pair that passed verification on the parcelable that is handed to the sign
        // screen.
        respondentDocInfo.setTel(tel);
        respondentDocInfo.setVerificationCode(verifyCode);
        gotoRespondentSignActivity();
    }

    @Override
    public void onVerifyFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
        // Clears the wrong code and unlocks the field, so a new code can be typed, which fires
        // inputOver again.
        petCode.clearText();
        petCode.setEditable(true);
    }

    @Override
    public void onGetCodeSuccess(ResponseData responseData) {
        // Captured before the countdown starts, so the text watcher can compare later edits
        // against it.
        telSuccess = etTel.getText().toString();
        LoadingProgressDialog.hide(getThisActivity());
        btGetCode.setEnabled(false);
        // Starts the countdown right away; the first tick shows 90.
        downTime.sendEmptyMessage(0);
        ToastUtil.showShortToast("验证码已发送到您的手机");
        UIHandlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 200 ms, moves focus to the code field's zero-size EditText and opens the
                // keyboard only if it is not already showing.
                petCode.getZeroSizeEditText().requestFocus();
                if (!SoftKeyBoardUtils.isShowSoftKeyBoard(getThisActivity()))
                    SoftKeyBoardUtils.showSoftKeyBoard(petCode.getZeroSizeEditText());
            }
        }, 200);

    }

    @Override
    public void onGetCodeFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }

    @Override
    public void voiceVerifyCodeSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }

    @Override
    public void voiceVerifyCodeFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }

    @Override
    protected boolean disableKeyBack() {
        if (!isBack)
            ToastUtil.showLongToast("请等待验证码读秒倒计时结束再返回");
        // Returns true while the countdown runs, with the same toast as the navigation back
        // button.
        return !isBack;
    }

    @Override
    protected void onDestroy() {
        // Removes every queued tick so the handler does not update the button after the activity
        // is destroyed.
        downTime.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void gotoRespondentSignActivity() {
        CarLoanRespondentSignActivity.startActivity(getThisActivity(), respondentDocInfo);
    }
}
