/*
 * Confirms a party's mobile number with a one-time code before that party signs. A valid number
 * gets a code by SMS, and a voice call can deliver the code again. While the 90-second resend
 * countdown runs, leaving the screen through the back button or key is refused. Once the code
 * field is full it is checked automatically. On success the number and code are stored on the
 * case-person object, which is passed on to the signing screen.
 */
package com.quatator.newmobilearbitrate.function.confirm.view;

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
import com.quatator.newmobilearbitrate.function.confirm.model.ConfirmPhoneModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmPhonePresenter;
import com.quatator.newmobilearbitrate.util.PatternUtils;
import com.quatator.newmobilearbitrate.util.UIUtils;

/***
 * 确认当事人手机号页
 * */
public class ConfirmPhoneActivity extends AppMVPBaseActivity<ConfirmPhonePresenter.View, ConfirmPhoneModel> implements ConfirmPhonePresenter.View {

    /**
     * Required extra; initNavigator dereferences it to build the title, so the screen must be
     * opened with a non-null value, as through start().
     */
    private CasePeopleDocInfo respondentDocInfo;
    private EditText etTel;
    private Button   btGetCode;
    private ParticleEditText petCode;
    private Button       btNext;
    private TextView     tvVoiceCode;
    /**
     * Number that last received a code; the voice-code link stays visible only while the input
     * still equals it.
     */
    private String       telSuccess;//成功发过短号内容的手机号
    private String       tel;
    private String       verifyCode;
    /**
     * False while the countdown runs; both the navigation back button and disableKeyBack read it.
     */
    private boolean      isBack  = true;
    /**
     * Seconds left on the countdown, reset to 90 once it ends.
     */
    private int     time = 90;
    /**
     * Each message is one countdown tick: it either shows the current second and queues the next
     * one, or ends the countdown.
     */
    private Handler downTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With time starting at 90, the ticks show 90 down to 0 (91 ticks about a second
            // apart); the tick after 0 sees -1 and ends the countdown.
            if (time >= 0) {
                downingTime();
            } else {
                downTimeOver();
            }
        }
    };

    /*倒计时中*/
    private void downingTime() {
        isBack = false;
        btGetCode.setText(String.valueOf(time));
        downTime.sendEmptyMessageDelayed(0, 1000);
        // Decremented after the next tick is queued, so the value just shown is the one being
        // counted.
        time--;
    }

    /*倒计时结束*/
    private void downTimeOver() {
        downTime.removeMessages(0);
        // Reset so that the next successful send starts again at 90.
        time = 90;
        btGetCode.setEnabled(true);
        btGetCode.setText("获取验证码");
        isBack = true;
        // The voice-code option first appears when a countdown ends, never before any code has
        // been sent.
        tvVoiceCode.setVisibility(TextView.VISIBLE);
    }


    /**
     * The case-person object travels as a Parcelable extra, and initIntentExtra reads it back
     * under the same key.
     */
    public static void start(Context context, CasePeopleDocInfo respondentDocInfo) {
        Intent intent = new Intent(context, ConfirmPhoneActivity.class);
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
        respondentDocInfo = getIntent().getParcelableExtra("respondentDocInfo");
    }

    private void initNavigator() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is refused while a code countdown is running, the same rule that
                // disableKeyBack applies to the hardware key.
                if (isBack) {
                    finish();
                } else {
                    ToastUtil.showLongToast("请等待验证码读秒倒计时结束再返回");
                }
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        // The title is built from the display name of the person type followed by a fixed suffix.
        setTitle(SummitCasePeopleInfo.getConfirmPersonTypeName(respondentDocInfo.getPersonType()) + "手机号确认签收");
    }

    private void initView() {
        TextView tvPhoneFlag = findView(R.id.tv_phone_flag);
        tvPhoneFlag.setTextColor(UIUtils.getMainColor());
        View v_tel_line = findView(R.id.v_tel_line);
        v_tel_line.setBackgroundColor(UIUtils.getMainColor());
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
                // Hides the voice-code link as soon as the number differs from the one that got
                // the code, for example after one digit of it is edited; retyping the old number
                // does not show it again, only the end of a countdown does.
                if (!(StringUtils.notStrictNullOrEmpty(telSuccess) && etTel.getText().toString().equals(telSuccess))) {
                    tvVoiceCode.setVisibility(TextView.GONE);
                }
            }
        });
        btGetCode = findView(R.id.bt_get_code);
        btGetCode.setTextColor(UIUtils.getMainColor());
        btGetCode.setBackgroundResource(UIUtils.getButtonEmptyBgId());
        btGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getConfirmPhoneCode();
            }
        });
        petCode = findView(R.id.pet_code);
        petCode.setItemTextColor(UIUtils.getMainColor());
        petCode.setItemBackgroundId(UIUtils.getShapeLineId());
        petCode.setInputOverListener(new ParticleEditText.InputOverListener() {
            @Override
            public void inputOver(String text) {
                // The field is locked at once so that it cannot change while the check runs; every
                // failure path unlocks it again.
                SoftKeyBoardUtils.hideSoftKeyBoardFromDialog(getThisActivity());
                petCode.setEditable(false);
                verifyConfirmPhone();
            }
        });
        btNext = findView(R.id.bt_next);
        btNext.setBackgroundResource(UIUtils.getButtonBgId());
        btNext.setVisibility(View.GONE);
        // The delay gives the layout time to settle before the phone field takes focus and the
        // keyboard opens.
        UIHandlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                etTel.requestFocus();
                SoftKeyBoardUtils.showSoftKeyBoard(etTel);
            }
        }, 200);
        tvVoiceCode = findView(R.id.tv_voice_code);
        tvVoiceCode.setTextColor(UIUtils.getMainColor());
        tvVoiceCode.setVisibility(TextView.GONE);
        tvVoiceCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voicePhoneCode();
            }
        });
    }

    @Override
    public void voicePhoneCode() {
        // Runs the same empty and format checks as getConfirmPhoneCode, but this request also
        // sends the case apply ID.
        tel = etTel.getText().toString();
        if (!StringUtils.strictNullOrEmpty(tel)) {
            if (!PatternUtils.checkPhoneNum(tel)) {
                ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
            } else {
                LoadingProgressDialog.show(getThisActivity(), "正在请求语音播报");
                mModel.voiceVerifyCode(respondentDocInfo.getApplyid(), etTel.getText().toString());
            }
        } else {
            ToastUtil.showShortToast("请输入手机号码");
        }
    }

    /*获取验证码*/
    @Override
    public void getConfirmPhoneCode() {
        tel = etTel.getText().toString();
        if (!StringUtils.strictNullOrEmpty(tel)) {
            if (!PatternUtils.checkPhoneNum(tel)) {
                ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
            } else {
                LoadingProgressDialog.show(getThisActivity(), "获取中");
                mModel.getConfirmCode(etTel.getText().toString());
            }
        } else {
            ToastUtil.showShortToast("请输入手机号码");
        }
    }

    /*验证手机号码*/
    @Override
    public void verifyConfirmPhone() {
        tel = etTel.getText().toString();
        verifyCode = petCode.getText();
        // Either value missing stops the check; the code field is unlocked again because inputOver
        // locked it.
        if (StringUtils.strictNullOrEmpty(tel) || StringUtils.strictNullOrEmpty(verifyCode)) {
            ToastUtil.showShortToast("请输入手机号码或验证码");
            petCode.setEditable(true);
        } else {
            if (!PatternUtils.checkPhoneNum(tel)) {
                ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
                petCode.setEditable(true);
            } else {
                LoadingProgressDialog.show(getThisActivity(), "验证中");
                mModel.confirmVerify(tel, verifyCode);
            }
        }
    }

    @Override
    public void onVerifySuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // Number and code are stored on the object passed to the signing screen only after the
        // server has accepted them.
        respondentDocInfo.setTel(tel);
        respondentDocInfo.setVerificationCode(verifyCode);
        gotoRespondentSignActivity();
    }

    @Override
    public void onVerifyFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
        // A rejected code is cleared and unlocked so that a new one can be typed and checked
        // again.
        petCode.clearText();
        petCode.setEditable(true);
    }

    @Override
    public void onGetCodeSuccess(ResponseData responseData) {
        // The number is read when the reply arrives, so an edit made during the request would be
        // recorded here instead.
        telSuccess = etTel.getText().toString();
        LoadingProgressDialog.hide(getThisActivity());
        // The button stays disabled until downTimeOver enables it again at the end of the
        // countdown.
        btGetCode.setEnabled(false);
        // Starts the countdown at once; that first tick sets isBack to false.
        downTime.sendEmptyMessage(0);
        ToastUtil.showShortToast("验证码已发送到您的手机");
        // The delay lets the send toast and layout settle before focus moves to the code field's
        // hidden input.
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
    public void voiceVerifyCodeSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }

    @Override
    public void voiceVerifyCodeFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }

    private void gotoRespondentSignActivity() {
        ConfirmRespondentSignActivity.startActivity(getThisActivity(), respondentDocInfo);
    }

    @Override
    protected boolean disableKeyBack() {
        // Returns true, meaning the key is disabled, only while the countdown runs, and tells the
        // user to wait.
        if (!isBack) {
            ToastUtil.showLongToast("请等待验证码读秒倒计时结束再返回");
        }
        return !isBack;
    }

    @Override
    protected void onDestroy() {
        // Drops any queued tick so that the handler cannot touch the views of a destroyed screen.
        downTime.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
