/*
 * Screen that verifies a case participant's phone number with an SMS or voice code and then offers
 * to submit the participant's case data. Requesting an SMS code starts a Handler-driven countdown
 * from 90 to 0 that disables the request button and blocks leaving the screen; when it runs out
 * the button and the voice-code link come back. Filling every code cell triggers verification, and
 * success stores the phone and code in the SummitCasePeopleInfo and opens a submit dialog.
 * Submitting uploads it, and the returned id opens one of two people-list screens. The model's
 * result callbacks each hide the loading dialog.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.view;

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
import com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate.SummitArbitrateCasePeopleZipResponse;
import com.quatator.newmobilearbitrate.commom.dialog.TitleMessageSomeButtonDialog;
import com.quatator.newmobilearbitrate.commom.dialog.bean.OnClickListener;
import com.quatator.newmobilearbitrate.commom.dialog.bean.TitleMessageButtonsBean;
import com.quatator.newmobilearbitrate.commom.view.particle_edit_text.ParticleEditText;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.arbitrate.model.ArbitratePhoneModel;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitratePhonePresenter;
import com.quatator.newmobilearbitrate.function.share_arbitrate.view.ShareArbitrateCasePeopleListActivity;
import com.quatator.newmobilearbitrate.util.PatternUtils;
import com.quatator.newmobilearbitrate.util.UIUtils;

/**
 * 手机号验证
 */

public class ArbitratePhoneActivity extends AppMVPBaseActivity<ArbitratePhonePresenter.View, ArbitratePhoneModel> implements ArbitratePhonePresenter.View {

    private EditText etTel;
    private Button btGetCode;
    private ParticleEditText petCode;
    private Button btNext;
    private TextView tvVoiceCode;

    /**
     * Read from the intent; initNavigator calls getPersonType on it, so the screen needs this
     * extra to be present.
     */
    private SummitCasePeopleInfo summitCasePeopleInfo;
    private String caseSaveFileName;
    /**
     * Number the last SMS code was sent to; the phone field's watcher compares against it to
     * decide whether the voice-code link stays visible.
     */
    private String telSuccess;
    /**
     * Captured when a request is made, so onVerifySuccess stores the values that were actually
     * sent to verify, even if the fields change afterwards.
     */
    private String tel;
    private String verifyCode;
    /**
     * False only while the countdown runs: set in onGetCodeSuccess and reset in downTimeOver. Both
     * the navigation button and the back key check it.
     */
    private boolean isBack = true;//true 表示允许返回
    /**
     * When false, the back key is always blocked and the navigation back button is hidden,
     * whatever the countdown state.
     */
    private boolean isBackKey = true;//true 表示返回键可用

    /**
     * Seconds left to display; decremented after each tick and reset to 90 when the countdown
     * ends.
     */
    private int time = 90;
    /**
     * Each message either shows the next second or, once time has dropped below zero, ends the
     * countdown.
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


    /**
     * Shows the current value, schedules the next tick one second later, then decrements. Trace:
     * the first message shows 90. After 91 ticks showing 90 down to 0, time is -1, so the 92nd
     * message calls downTimeOver about 91 seconds after the start.
     */
    private void downingTime() {
        btGetCode.setText(String.valueOf(time));
        downTime.sendEmptyMessageDelayed(0, 1000);
        time--;
    }

    @Override
    protected void onDestroy() {
        // Drops queued ticks so the Handler does not update views of a destroyed activity.
        downTime.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void downTimeOver() {
        isBack = true;
        // Clears any tick still queued so a later countdown runs as the only chain of messages.
        downTime.removeMessages(0);
        time = 90;
        btGetCode.setEnabled(true);
        btGetCode.setText("获取验证码");
        // The voice-code option is offered only after a countdown has expired; the phone field's
        // watcher can hide it again.
        tvVoiceCode.setVisibility(View.VISIBLE);
    }


    /**
     * The flag decides whether the user may leave this screen at all; the info object travels as a
     * Parcelable extra.
     */
    public static void start(Context activity, SummitCasePeopleInfo summitCasePeopleInfo, boolean isBackKey) {
        Intent intent = new Intent(activity, ArbitratePhoneActivity.class);
        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
        intent.putExtra("isBackKey", isBackKey);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affirm_phone_layout);
        // Must run before initNavigator, which reads isBackKey and the person type from the
        // extras.
        initIntentExtra();
        initNavigator();
        initView();
    }

