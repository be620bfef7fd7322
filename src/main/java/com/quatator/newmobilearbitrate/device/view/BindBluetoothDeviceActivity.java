/*
 * Lets the user find and bind a Bluetooth ID-card reader. In onResume the screen asks for location
 * and Bluetooth permissions, and once they are granted it asks the model to scan. Each device
 * found comes back through searchBluetoothDeviceSuccess, is kept in a set and redrawn in the list.
 * Tapping a row sends that device to the model for checking, and the model answers through
 * bindProgress, bindSuccess or bindFail. The isFinder flag decides whether a resume starts a new
 * scan or only re-registers the Bluetooth receiver, and onPause tears down the reader and the
 * receiver each time.
 */
package com.quatator.newmobilearbitrate.device.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.androidsupport.bluetooth.BluetoothManager;
import cn.almevik.androidsupport.bluetooth.UnsupportedBluetoothException;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.check.devicemanger.BluetoothReadIDCardDeviceReader;
import com.quatator.newmobilearbitrate.commom.adapter.AppRowAdapter;
import com.quatator.newmobilearbitrate.device.model.BindBluetoothDeviceModel;
import com.quatator.newmobilearbitrate.device.presenter.BindBluetoothDevicePresenter;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class BindBluetoothDeviceActivity extends AppMVPBaseActivity<BindBluetoothDevicePresenter.View, BindBluetoothDeviceModel> implements BindBluetoothDevicePresenter.View {

    private Button btSearchBluetooth;
    private RecyclerView recyclerView;
    private AppRowAdapter bluetoothDeviceListAdapter;
    private TextView tv_bangding;


    public static void start(Context context){
        Intent intent = new Intent(context,BindBluetoothDeviceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_device_layout);
        initNavigation();
        initView();
    }

    private void initNavigation() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("身份证蓝牙读卡设备绑定");
    }

    /**
     * Set to true by the permission command in onResume; until then the search button shows a
     * toast instead of scanning.
     */
    private boolean isHasPermission = false;
    /**
     * Devices found on this screen. As a set, it holds a device equal to one already present (by
     * Bluetooth's equals) only once. CopyOnWriteArraySet keeps insertion order, and the row click
     * relies on that order to map a position back to a device.
     */
    private CopyOnWriteArraySet<Bluetooth> bluetooths = new CopyOnWriteArraySet<>();
    /**
     * True until a row is tapped; after that, onResume re-registers the receiver instead of
     * scanning again, so coming back to the screen does not restart discovery.
     */
    private boolean isFinder = true;
    private void initView() {
        btSearchBluetooth = findView(R.id.bt_search_bluetooth);
        btSearchBluetooth.setBackgroundResource(UIUtils.getButtonBgId());
        btSearchBluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHasPermission) {
                    mModel.searchBluetoothDevice();
                } else {
                    ToastUtil.showLongToast("权限没打开");
                }
            }
        });
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        bluetoothDeviceListAdapter = new AppRowAdapter(getThisActivity());
        recyclerView.setAdapter(bluetoothDeviceListAdapter);
        bluetoothDeviceListAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isFinder = false;
                // Copies the set into a list in insertion order so the row position can serve as
                // an index; this assumes the adapter lists devices in the same order the set was
                // handed to it.
                ArrayList<Bluetooth> bluetooths1 = new ArrayList<Bluetooth>(bluetooths);
                Bluetooth device = bluetooths1.get(position);
                // The dialog stays up until bindSuccess or bindFail hides it, and bindProgress
                // replaces its text in the meantime.
                LoadingProgressDialog.show(getThisActivity(),"正在绑定设备...");
                mModel.checkDeviceValid(device);
            }
        });
        tv_bangding = findView(R.id.tv_bangding);
        // Shows the name of the reader bound earlier, read from the user cache.
        tv_bangding.setText(UserInfoCacheManager.get().getBluetoothName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume because onPause unregisters the receiver each time; the command
        // is what checkPermission runs once the three permissions are available, and the string is
        // the hint it shows otherwise.
        checkPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN}, "请打开定位权限", new Command() {
            @Override
            public void execute() {
                isHasPermission = true;
                if (isFinder){
                    mModel.searchBluetoothDevice();
                }else {
                    // An unsupported adapter is only logged, which leaves the screen without a
                    // registered receiver.
                    try {
                        BluetoothManager.get(getThisActivity()).registerBluetoothReceiver();
                    } catch (UnsupportedBluetoothException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Both teardown calls share one try, so if the reader's onDestroy throws, the receiver
        // stays registered.
        try {
            BluetoothReadIDCardDeviceReader.get().onDestroy();
            BluetoothManager.get(getThisActivity()).unregisterBluetoothReceiver();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void searchBluetoothDeviceSuccess(Bluetooth bluetooth) {

        // Each device found triggers a full rebuild of the list: clear it, add the whole set, then
        // notify.
        bluetooths.add(bluetooth);

        if (bluetooths != null && bluetoothDeviceListAdapter != null) {
            bluetoothDeviceListAdapter.clear();
            bluetoothDeviceListAdapter.addBluetoothList(bluetooths);
            bluetoothDeviceListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void searchBluetoothDeviceFail(String msg) {
        if (bluetoothDeviceListAdapter != null) {
            ToastUtil.showLongToast(msg);
            // A failed search empties the visible list but keeps the set, so the next success
            // shows the earlier devices again.
            bluetoothDeviceListAdapter.clear();
            bluetoothDeviceListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void bindSuccess(String msg) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(msg);
        // Closes the screen after a successful bind; bindFail leaves it open so the user can try
        // another device.
        finish();
    }

    @Override
    public void bindFail(String msg) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(msg);
    }

    @Override
    public void bindProgress(String progress) {
        LoadingProgressDialog.show(getThisActivity(),progress);
    }

}
