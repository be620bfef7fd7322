/*
 * Confirms a case party's phone number with an SMS code before signing. The user types a number
 * and getAffirmPhoneCode checks it and sends it to the model. On success, a Handler counts down
 * from 90, and isBack blocks leaving the screen while it runs. When the code box is full,
 * verifyAffirmPhone sends the number and code. On success both are stored in respondentDocInfo,
 * which is handed to AffirmRespondentSignActivity. After a countdown ends, a voice-code link is
 * offered for the number that last received a code.
 */
package com.quatator.newmobilearbitrate.function.affirm.view;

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
import com.quatator.newmobilearbitrate.function.affirm.model.AffirmPhoneModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmPhonePresenter;
import com.quatator.newmobilearbitrate.util.PatternUtils;
import com.quatator.newmobilearbitrate.util.UIUtils;

/**
 * Each request made through mModel shows a LoadingProgressDialog, and the matching success or fail
 * callback below hides it.
 */
public class AffirmPhoneActivity extends AppMVPBaseActivity<AffirmPhonePresenter.View, AffirmPhoneModel> implements AffirmPhonePresenter.View {

    private EditText etTel;
    private Button btGetCode;
    private Button btNext;
    private ParticleEditText petCode;


    /**
     * Parcelable case-party record from the intent: its person type sets the title, its apply id
     * goes with voice requests, and a verified phone and code are written into it before it is
     * handed on.
     */
    private CasePeopleDocInfo respondentDocInfo;
    private String tel;
    private String verifyCode;
    /**
     * False while a countdown runs; both the navigation back button and disableKeyBack refuse to
     * leave then.
     */
    private boolean isBack = true;
    /**
     * Number that last got an SMS code; editing the phone field to anything else hides the
     * voice-code link.
     */
    private String telSuccess;
    private TextView tvVoiceCode;

    private int time = 90;
    /**
     * Each message is one tick. While time is zero or more it shows the value and queues the next
     * tick, otherwise it resets. From 90 the button shows 90 down to 0, which is 91 ticks about a
     * second apart, and the next message, with time at -1, ends the countdown.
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

    private void downingTime() {
        isBack = false;
        btGetCode.setText(String.valueOf(time));
        // The next tick is queued before the decrement, but this method finishes first on the same
        // thread, so that tick sees the decremented value.
        downTime.sendEmptyMessageDelayed(0, 1000);
        time--;
    }

    private void downTimeOver() {
        // Drops any queued tick so the countdown cannot continue after the reset.
        downTime.removeMessages(0);
        time = 90;
        btGetCode.setEnabled(true);
        btGetCode.setText("获取验证码");
        isBack = true;
        tvVoiceCode.setVisibility(View.VISIBLE);
    }





    public static void start(Context context, CasePeopleDocInfo respondentDocInfo){
        Intent intent = new Intent(context, AffirmPhoneActivity.class);
        intent.putExtra("respondentDocInfo", respondentDocInfo);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affirm_phone_layout);
        // Must run before initNavigator, which reads respondentDocInfo for the title.
        initIntentExtra();
        initNavigator();
        initView();
    }


    private void initIntentExtra() {
        respondentDocInfo = getIntent().getParcelableExtra("respondentDocInfo");
    }


    private void initNavigator(){
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isBack){
                    finish();
                }else{
                    ToastUtil.showLongToast("请等待验证码读秒倒计时结束再返回");
                }

            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle(SummitCasePeopleInfo.getPersonTypeName(respondentDocInfo.getPersonType()) + "手机号确认签收");
    }



    private void initView(){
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
                // Hides the voice-code link unless the field holds exactly the number that last
                // received a code. For example, typing an extra digit hides it, and deleting that
                // digit again does not show it back.
                if(!(StringUtils.notStrictNullOrEmpty(telSuccess) && etTel.getText().toString().equals(telSuccess))){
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
                getAffirmPhoneCode();
            }
        });

        petCode = findView(R.id.pet_code);
        petCode.setItemTextColor(UIUtils.getMainColor());
        petCode.setItemBackgroundId(UIUtils.getShapeLineId());
        petCode.setInputOverListener(new ParticleEditText.InputOverListener() {
            @Override
            public void inputOver(String text) {
                // The keyboard is hidden and the code box is locked so the code cannot change
                // while it is checked. verifyAffirmPhone or onVerifyFail unlock it again.
                SoftKeyBoardUtils.hideSoftKeyBoardFromDialog(getThisActivity());
                petCode.setEditable(false);
                verifyAffirmPhone();
            }
        });

        btNext = findView(R.id.bt_next);
        btNext.setBackgroundResource(UIUtils.getButtonBgId());
        btNext.setVisibility(View.GONE);

        UIHandlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                etTel.requestFocus();
                SoftKeyBoardUtils.showSoftKeyBoard(etTel);
            }
        }, 200);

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


    /**
     * Requests the code by voice call and sends the apply id with the number. A blank or malformed
     * number stops with a toast and sends no request.
     */
    @Override
    public void voicePhoneCode(){
        tel = etTel.getText().toString();
        if(! StringUtils.strictNullOrEmpty(tel)){
            if(!PatternUtils.checkPhoneNum(tel)){
                ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
                return;
            }
            LoadingProgressDialog.show(getThisActivity(), "正在请求语音播报");
            mModel.voiceVerifyCode(respondentDocInfo.getApplyid(), etTel.getText().toString());
        }else{
            ToastUtil.showShortToast("请输入手机号码");
        }
    }

