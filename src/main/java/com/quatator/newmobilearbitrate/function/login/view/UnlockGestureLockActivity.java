/*
 * Gesture unlock screen that shows the user name, loads the saved gesture password as the answer,
 * and verifies the user PIN through the model when the gesture matches. Two intent flags decide
 * where a successful unlock leads. Any CertUtilException from the model is passed, with its
 * message, to AppListener instances through AppListenerManager.fireOrdered and onInvalidCert. Too
 * many wrong attempts, or the switch-user link, send the user to VerifyActivity. Back moves the
 * app to the home screen instead of closing this screen.
 */
package com.quatator.newmobilearbitrate.function.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.utils.OrderedCallback;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.gesturelock.view.GestureLockViewGroup;
import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.mobilearbitrateoa.event.AppListener;
import com.quatator.mobilearbitrateoa.event.AppListenerManager;
import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.commom.model.ClientForAndroidModelImpl;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;
import com.quatator.newmobilearbitrate.util.CertUtilException;

import java.util.List;

/**
 * 填写手势密码，登陆
 *
 */
public class UnlockGestureLockActivity extends AppMVPBaseActivity<BaseView,ClientForAndroidModelImpl> {
    private TextView tvToggleUser;
    private GestureLockViewGroup gestureLockViewGroup;
    /**
     * When true, a successful unlock opens organization selection instead of just finishing.
     */
    private boolean isSkip;
    /**
     * Used only when isSkip is false, together with the saved user info and the saved selected
     * collector.
     */
    private boolean isSkipSelectCollectorActivity;
    private TextView tvUserName;

    public static void startActivity(Context context,boolean isSkip,boolean isSkipSelectCollectorActivity){
        Intent intent=new Intent(context,UnlockGestureLockActivity.class);
        intent.putExtra("isSkip",isSkip);
        intent.putExtra("isSkipSelectCollectorActivity",isSkipSelectCollectorActivity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_gesture_lock_layout);
        initIntentExtra();
        initNavigator();
        initView();
    }

    private void initIntentExtra() {
        Intent intent=getIntent();
        isSkip=intent.getBooleanExtra("isSkip",false);
        isSkipSelectCollectorActivity=intent.getBooleanExtra("isSkipSelectCollectorActivity",false);
    }

    private void initNavigator() {
        getLeftButton().setVisibility(View.GONE);
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("手势解锁");
    }

    private void initView() {
        tvUserName = findView(R.id.tv_user_name);
        try {
            // If getUserName throws, the name stays unset, and the listeners get onInvalidCert
            // with the exception message.
            tvUserName.setText(mModel.getUserName());
        } catch (final CertUtilException e) {
            e.printStackTrace();
            final AppListenerManager appListenerManager = AppListenerManager.get();
            appListenerManager.fireOrdered(new OrderedCallback<AppListener>() {
                @Override
                public boolean executed(AppListener instance) {
                    return instance.onInvalidCert(e.getMessage());
                }
            });
        }
        gestureLockViewGroup=findView(R.id.id_gestureLockViewGroup);
        gestureLockViewGroup.setCheckPW(true);
        // The saved gesture string is turned into an int array with StringUtils.getIntArray.
        // Checking is on from the start, so every gesture is compared with this answer.
        gestureLockViewGroup.setAnswer(StringUtils.getIntArray(UserCacheManager.get().getGesturePassword()));
        CommonLogUtils.logD(gestureLockViewGroup.getAnswer().toString());
        gestureLockViewGroup.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void onGesturePW(List<Integer> gesturePW) {

            }

            @Override
            public void onMatchPWResult(boolean isMatched) {
                CommonLogUtils.logD("是否是正确的密码:"+isMatched);
                if (!isMatched){
                    ToastUtil.showLongToast("手势密码不正确请重新输入");
                    // A wrong gesture clears the pattern so the user can try again right away.
                    gestureLockViewGroup.clearShow();
                }else {
                    try {
                        // If verifyUserPIN returns false, nothing else happens and the screen
                        // stays open without a message.
                        if (mModel.verifyUserPIN()){
                            if (isSkip){
                                SelectOrganizationActivity.startActivity(getThisActivity());
                                finish();
                            }else {
                                UserInfo userInfo=mModel.getUserInfoFormSp();
                                // Collector selection opens, with both flags false, only for a
                                // non-self-collector user who has a saved selected collector and
                                // whose isSkipSelectCollectorActivity flag is set. In every other
                                // case this branch just finishes.
                                if (userInfo!=null&&!userInfo.isSelfCollector()&&UserCacheManager.get().getSelectCollector()!=null){
                                    if (isSkipSelectCollectorActivity){
                                        SelectCollectorActivity.startActivity(getThisActivity(),false,false);
                                    }
                                }
                                finish();
                            }
                        }
                    } catch (final CertUtilException e) {
                        e.printStackTrace();
                        AppListenerManager.get().fireOrdered(new OrderedCallback<AppListener>() {
                            @Override
                            public boolean executed(AppListener instance) {
                                return instance.onInvalidCert(e.getMessage());
                            }
                        });
                    }
                }
            }

            @Override
            public void onRemainderTryTimes(int remainderTimes) {

            }

            @Override
            public void onErrorTryTimesMuch() {
                // Input is disabled before moving to VerifyActivity, so no further gestures are
                // handled while the screen closes.
                gestureLockViewGroup.setCanInput(false);
                VerifyActivity.startActivity(getThisActivity());
                finish();
            }

            @Override
            public void onErrorSelectCountLess(int mustThanCount) {

            }
        });
        tvToggleUser=findView(R.id.tv_toggle_user);
        tvToggleUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyActivity.startActivity(getThisActivity());
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        //点击返回键，主界面处于后台
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getThisActivity().startActivity(home);
    }
}
