/*
 * Runs a two-step gesture password setup and then applies for a certificate. The first gesture is
 * stored as the answer, and the next gesture is checked against it. On a match, the model applies
 * for a certificate on a background thread, using the answer and the verifyCode passed in by the
 * caller. The success callback saves the logo and the gesture and opens organization selection;
 * the failure callback branches on the response code. The isSettingFirstPW flag is shared by the
 * gesture listener, the reset button and the failure dialog, and it decides whether a gesture is
 * recorded or compared.
 */
package com.quatator.newmobilearbitrate.function.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.uilib.gesturelock.view.GestureLockViewGroup;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.ApplyCertResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.commom.dialog.DialogUtils;
import com.quatator.newmobilearbitrate.function.login.model.SettingGestureLockModel;
import com.quatator.newmobilearbitrate.function.login.presenter.SettingGestureLockPresenter;

import java.util.List;

/**
 * 创建手势密码
 *
 */
public class SettingGestureLockActivity extends AppMVPBaseActivity<SettingGestureLockPresenter.View,SettingGestureLockModel> implements SettingGestureLockPresenter.View{
    private GestureLockViewGroup gestureLockViewGroup;
    /**
     * True while waiting for the first gesture. It becomes false once that gesture is recorded, so
     * later gestures count as confirmations. The reset button and the failure dialog set it back
     * to true.
     */
    private boolean isSettingFirstPW=true;
    private TextView tvRestSetting;//重新设置密码
    private TextView tvResetApplyCert;
    /**
     * Read from the "verifyCode" intent extra and sent with every certificate request.
     */
    private String verifyCode;

    public static void startActivity(Context context, String verifyCode){
        Intent intent=new Intent(context,SettingGestureLockActivity.class);
        intent.putExtra("verifyCode",verifyCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_gesture_lock_layout);
        initIntentExtra();
        initNavigator();
        initView();
    }

    private void initIntentExtra() {
        verifyCode=getIntent().getStringExtra("verifyCode");
    }

    private void initNavigator() {
        getLeftButton().setVisibility(View.GONE);
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("设置手势密码");
    }