    private void initIntentExtra() {
        Intent intent = getIntent();
        caseSaveFileName = intent.getStringExtra("caseSaveFileName");
        summitCasePeopleInfo = intent.getParcelableExtra("summitCasePeopleInfo");
        isBackKey = intent.getBooleanExtra("isBackKey",false);
    }

    /**
     * Returning true blocks the back key. If isBackKey is false it is blocked silently; otherwise
     * it is blocked, with a toast, only while the countdown runs.
     */
    @Override
    protected boolean disableKeyBack() {
        if (!isBackKey){
            return true;
        }else {
            if (!isBack) {
                ToastUtil.showLongToast("请等待验证码读秒倒计时结束再返回");
            }
            return !isBack;
        }
    }


    private void initNavigator() {
        // Only hides the button; the click listener below is still attached.
        if (!isBackKey){
            getLeftButton().setVisibility(View.GONE);
        }
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBack) {
                    finish();
                } else {
                    ToastUtil.showLongToast("请等待验证码读秒倒计时结束再返回");
                }
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        // Title is the person-type name followed by the fixed suffix.
        setTitle(SummitCasePeopleInfo.getPersonTypeName(summitCasePeopleInfo.getPersonType()) + "手机号校验");
    }

    private void initView() {
        TextView tvPhoneFlag = findView(R.id.tv_phone_flag);
        tvPhoneFlag.setTextColor(UIUtils.getMainColor());

        View vTelLine = findView(R.id.v_tel_line);
        vTelLine.setBackgroundColor(UIUtils.getMainColor());


        etTel = findView(R.id.et_tel);
        etTel.setTextColor(UIUtils.getMainColor());
        // The watcher can only hide the voice-code link, never show it. Example: a code goes to
        // number A, the countdown ends and the link appears. Editing the field to B hides it, and
        // editing back to A does not bring it back until the next countdown ends.
        etTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (StringUtils.notStrictNullOrEmpty(telSuccess)) {
                    if (etTel.getText().toString().equals(telSuccess)) {

                    } else {
                        tvVoiceCode.setVisibility(View.GONE);
                    }
                } else {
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
        // Fires when all code cells are filled. The field is locked so it cannot change while
        // verification is in flight; every failure path in verifyAffirmPhone and onVerifyFail
        // unlocks it.
        petCode.setInputOverListener(new ParticleEditText.InputOverListener() {
            @Override
            public void inputOver(String text) {
                SoftKeyBoardUtils.hideSoftKeyBoardFromDialog(getThisActivity());
                petCode.setEditable(false);
                verifyAffirmPhone();
            }
        });

        btNext = findView(R.id.bt_next);
        btNext.setBackgroundResource(UIUtils.getButtonBgId());
        btNext.setVisibility(View.GONE);

        // After 200 ms, focuses the phone field and raises the keyboard so the user can type
        // straight away.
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
     * Uses the same empty and format checks as the SMS request, but sends the case's apply id
     * along with the number. The result arrives in voiceVerifyCodeSuccess or voiceVerifyCodeFail.
     */
    @Override
    public void voicePhoneCode() {
        tel = etTel.getText().toString();
        if (!StringUtils.strictNullOrEmpty(tel)) {
            if (!PatternUtils.checkPhoneNum(tel)) {
                ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
            } else {
                LoadingProgressDialog.show(getThisActivity(), "正在请求语音播报");
                mModel.voiceVerifyCode(summitCasePeopleInfo.getApplyId(), etTel.getText().toString());
            }
        } else {
            ToastUtil.showShortToast("请输入手机号码");
        }
    }

    /***
     * 获取验证码
     */
    @Override
    public void getAffirmPhoneCode() {
        // The outcome arrives in onGetCodeSuccess or onGetCodeFail; the countdown starts only on
        // success.
        tel = etTel.getText().toString();
        if (!StringUtils.strictNullOrEmpty(tel)) {
            if (!PatternUtils.checkPhoneNum(tel)) {
                ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
            } else {
                LoadingProgressDialog.show(getThisActivity(), "获取中");
                mModel.getCode(etTel.getText().toString());
            }
        } else {
            ToastUtil.showShortToast("请输入手机号码");
        }
    }

    /**
     * 验证手机号
     */
    @Override
    public void verifyAffirmPhone() {
        // Both the number and the code must be non-empty and the number well-formed. Any local
        // rejection re-enables the code field, because inputOver locked it before calling here.
        tel = etTel.getText().toString();
        verifyCode = petCode.getText();
        if (!StringUtils.strictNullOrEmpty(tel) && !StringUtils.strictNullOrEmpty(verifyCode)) {
            if (!PatternUtils.checkPhoneNum(tel)) {
                ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
                petCode.setEditable(true);
            } else {
                LoadingProgressDialog.show(getThisActivity(), "验证中");
                mModel.verify(tel, verifyCode);
            }
        } else {
            ToastUtil.showShortToast("请输入手机号码或验证码");
            petCode.setEditable(true);
        }

    }

    @Override
    public void onVerifySuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // Keeps the verified number and code on the info object that the submit dialog uploads.
        summitCasePeopleInfo.setPhone(tel);
        summitCasePeopleInfo.setVerificationCode(verifyCode);
       showCheckUserPhotoResultDialog();

    }


    @Override
    public void onVerifyFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
        // Empties the cells and unlocks them so the user can enter the code again.
        petCode.clearText();
        petCode.setEditable(true);
    }

    @Override
    public void onGetCodeSuccess(ResponseData responseData) {
        // Reads the field at callback time rather than using tel; the watcher then compares later
        // edits against this value.
        telSuccess = etTel.getText().toString();
        LoadingProgressDialog.hide(getThisActivity());
        // Disabling the button, blocking back and sending the first tick together start the
        // countdown state that downTimeOver later undoes.
        btGetCode.setEnabled(false);
        isBack = false;
        downTime.sendEmptyMessage(0);
        ToastUtil.showShortToast("验证码已发送到您的手机");

        // Focuses the zero-size edit text that feeds the code cells, and raises the keyboard only
        // if it is not already showing.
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

    /**
     * 语音播报验证码
     */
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


    /**
     * The dialog is created with the bean before the buttons are added to it. Submit uploads the
     * info and the result arrives in saveCasePeopleInfoToStopFileSuccess or
     * saveCasePeopleInfoToStopFileFail. Declining only closes the dialog, leaving the verified
     * values on the info object.
     */
    private void showCheckUserPhotoResultDialog() {

        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        final TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("提交", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
                if (summitCasePeopleInfo == null) {
                    ToastUtil.showLongToast("非法操作");
                    return;
                }
                LoadingProgressDialog.show(getThisActivity(), false, "正在提交文件...");
                mModel.summitArbitrateCaseZip(summitCasePeopleInfo);
            }
        }));
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("不提交", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
            }
        }));
        titleMessageButtonsBean.setMessage("是否提交?");

        titleMessageSomeButtonDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void saveCasePeopleInfoToStopFileSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The response body is cast to CaseID. A null body hides the loading dialog without
        // navigating anywhere.
        SummitArbitrateCasePeopleZipResponse.CaseID response = (SummitArbitrateCasePeopleZipResponse.CaseID) responseData.getBody();
        if (response != null) {
            gotoArbitrateCasePeopleListActivity(response.getId());
        }

    }

    @Override
    public void saveCasePeopleInfoToStopFileFail(ResponseData responseData) {
        caseSaveFileName = null;
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }

    @Override
    public void gotoArbitrateCasePeopleListActivity(String applyId) {
        // Shared cases open the share people list; all other cases open the regular people list.
        // Both receive the same id.
        if (summitCasePeopleInfo.isShareCase()){
            ShareArbitrateCasePeopleListActivity.startActivity(getThisActivity(),applyId);
        }else {
            ArbitrateCasePeopleListActivity.startActivity(getThisActivity(), applyId);
        }
    }
}
