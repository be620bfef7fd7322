/*
 * Home screen listing the four function tiles. onCreate sets up the navigation bar and an empty
 * list. Each onResume asks the model to verify the user. On success, refreshUI rebuilds the tiles
 * with permissions taken from the stored user's auth entries; on failure, a dialog leads to
 * logout. Tapping a permitted tile goes through skipActivity, which may first demand a bound
 * Bluetooth device. The right-hand menu offers device binding, organization switching, logout,
 * environment info and a version check.
 */
package com.quatator.newmobilearbitrate.main.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.uilib.activity.BaseActivity;
import cn.almevik.uilib.popupwindow.TextIconPopupWindow;

import com.pgyersdk.update.PgyUpdateManager;
import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.SPKeyPool;
import com.quatator.newmobilearbitrate.api.AppClientSetting;
import com.quatator.newmobilearbitrate.api.datamodel.response.FindPhoneResponse;
import com.quatator.newmobilearbitrate.cache.LogoUrlCacheManager;
import com.quatator.newmobilearbitrate.cache.OrganizationManager;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.commom.dialog.DialogUtils;
import com.quatator.newmobilearbitrate.commom.dialog.EnvironmentInfoListDialog;
import com.quatator.newmobilearbitrate.commom.dialog.bean.InfoBean;
import com.quatator.newmobilearbitrate.device.view.BindBluetoothDeviceActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmCaseListActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateCaseListActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanCaseListActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmCaseListActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;
import com.quatator.newmobilearbitrate.function.login.view.CollectorPhoneActivity;
import com.quatator.newmobilearbitrate.function.login.view.SelectCollectorActivity;
import com.quatator.newmobilearbitrate.function.login.view.SelectOrganizationActivity;
import com.quatator.newmobilearbitrate.function.login.view.VerifyActivity;
import com.quatator.newmobilearbitrate.function.scancode.view.ScanCodeActivity;
import com.quatator.newmobilearbitrate.main.bean.NewMainItemBean;
import com.quatator.newmobilearbitrate.main.model.MainModel;
import com.quatator.newmobilearbitrate.main.presenter.MainPresenter;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.util.ArrayList;
import java.util.List;

public class NewMainActivity2 extends AppMVPBaseActivity<MainPresenter.View, MainModel> implements MainPresenter.View {

    /**
     * Reused across refreshes. Each element's index equals its item id, which the permission loop
     * in refreshUI relies on.
     */
    private ArrayList<NewMainItemBean> mainItemBeenList = new ArrayList<>();
    private RecyclerView rvMain;
    private AppRowAdapter adapter;