    private void initView() {
        gestureLockViewGroup=findView(R.id.id_gestureLockViewGroup);
        // Checking is off at first so the first gesture is recorded as the answer instead of being
        // compared.
        gestureLockViewGroup.setCheckPW(false);
        gestureLockViewGroup.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void onGesturePW(List<Integer> gesturePW) {
                // Copies the gesture into an int array for setAnswer. For example, [1, 2, 5]
                // becomes {1, 2, 5}. Checking is then turned on so the next gesture is compared
                // with this answer.
                if (isSettingFirstPW){
                    isSettingFirstPW=false;
                    int[] answer=new int[gesturePW.size()];
                    for (int i=0;i<gesturePW.size();i++){
                        answer[i]=gesturePW.get(i);
                    }
                    gestureLockViewGroup.setAnswer(answer);
                    gestureLockViewGroup.setCheckPW(true);
                    CommonLogUtils.logD("密码已设置，个数为："+gesturePW.size());
                }
                // Setting the mismatch limit to Integer.MAX_VALUE allows practically unlimited
                // confirmation attempts.
                gestureLockViewGroup.setUnMatchExceedBoundary(Integer.MAX_VALUE);
                gestureLockViewGroup.clearShow();
            }

            @Override
            public void onMatchPWResult(boolean isMatched) {
                CommonLogUtils.logD("是否是正确的密码:"+isMatched);

                // Match results are ignored while still in first-entry mode, for example right
                // after a reset.
                if (isSettingFirstPW)
                    return;
                if (!isMatched){
                    ToastUtil.showLongToast("与第一次设置密码不一致请重新输入");
                }else {
                    //第一次的时候手势密码不能够修改
                    tvRestSetting.setEnabled(false);
                    // Input and the reset button are locked before the request starts, so the
                    // answer that applyCert reads cannot change while the request is running.
                    gestureLockViewGroup.setCanInput(false);
                    LoadingProgressDialog.show(getThisActivity(),false,"申请证书中");
                    // The certificate application runs on a pool thread, and its outcome comes
                    // back through onApplyCertSuccess or onApplyCertFailed.
                    DefaultThreadPools.get().runOnThread(new Runnable() {
                        @Override
                        public void run() {
                            //申请证书
                            mModel.applyCert(gestureLockViewGroup.getAnswer(),verifyCode);
                        }
                    });
                }
            }

            @Override
            public void onRemainderTryTimes(int remainderTimes) {

            }

            @Override
            public void onErrorTryTimesMuch() {

            }

            @Override
            public void onErrorSelectCountLess(int mustThanCount) {
                ToastUtil.showLongToast("手势密码选择的个数必须大于:"+mustThanCount+"个");
                CommonLogUtils.logD("选择的个数太少必须大于："+mustThanCount);
            }
        });
        // Reset returns to first-entry mode. The old answer stays set until the next first gesture
        // overwrites it.
        tvRestSetting=findView(R.id.tv_reset_setting);
        tvRestSetting.setVisibility(View.VISIBLE);
        tvRestSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSettingFirstPW=true;
                gestureLockViewGroup.setCheckPW(false);
                gestureLockViewGroup.clearShow();
                ToastUtil.showLongToast("请重新设置手势密码");
            }
        });
        tvResetApplyCert=findView(R.id.tv_reset_applyCert);

        // This retry button is made visible and enabled only by the default branch of
        // onApplyCertFailed. It resends applyCert with the confirmed answer and disables itself
        // until another failure.
        tvResetApplyCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新申请证书
                tvResetApplyCert.setEnabled(false);
                LoadingProgressDialog.show(getThisActivity(),false,"重新申请证书中");
                DefaultThreadPools.get().runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        //申请证书
                        mModel.applyCert(gestureLockViewGroup.getAnswer(),verifyCode);
                    }
                });
            }
        });
    }

    /**
     * 申请证书成功：保存logo和手势密码，进入机构选择
     * @param responseData
     */

    @Override
    public void onApplyCertSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        //提取logo
        if (responseData != null && responseData.getBody() != null){
            ApplyCertResponse.ApplyCertBean applyCertBean = (ApplyCertResponse.ApplyCertBean) responseData.getBody();
            String logo = applyCertBean.getLogo();
            UserCacheManager.get().saveLogUrl(logo);
        }
        //保存手势密码
        mModel.saveGesturePW(gestureLockViewGroup.getAnswer());
        SelectOrganizationActivity.startActivity(getThisActivity());
        // Finishing means Back does not return to the setup screen.
        finish();
    }

    @Override
    public void onApplyCertFailed(ResponseData responseData) {
        // The failure response is cast to ArbitrateResponseData to read its numeric code, so this
        // requires that subtype.
        int code=((ArbitrateResponseData)responseData).getCode();
        switch (code){
            // Codes 100 and 101 open a two-button dialog. The first callback puts the screen back
            // into first-entry mode and re-enables input and reset. The callback after the 确定
            // label restarts from requestApplyCert with verifyCode and "1", run through UIThread.
            case 100:
            case 101:
                LoadingProgressDialog.hide(getThisActivity());
                DialogUtils.showHintTwoButtonDialog(getThisActivity(),
                        responseData.getMessage(), new Callback() {
                            @Override
                            public void execute(Object data) {
                                isSettingFirstPW=true;
                                tvRestSetting.setEnabled(true);
                                gestureLockViewGroup.setCanInput(true);
                                ToastUtil.showLongToast("请重新设置手势密码");
                            }
                        }, "确定", new Callback() {
                            @Override
                            public void execute(Object data) {
                                LoadingProgressDialog.show(getThisActivity(),false,"申请证书中...");
                                UIThread.runOnThread(new Command() {
                                    @Override
                                    public void execute() {
                                        //从申请证书开始
                                        mModel.requestApplyCert(verifyCode,"1");
                                    }
                                });
                            }
                        });
                break;
            // Code 102 is passed to the model as a successful result with null data, and the
            // loading dialog is left showing here.
            case 102:
                mModel.onApplyCertResult(true,null);
                break;
            // Any other code shows the server message and reveals the retry button.
            default://通用报错提示
                LoadingProgressDialog.hide(getThisActivity());
                ToastUtil.showLongToast(responseData.getMessage());
                tvResetApplyCert.setEnabled(true);
                tvResetApplyCert.setVisibility(View.VISIBLE);
                break;
        }
    }
}
