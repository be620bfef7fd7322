package com.quatator.newmobilearbitrate.main.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.javasupport.utils.OrderedCallback;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.activity.BaseActivity;

import com.pgyersdk.update.PgyUpdateManager;
import com.quatator.mobilearbitrateoa.event.AppListener;
import com.quatator.mobilearbitrateoa.event.AppListenerManager;
import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.AppClientSetting;
import com.quatator.newmobilearbitrate.cache.MarketCacheManager;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.device.view.BindBluetoothDeviceActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmCaseListActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateCaseListActivity;
import com.quatator.newmobilearbitrate.function.carloan.view.CarLoanCaseListActivity;
import com.quatator.newmobilearbitrate.function.confirm.view.ConfirmCaseListActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;
import com.quatator.newmobilearbitrate.function.scancode.view.ScanCodeActivity;
import com.quatator.newmobilearbitrate.main.bean.NewMainItemBean;
import com.quatator.newmobilearbitrate.main.model.MainModel;
import com.quatator.newmobilearbitrate.main.presenter.MainPresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the home menu, whose buttons are rebuilt from the signed-in user's permissions each time
 * the screen resumes. onResume asks the model to verify the user; the model calls back
 * verifyUserValidSuccess, which rebuilds the rows through refreshUI, or verifyUserValidFailed,
 * which passes the server message to the registered AppListener instances through fireOrdered.
 * refreshUI picks one of two layouts by the arbitration code, and both refill the shared
 * mainItemBeenList and the adapter from scratch. Tapping a permitted row reaches skipActivity,
 * which may require a bound Bluetooth device before opening the chosen case list or the scan
 * screen.
 */
