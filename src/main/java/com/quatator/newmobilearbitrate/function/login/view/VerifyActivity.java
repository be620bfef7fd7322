/*
 * A phone-number verification screen. The user enters a phone number and the app looks up which
 * markets that number is registered in. It stores the chosen market, then either requests an SMS
 * code or fetches configuration and submits the code. Button clicks set current_action, and the
 * model's asynchronous callbacks read it to choose the next step. Verification follows a fixed
 * order: getConfig, then saveConfig, then mModel.verify. On success, the phone and code go to the
 * gesture-lock setup screen.
 */
package com.quatator.newmobilearbitrate.function.login.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.AppClientSetting;
import com.quatator.newmobilearbitrate.api.datamodel.response.FindPhoneResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.cache.MarketCacheManager;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.commom.dialog.DialogUtils;
import com.quatator.newmobilearbitrate.commom.dialog.SelectMarketListDialog;
import com.quatator.newmobilearbitrate.commom.dialog.bean.OnItemClickListener;
import com.quatator.newmobilearbitrate.function.login.bean.Config;
import com.quatator.newmobilearbitrate.function.login.model.VerifyModel;
import com.quatator.newmobilearbitrate.function.login.presenter.VerifyPresenter;
import com.quatator.newmobilearbitrate.util.PatternUtils;

public class VerifyActivity extends AppMVPBaseActivity<VerifyPresenter.View, VerifyModel> implements VerifyPresenter.View {

    /**
     * Records which button started the current lookup: 0 before any click, then
     * GET_VERIFY_CODE_ACTION or VERIFY_CODE_ACTION. The find-phone callbacks and the market dialog
     * branch on it once the asynchronous response arrives.
     */
    private int current_action = 0;
    private static final int GET_VERIFY_CODE_ACTION = 1;
    private static final int VERIFY_CODE_ACTION = 2;

    private ScrollView svKeyBoard;

    private EditText etTel;
    private EditText etVerifyCode;
    private Button btnVerify;
    private Button btnGetCode;
    private String verifyCode;