    /**
     * After the home screen is launched, the login-flow screens are finished so that they no
     * longer sit in the back stack.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NewMainActivity2.class);
        context.startActivity(intent);
        finishActivityByClass(SelectOrganizationActivity.class,
                SelectCollectorActivity.class,
                CollectorPhoneActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_main2);

        initNavigator();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Verifying on every resume means that returning to this screen re-checks the user and, on
        // success, rebuilds the tiles with fresh permissions.
        mModel.verifyUserValid();
    }

    private void initNavigator() {
        getLeftButton().setVisibility(View.GONE);
        getNavigationBar().setCenterContainerFullWidth();

        getRedLine().setVisibility(View.GONE);

        // The market is read from a serialized preference. Any failure, including a missing market
        // causing an exception on getMarketName, falls back to a fixed title.
        try {
            FindPhoneResponse.Markets.Market market = (FindPhoneResponse.Markets.Market) SPUtils.getSerialize(SPKeyPool.Symb.class, SPKeyPool.Symb.MARKET);
            setTitle(market.getMarketName());
        } catch (Exception e) {
            setTitle("首页");
            e.printStackTrace();
        }

        getTitleView().getTextView().setTextColor(getResources().getColor(R.color.white));

        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.blue_top));

        getRightButton().setImage(R.drawable.icon_more);

        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final TextIconPopupWindow popupWindow = new TextIconPopupWindow(getThisActivity());
                // The bind-device entry appears only when card-reading verification is enabled,
                // because only then does skipActivity require a bound device.
                if (AppClientSetting.isReadCard(null)) {
                    popupWindow.addTextItem(R.drawable.icon_binding, "绑定设备", true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startBindBluetoothDeviceActivity();
                        }
                    });
                }
                popupWindow.addTextItem(R.drawable.icon_switch, "切换机构", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismiss the popup, open organization selection, and finish the home
                        // screen so that it is not left behind under the new selection.
                        popupWindow.dismiss();
                        SelectOrganizationActivity.startActivity(getThisActivity());
                        finish();
                    }
                });
                popupWindow.addTextItem(R.drawable.icon_exit, "注销", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                    }
                });
                popupWindow.addTextItem(R.drawable.icon_info, "关于", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showEnvironmentInfoList();
                    }
                });
                popupWindow.addTextItem(R.drawable.icon_version, ContextUtils.getVersionName(), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The version entry shows the current version name, and tapping it calls
                        // updateVersion(true).
                        updateVersion(true);
                    }
                });

                popupWindow.show(v);
            }
        });
    }

    private void initView() {
        rvMain = findView(R.id.rv_main);
        rvMain.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        adapter = new AppRowAdapter(getThisActivity());
        rvMain.setAdapter(adapter);
    }

    private void refreshUI() {
        // Both the adapter and the list are cleared first so that repeated resumes do not pile up
        // duplicate rows.
        adapter.clear();

        mainItemBeenList.clear();

        mainItemBeenList.add(new NewMainItemBean(0, R.drawable.icon_affirm, "分段裁决"));
        mainItemBeenList.add(new NewMainItemBean(1, R.drawable.icon_arbitrate, "快速裁决"));
        mainItemBeenList.add(new NewMainItemBean(2, R.drawable.icon_scan, "扫码操作"));
        mainItemBeenList.add(new NewMainItemBean(3, R.drawable.icon_car_loan, "车贷"));

        UserInfo userInfo = mModel.getUserInfoFormSp();

        List<UserInfo.Auth> authList = userInfo.getAuth();

        // Permissions are OR-ed across all auth entries, so a tile is enabled if any entry grants
        // it. For example, one entry with the affirm button and another with the scan button
        // enable tiles 0 and 2. Flags start false on each rebuild because the beans are new.
        for (UserInfo.Auth auth : authList) {
            if (auth.isMobileAffirmButton()) {
                mainItemBeenList.get(0).setPermission(true);
            }
            if (auth.isMobileArbitrateButton()) {
                mainItemBeenList.get(1).setPermission(true);
            }
            if (auth.isMobileScanButton()) {
                mainItemBeenList.get(2).setPermission(true);
            }
            if (auth.isMobileCarLoanButton()) {
                mainItemBeenList.get(3).setPermission(true);
            }
        }


        // The header row is added before the items so that it sits at the top of the list.
        adapter.addMainHeadRow();
        adapter.addMainItemRow(mainItemBeenList, new Callback<Integer>() {
            @Override
            public void execute(Integer integer) {
                // 在这里进行页面跳转
                skipActivity(integer);
            }
        });

        adapter.notifyDataSetChanged();
    }

    private void skipActivity(int mainItemBeanID) {

        // Scanning (id 2) skips the device check. For any other tile, when card reading is on and
        // no Bluetooth info is stored, the user is sent to binding and the tile's screen is not
        // opened.
        if (2 == mainItemBeanID) {
            //扫码操作不需要合法性校验
        } else {
            if (AppClientSetting.isReadCard(null)) {
                if (mModel.getBluetoothInfo() == null) {
                    startBindBluetoothDeviceActivity();
                    return;
                }
            }
        }

        switch (mainItemBeanID) {
            case 0:
                startAffirmCaseListActivity();
                break;
            case 1:
                startArbitrateCaseListActivity();
                break;
            case 2: {// 扫码操作
                // The scanner opens only through the command given to checkPermission for the
                // camera permission.
                checkPermission(new String[]{Manifest.permission.CAMERA}, "相机权限", new Command() {
                    @Override
                    public void execute() {
                        ScanCodeActivity.startActivity(getThisActivity());
                    }
                });
            }
            break;
            case 3:// 车贷
                startCarLoanCaseListActivity();
                break;
            default:
                break;
        }
    }


    private void showEnvironmentInfoList() {
        ArrayList<InfoBean> infoBeans = new ArrayList<>();
        // An empty string is shown when no market is set.
        infoBeans.add(new InfoBean("所属仲裁委:", AppClientSetting.getMarket() != null ?
                AppClientSetting.getMarket().getMarketName() : ""));
        infoBeans.add(new InfoBean("是否身份证识别:", AppClientSetting.isSpotCard(null) ? "是" : "否"));
        infoBeans.add(new InfoBean("是否读卡校验:", AppClientSetting.isReadCard(null) ? "是" : "否"));
        infoBeans.add(new InfoBean("是否公安部验证:", AppClientSetting.isSafety() ? "是" : "否"));
        infoBeans.add(new InfoBean("是否头像对比:", AppClientSetting.isAvatar() ? "是" : "否"));
        infoBeans.add(new InfoBean("是否输入合同金额:", AppClientSetting.isInputContractAmount() ? "是" : "否"));
        infoBeans.add(new InfoBean("当前机构名称:", OrganizationManager.get().getOrganization().getName()));

        EnvironmentInfoListDialog environmentInfoListDialog = EnvironmentInfoListDialog.start(infoBeans);
        environmentInfoListDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PgyUpdateManager.unregister();
    }


    @Override
    public void verifyUserValidSuccess(ResponseData responseData) {
        refreshUI();
    }

    @Override
    public void verifyUserValidFailed(ResponseData responseData) {
        // The server's message is shown with a suffix asking the user to log in again, and the
        // dialog's callback then logs out.
        DialogUtils.showHintDialog(getContext(), responseData.getMessage() + ",请重新登录。", new Callback() {
            @Override
            public void execute(Object o) {
                logout();
            }
        });
    }

    /**
     * Clears the saved gesture password, the cached logo URL and the certificate before returning
     * to the verify screen and finishing this one.
     */
    public void logout() {
        //清掉手势密码
        SPUtils.put(SPKeyPool.Symb.class, SPKeyPool.Symb.NEW_SAVE_GESTURE_PW, "");
        //清除logo图片
        LogoUrlCacheManager.get().clearLogoUrl();
        CertUtil.cleanCert();
        VerifyActivity.startActivity(getThisActivity());
        finish();
    }

    public void startBindBluetoothDeviceActivity() {
//跳转设备绑定界面
        BindBluetoothDeviceActivity.start(getThisActivity());
    }

    public void startAffirmCaseListActivity() {
        AffirmCaseListActivity.startActivity(getThisActivity());
    }

    public void startConfirmCaseListActivity() {
        ConfirmCaseListActivity.startActivity(getThisActivity());
    }

    public void startArbitrateCaseListActivity() {
        ArbitrateCaseListActivity.startActivity(getThisActivity());
    }

    public void startCarLoanCaseListActivity() {
        CarLoanCaseListActivity.startActivity(getThisActivity());
    }


    /**
     * The listener passed in the okListener position is replaced with one that finishes every
     * activity through BaseActivity.finishAllActivity, while cancelListener is passed through
     * unchanged.
     */
    @Override
    protected Dialog createNoPermissionDialogue(Context context, String title, String pmDescribe, String btLeftStr, String btRgihtStr, DialogInterface.OnClickListener
            okListener, DialogInterface.OnClickListener cancelListener) {
        return super.createNoPermissionDialogue(context, title, pmDescribe, btLeftStr, btRgihtStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BaseActivity.finishAllActivity();
            }
        }, cancelListener);
    }
}
