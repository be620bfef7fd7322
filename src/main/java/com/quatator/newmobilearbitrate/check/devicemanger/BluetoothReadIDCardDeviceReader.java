/*
 * Drives a Bluetooth ID-card reader through one shared instance: readerId connects on a pool
 * thread, then starts a separate thread that polls for a card and reports through the listener.
 * The Shell handle, the connected flag and the stop flag are fields shared by the pool task, the
 * reading thread and onDestroy. A listener must be set before readerId is called, or nothing runs,
 * and every callback is posted to the UI thread. After a successful read the Shell is kept for the
 * next read, while a failure during reading destroys it so the next connect builds a new one.
 */
package com.quatator.newmobilearbitrate.check.devicemanger;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.Command;

import com.identity.Shell;
import com.identity.globalEnum;
import com.quatator.newmobilearbitrate.check.devicemanger.bean.CardInfo;

/**
 * Description: 蓝牙身份证读卡器
 */
public class BluetoothReadIDCardDeviceReader {
    /**
     * Created lazily by connect and reused across reads; onDestroy and any exception in connect
     * set it back to null.
     */
    private Shell shell;
    /**
     * Set only when Init reports success; readerId reads it right after connect returns on the
     * same pool thread.
     */
    private boolean connected = false;
    /**
     * Eagerly created singleton; the private constructor makes get() the only way to reach it.
     */
    private static BluetoothReadIDCardDeviceReader MANAGER = new BluetoothReadIDCardDeviceReader();
    /**
     * Ends the IDReader loop; set on success or at the attempt limit, and cleared at the start of
     * each readerId and by onDestroy.
     */
    private boolean isStop = false;

    private BluetoothReadIDCardDeviceReader() {
    }

    public static BluetoothReadIDCardDeviceReader get() {
        return MANAGER;
    }

    /**
     * Resets connected first so an earlier success cannot carry over. Register and then Init must
     * both succeed. A failed Init ends communication but keeps the Shell, while an exception drops
     * it so the next call creates it again. Each failure is reported through onReadFail.
     */
    private void connect(Bluetooth bluetooth) {
        connected = false;
        try {
            if (shell == null) {
                shell = new Shell(ContextUtils.getSharedContext(), bluetooth.getBluetoothDevice());
            }
            if (shell != null && shell.Register()) {
                globalEnum ge = shell.Init();
                if (ge == globalEnum.INITIAL_SUCCESS) {
                    connected = true;
                    onProgress("设备连接成功");
                } else {
                    CommonLogUtils.logD("设备连接失败");
                    onReadFail("设备连接失败,请检查蓝牙是否匹配");
                    shell.EndCommunication();
                }
            } else {
                CommonLogUtils.logD("设备连接失败");
                onReadFail("设备连接失败,请检查蓝牙是否匹配");
            }
        } catch (Exception e) {
            shell = null;
            e.printStackTrace();
            CommonLogUtils.logD("设备连接失败");
            onReadFail("设备连接失败,请检查蓝牙是否匹配");
        }
    }

    /**
     * 读取身份证
     */
    public void readerId(Bluetooth bluetooth) {
        // Runs on a pool thread so the caller returns at once; without a listener the request is
        // skipped, and polling moves to its own thread once connected.
        DefaultThreadPools.get().runOnThread(new Command() {
            @Override
            public void execute() {
                isStop = false;
                if (idReaderProgressListener != null) {
                    connect(bluetooth);
                    if (!connected) {
                        return;
                    }
                    onProgress("开始读卡请稍候");
                    Thread t = new Thread(new IDReader());
                    t.start();
                }
            }
        });
    }

    private class IDReader implements Runnable {
        private int count = 0;

        public IDReader() {
        }

        @Override
        public void run() {
            globalEnum ge = globalEnum.NONE;
            try {
                while (!isStop) {
                    // count rises before the check, so at most two read cycles happen: count 1 and
                    // 2 try to read, count 3 reports failure, destroys the Shell and exits.
                    count++;
                    if (count >= 3) {
                        isStop = true;
                        count = 0;
                        System.gc();
                        System.runFinalization();
                        CommonLogUtils.logD("多次读取无法读取,可能身份证消磁或未放置身份证");
                        onReadFail("多次读取无法读取,可能身份证消磁或未放置身份证");
                        onDestroy();
                        return;
                    }
                    ge = shell.ReadCard();
                    // Parsing into CardInfo also writes the photo file; setting isStop skips the
                    // pause and ends the loop.
                    if (ge == globalEnum.GetDataSuccess) {
                        byte[] bytes = shell.GetCardInfoBytes();
                        CardInfo cardInfo = new CardInfo(shell, bytes);
                        isStop = true;
                        CommonLogUtils.logD("读取数据成功");
                        onReadSuccess(cardInfo);

                    } else {
                        // 直接读取失败时先寻卡、选卡后再读一次
                        boolean searchCardSuccess = shell.SearchCard();
                        if (searchCardSuccess) {
                            boolean selectCardSuccess = shell.SelectCard();
                            if (selectCardSuccess) {
                                ge = shell.ReadCard();
                                if (ge == globalEnum.GetDataSuccess) {
                                    byte[] bytes = shell.GetCardInfoBytes();
                                    CardInfo cardInfo = new CardInfo(shell, bytes);
                                    isStop = true;
                                    CommonLogUtils.logD("读取数据成功");
                                    onReadSuccess(cardInfo);
                                }
                            }
                        }
                    }
                    // Pause before the next attempt; a read that succeeded ends the loop at once.
                    if (!isStop) {
                        Thread.sleep(50);
                    }
                }
            } catch (Exception e) {
                // Any exception from the Shell, from CardInfo parsing or from the sleep ends
                // reading, reports failure and destroys the Shell.
                e.printStackTrace();
                CommonLogUtils.logD("读卡失败,请确认设备已打开或重开设备后再次尝试");
                onReadFail("读卡失败,请确认设备已打开或重开设备后再次尝试");
                onDestroy();
            }
        }
    }


    /**
     * Receives every callback; while it is null, readerId does nothing and no callbacks are
     * posted.
     */
    private IDReaderProgressListener idReaderProgressListener;


    public void setIdReaderProgressListener(IDReaderProgressListener idReaderProgressListener) {
        this.idReaderProgressListener = idReaderProgressListener;
    }

    /**
     * Destroy is called only when Register succeeds; finally clears the Shell and the stop flag
     * even if Destroy throws.
     */
    public void onDestroy() {
        try {
            if (shell != null && shell.Register()) {
                shell.Destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            shell = null;
            isStop = false;
        }
    }


    /**
     * Each callback checks for a listener on the calling thread, then posts delivery to the UI
     * thread; the success and failure callbacks below follow the same pattern.
     */
    private void onProgress(final String message) {
        if (idReaderProgressListener != null) {
            UIThread.run(new Runnable() {
                @Override
                public void run() {
                    idReaderProgressListener.onProgress(message);
                }
            });
        }
    }

    private void onReadSuccess(final CardInfo cardInfo) {
        if (idReaderProgressListener != null) {
            UIThread.run(new Runnable() {
                @Override
                public void run() {
                    idReaderProgressListener.onReadSuccess(cardInfo);
                }
            });
        }
    }

    private void onReadFail(final String message) {
        if (idReaderProgressListener != null) {
            UIThread.run(new Runnable() {
                @Override
                public void run() {
                    idReaderProgressListener.onReadFail(message);
                }
            });
        }
    }

}