    private String tel;
    /**
     * Seconds left on the resend countdown; being static, the value is shared by every instance of
     * this activity rather than belonging to one.
     */
    private static int time = 90;
    /**
     * Each message drives one tick: while time is 0 or more it shows the number and queues the
     * next tick; once time falls to -1 it resets. Starting from 90 the button shows 90, 89 … 0,
     * which is 91 ticks about a second apart, before it is enabled again.
     */
    private Handler downTime = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (time >= 0) {
                downingTime();
            } else {
                downTimeOver();
            }
        }
    };

    /**
     * The text is set before decrementing, so the number shown is the current second, and the next
     * tick is queued one second out.
     */
    private void downingTime() {
        btnGetCode.setText(String.valueOf(time));
        downTime.sendEmptyMessageDelayed(0, 1000);
        time--;
    }

    /**
     * The failure callbacks also call this to cancel any pending tick, restore 90 and re-enable
     * the button, so a failed request does not leave the button locked.
     */
    private void downTimeOver() {
        downTime.removeMessages(0);
        time = 90;
        btnGetCode.setEnabled(true);
        btnGetCode.setText("获取验证码");
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, VerifyActivity.class);
        // NEW_TASK plus CLEAR_TASK clears every activity already in the task, so this screen
        // becomes the only one and back cannot return to earlier screens; NEW_TASK also lets a
        // non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_layout);
        initNavigator();
        // The keyboard handling and view setup run only inside the Command passed to
        // checkPermission, so etTel, the buttons and their listeners stay unset until that command
        // executes.
        checkPermission(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.FLASHLIGHT,
                        Manifest.permission.RECORD_AUDIO},
                "文件读写权限",
                new Command() {
                    @Override
                    public void execute() {
                        handlerKeyBoard();
                        initView();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes to the foreground the cached user is logged out, so
        // verification starts from a signed-out state.
        UserCacheManager.get().logOut();
    }

    @Override
    protected void onDestroy() {
        // Drops queued countdown ticks so the handler does not touch btnGetCode after the activity
        // is destroyed.
        downTime.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected Drawable getStatusDrawable() {
        return getResources().getDrawable(R.drawable.verify_bg);
    }

    private void handlerKeyBoard() {
        svKeyBoard = findView(R.id.sv_keyboard);
        svKeyBoard.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v,
                                       int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a change in vertical bounds triggers the scroll. The scroll is posted so it
                // runs after the current layout pass, and it moves to the previous bottom
                // coordinate.
                if (top != oldTop || bottom != oldBottom) {
                    svKeyBoard.post(new Runnable() {
                        @Override
                        public void run() {
                            svKeyBoard.scrollTo(0, oldBottom);
                        }
                    });
                }
            }
        });
    }

    private void initView() {
        etTel = findView(R.id.et_tel);
        etVerifyCode = findView(R.id.et_verify);
        btnVerify = findView(R.id.bt_verify);
        btnGetCode = findView(R.id.bt_get_verify);
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current_action = 2;
                // With no HTTP base URL set, a market is looked up first, and onFindPhoneSuccess
                // continues with verify() because current_action is 2, the value of
                // VERIFY_CODE_ACTION. Otherwise the click goes straight to verify().
                if (StringUtils.strictNullOrEmpty(AppClientSetting.getHttpBaseUrl())) {
                    findPhone();
                } else {
                    verify();
                }
            }
        });
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                current_action = 1;
                // Requesting a code always looks up the phone's markets first; getVerify runs
                // later from the lookup callback.
                findPhone();
            }
        });
    }

    private void initNavigator() {
        getNavigationBar().setVisibility(View.GONE);
    }

    @Override
    public void findPhone() {
        // An empty field gives a short toast and a malformed number gives a long toast. Only a
        // valid number shows the loading dialog and starts the model lookup, whose result arrives
        // in onFindPhoneSuccess or onFindPhoneFail.
        tel = etTel.getText().toString();
        if (!StringUtils.strictNullOrEmpty(tel)) {
            if (!PatternUtils.checkPhoneNum(tel)) {
                ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
            } else {
                LoadingProgressDialog.show(getThisActivity(), "获取中");
                mModel.findPhone(etTel.getText().toString());
            }
        } else {
            ToastUtil.showShortToast("请输入手机号码");
        }
    }

    @Override
    public void onFindPhoneSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        //根据当前手机号查询出来的用户所在当前的市场数量判断是否需要进行选择
        FindPhoneResponse.Markets markets = (FindPhoneResponse.Markets) responseData.getBody();
        //如果没有查询到当前服务器添加的该备案人或者没有查询到别添加的该备案人，就返回客户端提示用户
        if (markets == null || markets.getResult().size() == 0) {
            // An empty result becomes a synthetic failure, so the same path resets the countdown
            // and shows the message as a hint dialog.
            ResponseData responseData1 = new ResponseData();
            responseData1.setMessage("服务器未找到该备案人");
            onFindPhoneFail(responseData1);
        } else {
            //如果查询到了该备案人并且该备案人,属于多个市场，就需提示用户在哪个市场申请了
            if (markets == null || markets.getResult().size() > 1) {
                // With two or more markets the user picks one; with exactly one it is saved
                // directly. For example, a result of size 1 saves get(0) and then continues with
                // getVerify or verify according to current_action.
                showMarketDialog(markets, current_action);
            } else {
                //如果查询到了该备案人并且该备案人,有且只属于一个市场，就不需提示用户在哪个市场申请了
                MarketCacheManager.get().saveMarket(markets.getResult().get(0));
                if (current_action == GET_VERIFY_CODE_ACTION) {
                    getVerify();
                } else if (current_action == VERIFY_CODE_ACTION) {
                    verify();
                }
            }
        }
    }

    private void showMarketDialog(final FindPhoneResponse.Markets markets, final int action) {
        final SelectMarketListDialog selectMarketListDialog = SelectMarketListDialog.start(markets);
        selectMarketListDialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The branch reads the current_action field at click time, not the action
                // parameter. The dialog is dismissed only after the next step has been started.
                MarketCacheManager.get().saveMarket(markets.getResult().get(position));
                if (current_action == GET_VERIFY_CODE_ACTION) {
                    getVerify();
                } else if (current_action == VERIFY_CODE_ACTION) {
                    verify();
                }
                selectMarketListDialog.dismiss();
            }
        });
        selectMarketListDialog.show(getSupportFragmentManager(), null);
    }


    @Override
    public void onFindPhoneFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        downTimeOver();
        DialogUtils.showHintDialog(getThisActivity(), responseData.getMessage());
    }

    @Override
    public void getVerify() {
        tel = etTel.getText().toString();
        if (!StringUtils.strictNullOrEmpty(tel)) {
            if (!PatternUtils.checkPhoneNum(tel)) {
                ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
            } else {
                // Sends the request without showing a loading dialog. Its outcome arrives in
                // onGetCodeSuccess, which starts the countdown, or in onGetCodeFail.
                mModel.getVerify(etTel.getText().toString());
            }
        } else {
            ToastUtil.showShortToast("请输入手机号码");
        }
    }

    @Override
    public void verify() {
        tel = etTel.getText().toString();
        verifyCode = etVerifyCode.getText().toString();
        // Both fields must be non-empty and the phone number well-formed. verify() itself only
        // fetches configuration; the code is submitted later from getConfigSuccess.
        if (!StringUtils.strictNullOrEmpty(tel) && !StringUtils.strictNullOrEmpty(verifyCode)) {
            if (!PatternUtils.checkPhoneNum(tel)) {
                ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
            } else {
                LoadingProgressDialog.show(getThisActivity(), "获取配置信息...");
                mModel.getConfig();
            }
        } else {
            ToastUtil.showShortToast("请输入手机号码或验证码");
        }
    }

    @Override
    public void onVerifySuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // tel and verifyCode hold the values last read from the fields, so the phone saved here
        // and the code passed on are the ones that were submitted.
        UserCacheManager.get().savePhoneToSp(tel);
        SettingGestureLockActivity.startActivity(getThisActivity(), verifyCode);
        finish();
    }

    @Override
    public void onVerifyFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        DialogUtils.showHintDialog(getThisActivity(), responseData.getMessage());
    }

    @Override
    public void getConfigSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The code is submitted only after the config saves successfully. A false result is
        // wrapped in an ArbitrateResponseData so getConfigFail shows it as a hint dialog.
        boolean result = UserCacheManager.get().saveConfig((Config) responseData.getBody());
        if (result) {
            LoadingProgressDialog.show(getThisActivity(), "验证中");
            mModel.verify(tel, verifyCode);
        } else {
            ArbitrateResponseData responseData1 = new ArbitrateResponseData();
            responseData1.setMessage("保存配置信息失败...");
            getConfigFail(responseData1);
        }
    }

    @Override
    public void getConfigFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        DialogUtils.showHintDialog(getThisActivity(), responseData.getMessage());
    }

    @Override
    public void onGetCodeSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The button stays disabled until the countdown reaches its end or a later failure calls
        // downTimeOver.
        btnGetCode.setEnabled(false);
        downTime.sendEmptyMessage(0);
        ToastUtil.showShortToast("验证码已发送到您的手机");
    }

    @Override
    public void onGetCodeFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        downTimeOver();
        ToastUtil.showShortToast(responseData.getMessage());
    }
}
