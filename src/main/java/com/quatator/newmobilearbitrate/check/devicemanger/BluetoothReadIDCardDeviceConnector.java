/*
 * Singleton that tests a reader through the identity Shell SDK. connect builds a Shell for the
 * paired device, registers and initialises it, and reports success only when Init returns
 * INITIAL_SUCCESS. Every outcome, success included, passes through onDestroy first, so the Shell
 * is released and nulled before the listener hears back and no session is kept. Listener calls are
 * posted to the UI thread, and they are skipped when no listener is set at the moment of the
 * outcome.
 */
package com.quatator.newmobilearbitrate.check.devicemanger;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.javasupport.thread.UIThread;

import com.identity.Shell;
import com.identity.globalEnum;

/**
 * 蓝牙设备连接器
 */
public class BluetoothReadIDCardDeviceConnector {
    private static BluetoothReadIDCardDeviceConnector MANAGER = new BluetoothReadIDCardDeviceConnector();

    private BluetoothReadIDCardDeviceConnector() {
    }

    public static BluetoothReadIDCardDeviceConnector get() {
        return MANAGER;
    }

    private Shell shell;

    public void connect(Bluetooth bluetooth) {
        try {
            // Every outcome of an earlier call ends in onDestroy, which nulls shell, so a new
            // Shell is normally built here for this device.
            if (shell == null) {
                shell = new Shell(ContextUtils.getSharedContext(), bluetooth.getBluetoothDevice());
            }
            // Register must succeed before Init is tried. A false result is reported as a plain
            // connection failure.
            if (shell != null && shell.Register()) {
                globalEnum globalEnum = shell.Init();
                if (globalEnum == globalEnum.INITIAL_SUCCESS) {
                    onConnectSuccess("设备连接成功");
                } else {
                    CommonLogUtils.logD("设备连接失败");
                    // 先结束通信，onConnectFail 会释放 shell
                    shell.EndCommunication();
                    onConnectFail("设备连接失败");
                }
            } else {
                CommonLogUtils.logD("设备连接失败");
                onConnectFail("设备连接失败");
            }
        } catch (Exception e) {
            // Any exception, including a null bluetooth when a Shell has to be built, becomes the
            // same generic failure message.
            e.printStackTrace();
            CommonLogUtils.logD("设备连接失败");
            onConnectFail("设备连接失败");
        }
    }

    public interface IDConnectorProgressListener {
        void onConnectSuccess(String message);

        void onConnectFail(String message);
    }

    private IDConnectorProgressListener idConnectorProgressListener;

    public void setIdConnectorProgressListener(IDConnectorProgressListener idConnectorProgressListener) {
        this.idConnectorProgressListener = idConnectorProgressListener;
    }

    public void onDestroy() {
        try {
            // Register is called again as a check before Destroy. Whatever happens, finally nulls
            // the Shell, so the next connect builds a new one.
            if (shell != null && shell.Register()) {
                shell.Destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            shell = null;
        }
    }

    private void onConnectSuccess(final String message) {
        // Because the Shell is destroyed before notifying, success means only that the device
        // answered Init, not that a connection stays open.
        onDestroy();
        if (idConnectorProgressListener != null) {
            UIThread.run(new Runnable() {
                @Override
                public void run() {
                    idConnectorProgressListener.onConnectSuccess(message);
                }
            });
        }
    }

    private void onConnectFail(final String message) {
        onDestroy();
        if (idConnectorProgressListener != null) {
            UIThread.run(new Runnable() {
                @Override
                public void run() {
                    idConnectorProgressListener.onConnectFail(message);
                }
            });
        }
    }
}