    /**
     * The countdown starts only in onGetCodeSuccess, so a failed request leaves the button enabled
     * for another try.
     */
    @Override
    public void getAffirmPhoneCode() {
        tel = etTel.getText().toString();
        if(! StringUtils.strictNullOrEmpty(tel)){
            if(!PatternUtils.checkPhoneNum(tel)){
                ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
                return;
            }
            LoadingProgressDialog.show(getThisActivity(), "获取中");
            mModel.getAffirmCode(etTel.getText().toString());
        }else{
            ToastUtil.showShortToast("请输入手机号码");
        }

    }

    /**
     * tel and verifyCode are kept in fields because onVerifySuccess copies them into
     * respondentDocInfo. A local check failure unlocks the code box at once. Otherwise it stays
     * locked until onVerifyFail.
     */
    @Override
    public void verifyAffirmPhone() {
        tel = etTel.getText().toString();
        verifyCode = petCode.getText();
        if(StringUtils.strictNullOrEmpty(tel) || StringUtils.strictNullOrEmpty(verifyCode)){
            ToastUtil.showShortToast("请输入手机号码或验证码");
            petCode.setEditable(true);
            return;
        }
        if(! PatternUtils.checkPhoneNum(tel)){
            ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
            petCode.setEditable(true);
            return;
        }
        LoadingProgressDialog.show(getThisActivity(), "验证中");
        mModel.affirmVerify(tel, verifyCode);
    }

    @Override
    public void onVerifySuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        respondentDocInfo.setTel(tel);
        respondentDocInfo.setVerificationCode(verifyCode);
        gotoRespondentSignActivity();
    }

    @Override
    public void onVerifyFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
        // Clears and unlocks the code box so the user can type the code again.
        petCode.clearText();
        petCode.setEditable(true);
    }

    @Override
    public void onGetCodeSuccess(ResponseData responseData) {
        // Read from the field when the response arrives and kept for the comparison in
        // afterTextChanged.
        telSuccess = etTel.getText().toString();
        LoadingProgressDialog.hide(getThisActivity());
        // Re-enabled only by downTimeOver, so no new code can be requested during the countdown;
        // the first tick, sent at once below, shows 90.
        btGetCode.setEnabled(false);
        downTime.sendEmptyMessage(0);
        ToastUtil.showShortToast("验证码已发送到您的手机");
        // After 200 ms, focus moves to the code box's zero-size input field, and the keyboard
        // opens if it is not already showing.
        UIHandlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                petCode.getZeroSizeEditText().requestFocus();
                if(! SoftKeyBoardUtils.isShowSoftKeyBoard(getThisActivity())){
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


    private void gotoRespondentSignActivity(){
        AffirmRespondentSignActivity.startActivity(getThisActivity(), respondentDocInfo);
    }


    /**
     * 不允许返回
     */
    @Override
    protected boolean disableKeyBack(){
        // Returns !isBack, which is true only while the countdown runs, and shows the wait message
        // in that case.
        if(!isBack){
            ToastUtil.showLongToast("请等待验证码读秒倒计时结束再返回");
        }
        return !isBack;
    }

    @Override
    protected void onDestroy() {
        // Drops queued countdown ticks so the Handler does not touch this screen's views after it
        // is destroyed.
        downTime.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