public class NewMainActivity3 extends AppMVPBaseActivity<MainPresenter.View, MainModel> implements MainPresenter.View {
    private RecyclerView rvMain;
    private AppRowAdapter adapter;
    /**
     * Rebuilt from empty by each refresh; refreshWuHanUI grants permissions by index, so the order
     * of its add calls must match those indexes.
     */
    private ArrayList<NewMainItemBean> mainItemBeenList = new ArrayList<>();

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
        // Runs on every resume, not only on create, so permissions granted or revoked meanwhile
        // show up when the user returns.
        UIThread.runOnThread(new Command() {
            @Override
            public void execute() {
                mModel.verifyUserValid();
            }
        });
    }

    private void initNavigator() {
        getLeftButton().setVisibility(View.GONE);//隐藏导航栏左侧按钮
        getNavigationBar().setCenterContainerFullWidth();
        getRedLine().setVisibility(View.GONE);
        setTitle(MarketCacheManager.get().getMarketName("首页"));
        getTitleView().getTextView().setTextColor(Color.parseColor("#222222"));

        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * The adapter stays empty until the first successful user check fills it.
     */
    private void initView() {
        rvMain = findView(R.id.rv_main);

        rvMain.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        adapter = new AppRowAdapter(getThisActivity());

        rvMain.setAdapter(adapter);
    }


    /**
     * Arbitration code 1 shows the fixed button set with permission-dependent pictures; any other
     * code shows only the buttons the user is allowed to use.
     */
    private void refreshUI() {

        if (UIUtils.getArbitrationCode() == 1) {
            refreshWuHanUI();
        } else {
            refreshOtherUI();
        }

    }


    private void refreshWuHanUI() {
        // Both the adapter rows and the item list are cleared so repeated resumes do not stack
        // duplicate rows.
        adapter.clear();
        mainItemBeenList.clear();

        mainItemBeenList.add(new NewMainItemBean(0, R.drawable.icon_affirm, "分段裁决"));
        mainItemBeenList.add(new NewMainItemBean(1, R.drawable.icon_arbitrate, "快速裁决"));
        mainItemBeenList.add(new NewMainItemBean(2, R.drawable.icon_scan, "扫码操作"));
        // The fourth item, with id 4, exists only when the market config equals "wh"; its index is
        // then 3, which the auth loop below relies on.
        if (StringUtils.equals(UserCacheManager.get().getMarketForConfig(""), "wh")) {
            mainItemBeenList.add(new NewMainItemBean(4, R.drawable.icon_car_loan, "确认"));
        }

        // Permissions are OR-ed across all auth entries: any entry granting a button sets its
        // flag, and nothing clears it until the next refresh. For example, entries granting affirm
        // and scan leave indexes 0 and 2 permitted and index 1 not.
        List<UserInfo.Auth> list = mModel.getUserInfoFormSp().getAuth();

        for (UserInfo.Auth auth : list) {
            if (auth.isMobileAffirmButton()) {
                mainItemBeenList.get(0).setPermission(true);
            }
            if (auth.isMobileArbitrateButton()) {
                mainItemBeenList.get(1).setPermission(true);
            }
            if (auth.isMobileScanButton()) {
                mainItemBeenList.get(2).setPermission(true);
            }
            // the confirm item only exists for the "wh" market
            if (auth.isMobileConfirmButton() && mainItemBeenList.size() > 3) {
                mainItemBeenList.get(3).setPermission(true);
            }
        }

        adapter.addMainHeadRow();
        adapter.addWuHanMainItemRow(mainItemBeenList, new Callback<Integer>() {
            @Override
            public void execute(Integer integer) {
                skipActivity(integer);
            }
        });

        // Tells the RecyclerView to redraw after the rows were replaced.
        adapter.notifyDataSetChanged();
    }


    /**
     * Adds only permitted buttons, arbitrate (id 1) and scan (id 2), in the order the auth entries
     * first grant them; affirm and confirm are never offered here. For example, an entry granting
     * scan followed by one granting arbitrate and scan gives id 2, then id 1.
     */
    private void refreshOtherUI() {
        adapter.clear();
        mainItemBeenList.clear();

        List<UserInfo.Auth> list = mModel.getUserInfoFormSp().getAuth();
        for (UserInfo.Auth auth : list) {

            if (auth.isMobileArbitrateButton()) {
                // The probe carries just the id, so the duplicate check rests on how
                // MainItemBean's equals compares items.
                if (!mainItemBeenList.contains(new NewMainItemBean(1, -1, null))) {
                    NewMainItemBean newMainItemBean = new NewMainItemBean(1, R.drawable.icon_arbitrate, "快速裁决");
                    newMainItemBean.setPermission(true);
                    mainItemBeenList.add(newMainItemBean);
                }
            }

            if (auth.isMobileScanButton()) {
                if (!mainItemBeenList.contains(new NewMainItemBean(2, -1, null))) {
                    NewMainItemBean newMainItemBean = new NewMainItemBean(2, R.drawable.icon_scan, "扫码操作");
                    newMainItemBean.setPermission(true);
                    mainItemBeenList.add(newMainItemBean);
                }
            }

        }

        adapter.addMainHeadRow();
        adapter.addOtherMainItemRow(mainItemBeenList, new Callback<Integer>() {
            @Override
            public void execute(Integer integer) {
                skipActivity(integer);
            }
        });

        adapter.notifyDataSetChanged();
    }


    /**
     * Every id except scan (2) first needs a bound Bluetooth device when
     * AppClientSetting.isReadCard reports true; if no device info is cached, the binding screen
     * opens instead and the tap must be repeated afterwards. For example, tapping id 1 with that
     * setting on and no device opens BindBluetoothDeviceActivity, not the arbitrate list.
     */
    private void skipActivity(int mainItemBeanID) {
        if (2 != mainItemBeanID) {
            if (AppClientSetting.isReadCard(null)) {
                if (UserInfoCacheManager.get().getBluetoothInfo() == null) {
                    startBindBluetoothDeviceActivity();
                    return;
                }
            }
        }

        // Id 4 opens the confirm list, matching the id given to the confirm item; ids without a
        // case here do nothing.
        switch (mainItemBeanID) {
            case 0:
                startAffirmCaseListActivity();
                break;
            case 1:
                startArbitrateCaseListActivity();
                break;
            case 2:
                // The scan screen is started only from the command handed to checkPermission for
                // the camera permission.
                checkPermission(new String[]{"android.permission.CAMERA"}, "相机权限", new Command() {
                    @Override
                    public void execute() {
                        ScanCodeActivity.startActivity(getThisActivity());
                    }
                });
                break;
            case 4:
                startConfirmCaseListActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PgyUpdateManager.unregister();
    }

    @Override
    protected int getStatusColor() {
        return Color.WHITE;
    }

    /**
     * The response itself is not read; the rows are rebuilt from the user info the model returns.
     */
    @Override
    public void verifyUserValidSuccess(ResponseData responseData) {
        refreshUI();
    }

    /**
     * The server message, with a fixed suffix appended, goes to the AppListener instances through
     * fireOrdered, and each listener's onInvalidCert result is returned to it.
     */
    @Override
    public void verifyUserValidFailed(final ResponseData responseData) {
        AppListenerManager.get().fireOrdered(new OrderedCallback<AppListener>() {
            @Override
            public boolean executed(AppListener instance) {
                return instance.onInvalidCert(responseData.getMessage() + ",请重新登录。");
            }

        });
    }

    @Override
    public void startBindBluetoothDeviceActivity() {
        BindBluetoothDeviceActivity.start(getThisActivity());
    }

    @Override
    public void startAffirmCaseListActivity() {
        AffirmCaseListActivity.startActivity(getThisActivity());
    }

    @Override
    public void startConfirmCaseListActivity() {
        ConfirmCaseListActivity.startActivity(getThisActivity());
    }

    @Override
    public void startArbitrateCaseListActivity() {
        ArbitrateCaseListActivity.startActivity(getThisActivity());
    }

    @Override
    public void startCarLoanCaseListActivity() {
        CarLoanCaseListActivity.startActivity(getThisActivity());
    }

    /**
     * Passes a positive handler that calls BaseActivity.finishAllActivity in place of the caller's
     * positiveClk, which is not passed on; the negative handler goes through unchanged.
     */
    @Override
    protected Dialog createNoPermissionDialogue(Context context, String title, String content, String leftBtStr, String rightBtStr, DialogInterface.OnClickListener positiveClk, DialogInterface.OnClickListener negativeClk) {
        return super.createNoPermissionDialogue(context, title, content, leftBtStr, rightBtStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BaseActivity.finishAllActivity();
            }
        }, negativeClk);
    }
}
