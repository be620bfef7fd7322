/*
 * Singleton that reads an identity card over a BluetoothLink. On a pool thread, readerId connects,
 * attaches an IDReader to the link, starts a read, and converts the resulting PersonInfo to
 * CardInfo. Progress, success and failure are posted to the UI thread for the one registered
 * IDReaderProgressListener. The link and reader are torn down before each connect and again once
 * the read succeeds or fails, so neither stays open between reads. A listener must be set before
 * readerId, since the worker does nothing without one.
 */
package com.quatator.newmobilearbitrate.check.devicemanger;

import android.content.Context;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.Command;

import com.mellemex.cloud.common.entity.PersonInfo;
import com.mellemex.cloud.common.link.BluetoothLink;
import com.mellemex.cloud.common.reader.IDReader;
import com.quatator.newmobilearbitrate.check.devicemanger.bean.CardInfo;

/**
 * 蓝牙设备读卡
 */
public class BluetoothLinkReader {
    private static BluetoothLinkReader MANAGER = new BluetoothLinkReader();

    private BluetoothLinkReader() {
    }

    public static BluetoothLinkReader get() {
        return MANAGER;
    }

    private BluetoothLink bluetoothLink = null;
    private IDReader idReader;

    /**
     * Any previous link and reader are cleared first, so each read uses a new link for the given
     * MAC. A failure is reported as the exception's message, which may be null, instead of being
     * thrown.
     */
    private void connect(Bluetooth bluetooth) {
        disconnect();
        try {
            if (bluetoothLink == null) {
                CommonLogUtils.logD("bluetoothLink == null");
                bluetoothLink = new BluetoothLink(bluetooth.getBluetoothMac());
            }
            bluetoothLink.connect();
            onProgress("连接成功");
        } catch (Exception e) {
            e.printStackTrace();
            disconnect();
            onReadCardFailed(e.getMessage());
        }
    }

    private void disconnect() {
        if (bluetoothLink != null) {
            bluetoothLink.disconnect();
            bluetoothLink = null;
        }
        if (idReader != null) {
            idReader.destroy();
            idReader = null;
        }
    }

    public void readerId(final Context context, final Bluetooth bluetooth) {
        DefaultThreadPools.get().runOnThread(new Command() {
            @Override
            public void execute() {
                // Without a listener nothing happens at all: no connect, and no failure callback.
                if (idReaderProgressListener != null) {
                    connect(bluetooth);
                    // connect catches and reports its own errors, so after a failed connect the
                    // worker simply ends here without a second callback.
                    if (bluetoothLink != null && bluetoothLink.isConnected()) {
                        onProgress("开始读卡");
                        idReader = new IDReader(context);
                        idReader.setListener(new IDReader.IDReaderListener() {
                            @Override
                            public void onReadCardSuccess(PersonInfo personInfo) {
                                // Both outcomes release the link and reader before the result is
                                // posted.
                                disconnect();
                                BluetoothLinkReader.this.onReadCardSuccess(personInfo);
                            }

                            @Override
                            public void onReadCardFailed(String reason) {
                                disconnect();
                                BluetoothLinkReader.this.onReadCardFailed(reason);
                            }
                        });
                        // The link is attached before startReadCard so the reader has a channel to
                        // read from.
                        idReader.setLink(bluetoothLink);
                        idReader.startReadCard();
                    }
                }
            }
        });
    }

    private IDReaderProgressListener idReaderProgressListener;

    public void setIdReaderProgressListener(IDReaderProgressListener idReaderProgressListener) {
        this.idReaderProgressListener = idReaderProgressListener;
    }

    private void onProgress(final String progress) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (idReaderProgressListener != null) {
                    idReaderProgressListener.onProgress(progress);
                }
            }
        });
    }

    private void onReadCardSuccess(final PersonInfo personInfo) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (idReaderProgressListener != null) {
                    // PersonInfo is wrapped into CardInfo here, on the UI thread, at the moment of
                    // delivery.
                    idReaderProgressListener.onReadSuccess(new CardInfo(personInfo));
                }
            }
        });
    }

    private void onReadCardFailed(final String error) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (idReaderProgressListener != null) {
                    idReaderProgressListener.onReadFail(error);
                }
            }
        });
    }
}
