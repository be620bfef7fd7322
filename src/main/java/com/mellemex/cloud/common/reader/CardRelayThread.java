/*
 * Relays an ID-card read between a card reader reached through a Link and a remote decoding server
 * over TCP, on its own thread. IDReader fills the package-private fields (link, protocolType,
 * callback, useSpecificServer, specificServers) and then calls start(). run() resolves the device
 * id, checks it with ServerConfig and starts the reader. It then connects to the first reachable
 * server and loops: whole frames from the device go to the server, and whole frames from the
 * server go back to the device. It ends on the identity frame, an error, a timeout or release().
 * Every outcome is reported by starting a ReadSuccessNotifier or ReadFailedNotifier thread with
 * this instance.
 */
package com.mellemex.cloud.common.reader;

import android.content.Context;
import android.util.Log;

import com.mellemex.cloud.common.entity.PersonInfo;
import com.mellemex.cloud.common.entity.Server;
import com.mellemex.cloud.common.link.ExNFCLink;
import com.mellemex.cloud.common.link.Link;
import com.mellemex.cloud.common.util.CardDataParser;
import com.mellemex.cloud.common.util.DataUtil;
import com.mellemex.cloud.common.util.DeviceUtil;
import com.mellemex.cloud.common.util.ServerConfig;
import com.mellemex.cloud.protocol.FrameUtil;
import com.mellemex.handset.Rfid;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CardRelayThread extends Thread {
    private static String TAG = CardRelayThread.class.getSimpleName();

    private List<Server> servers = new ArrayList<>();
    /**
     * Filled by IDReader before start(); run() copies either these or ServerConfig.getServers()
     * into servers, depending on useSpecificServer.
     */
    List<Server> specificServers = new ArrayList<>();
    volatile boolean useSpecificServer = false;
    CardReadCallback callback = null;
    private Context context;

    Link link = null;
    /**
     * Passed to ServerConfig.verify together with deviceId; if verify throws, its message becomes
     * the failure message.
     */
    String protocolType = "";

    private String deviceId = "";
    private String guid = "";

    /**
     * Each buffer collects raw bytes until a whole frame is present: linkBuffer holds bytes from
     * the device and netBuffer holds bytes from the server. Both hold 4096 bytes, and a put beyond
     * that throws and ends the read with an overflow error.
     */
    private ByteBuffer linkBuffer;
    private ByteBuffer netBuffer;

    private byte[] readBytes = null;

    private int readCount = -1;
    /**
     * -1 means the length of the frame being collected is not known yet; it is set once 6 bytes
     * are buffered and reset to -1 after each frame is passed on.
     */
    private int linkFrameLength = -1;
    private int netFrameLength = -1;

    private int retryCount = 0;

    private Socket socket = null;
    private InputStream serverInput = null;
    private OutputStream serverOutput = null;

    private volatile boolean stopRequested = false;

    public CardRelayThread(Context context) {
        this.context = context;

        linkBuffer = ByteBuffer.allocateDirect(4096);
        netBuffer = ByteBuffer.allocateDirect(4096);

        readBytes = new byte[1024];
    }

    /**
     * Only starts the notifier thread and does not stop run(); every caller inside run() returns
     * right after calling it.
     */
    private void reportError(String errorMsg) {
        new ReadFailedNotifier(this, errorMsg).start();
    }

    /**
     * Reports a cancellation through the failure path but does not set stopRequested, so the relay
     * loop itself keeps running until it exits on its own or release() is called.
     */
    public final void cancel() {
        reportError("读卡被取消");
    }

    /**
     * Sets the stop flag so the loop exits at its next check, then waits for run() to return
     * before closing the streams and socket. This keeps the streams from being closed while run()
     * still uses them; the reader is stopped last.
     */
    public final void release() {
        stopRequested = true;

        try {
            this.join();
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }

        try {
            if (serverInput != null) serverInput.close();
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        try {
            if (serverOutput != null) serverOutput.close();
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        try {
            if (socket != null) socket.close();
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }

        DeviceUtil.stopReader(link);
    }

    @Override
    public void run() {
        if (link == null) {
            reportError("没有注入Link");
            return;
        } else if (!link.isConnected()) {
            reportError("没有与设备建立连接");
            return;
        }

        try {
            // An ExNFCLink takes its device id from DataUtil and the context; other links ask the
            // reader itself. A null info map or any exception ends the run.
            if (link instanceof ExNFCLink) {
                deviceId = DataUtil.getDeviceId(context);
            } else {
                Map<String, String> deviceInfo = DeviceUtil.getDeviceInfo(link);
                if (deviceInfo != null) {
                    deviceId = deviceInfo.get("DEVICE_ID_KEY");
                } else {
                    reportError("获取设备信息失败");
                    return;
                }
            }
        } catch (Exception e) {
            reportError("获取设备信息失败");
            return;
        }

        try {
            ServerConfig.verify(protocolType, deviceId);
        } catch (Exception e) {
            reportError(e.getMessage());
            return;
        }

        // Cleared first so the list holds only this run's server source.
        servers.clear();
        if (useSpecificServer) {
            servers.addAll(specificServers);
        } else {
            servers.addAll(ServerConfig.getServers());
        }

        if (servers.isEmpty()) {
            reportError("没有可用的解码服务器");
            return;
        }

        // An ExNFCLink needs no reader start; any other link must start successfully, otherwise
        // the run fails with the start error.
        if (link instanceof ExNFCLink || DeviceUtil.startReader(link)) {
            // Servers are tried in order with a 2 s connect timeout each, and the first success
            // breaks out. For example, if the first of three servers times out and the second
            // connects, the third is never tried. On failure the close calls may hit null streams;
            // that exception is logged and each field is still reset to null in finally.
            for (Server s : servers) {
                try {
                    socket = new Socket();
                    socket.connect(new InetSocketAddress(s.getIp(), s.getPort()), 2 * 1000);
                    socket.setTcpNoDelay(true);

                    serverInput = socket.getInputStream();
                    serverOutput = socket.getOutputStream();

                    break;
                } catch (Exception e) {
                    try {
                        serverInput.close();
                    } catch (Exception ex) {
                        Log.e(TAG, Log.getStackTraceString(ex));
                    } finally {
                        serverInput = null;
                    }
                    try {
                        serverOutput.close();
                    } catch (Exception ex) {
                        Log.e(TAG, Log.getStackTraceString(ex));
                    } finally {
                        serverOutput = null;
                    }
                    try {
                        socket.close();
                    } catch (Exception ex) {
                        Log.e(TAG, Log.getStackTraceString(ex));
                    } finally {
                        socket = null;
                    }
                }
            }

            // socket stays non-null only when some connect succeeded, because every failed attempt
            // resets it to null.
            if (socket == null) {
                reportError("连接解码服务器失败");
                return;
            }

            // The server must deliver bytes at least every 5 s; this clock starts when the loop
            // starts and restarts only when server bytes arrive.
            long lastReceiveTime = System.currentTimeMillis();
            while (!stopRequested) {
                try {
                    // readCount is shared by the device read and the server read. A negative
                    // device read adds nothing and skips the device framing for this pass.
                    readCount = link.read(readBytes);
                } catch (Exception e) {
                    reportError("读卡出现异常:" + e.getMessage());
                    return;
                }

                if (readCount >= 0) {
                    try {
                        linkBuffer.put(readBytes, 0, readCount);
                    } catch (Exception e) {
                        reportError("设备链路缓冲区溢出");
                        return;
                    }

                    // FrameUtil.getFrameLength needs at least 6 buffered bytes. For example, if it
                    // returns 20 while 26 bytes are buffered, flip() and get() take 20 bytes, and
                    // compact() moves the other 6 to the front to start the next frame.
                    if (linkFrameLength < 0 && linkBuffer.position() >= 6) {
                        linkFrameLength = FrameUtil.getFrameLength(linkBuffer);
                    }
                    if (linkFrameLength > 0 && linkBuffer.position() >= linkFrameLength) {
                        linkBuffer.flip();

                        byte[] data = new byte[linkFrameLength];
                        linkBuffer.get(data, 0, linkFrameLength);

                        // For a frame carrying card data, the guid is kept for the final
                        // PersonInfo, and the frame is rewritten by Rfid.setFEValue(length - 7, 6,
                        // …) before upload.
                        if (FrameUtil.hasCardData(data)) {
                            guid = CardDataParser.parseGuid(data);

                            data = Rfid.setFEValue(linkFrameLength - 7, 6, data);
                        }

                        try {
                            serverOutput.write(data);
                        } catch (Exception e) {
                            Log.e(TAG, Log.getStackTraceString(e));
                            reportError("上传数据至解码服务器失败");
                            return;
                        }

                        linkFrameLength = -1;
                        linkBuffer.compact();
                    }
                }

                // Checked on every pass, even when the device sent nothing, so a silent server
                // ends the read after 5 s.
                if (System.currentTimeMillis() - lastReceiveTime > 5 * 1000) {
                    reportError("从服务器接收数据超时");
                    return;
                }

                try {
                    // available() keeps the server read from blocking, so the loop goes on polling
                    // the device; no pending bytes count as 0, which adds nothing but still lets
                    // the frame check run.
                    if (serverInput.available() > 0) {
                        readCount = serverInput.read(readBytes);
                    } else {
                        readCount = 0;
                    }

                    if (readCount > 0) {
                        lastReceiveTime = System.currentTimeMillis();
                    }
                } catch (Exception e) {
                    reportError("从解码服务器接收数据异常");
                    return;
                }

                if (readCount >= 0) {
                    try {
                        netBuffer.put(readBytes, 0, readCount);
                    } catch (Exception e) {
                        reportError("网络缓冲区溢出");
                        return;
                    }

                    if (netFrameLength < 0 && netBuffer.position() >= 6) {
                        netFrameLength = FrameUtil.getFrameLength(netBuffer);
                    }
                    if (netFrameLength > 0 && netBuffer.position() >= netFrameLength) {
                        netBuffer.flip();

                        byte[] data = new byte[netFrameLength];
                        netBuffer.get(data, 0, netFrameLength);

                        // a 0x09 0x02 frame of at least 1000 bytes carries the identity data
                        if (data.length >= 1000 && data[1] == 9 && data[2] == 2) {
                            // The payload is taken with Rfid.getFEValue using the same (length -
                            // 7, 6) pair as the upload path, and the guid from the last card frame
                            // is attached. The run ends here whether parsing succeeds or fails.
                            byte[] temp = Rfid.getFEValue(data.length - 7, 6, data);
                            PersonInfo personInfo = CardDataParser.parsePersonInfo(temp);
                            if (personInfo != null) {
                                personInfo.setGuid(guid);

                                new ReadSuccessNotifier(this, personInfo).start();
                                return;
                            } else {
                                reportError("解析身份信息错误");
                                return;
                            }
                        } else if (data.length >= 19 && data.length < 1000 && data[1] == 9 && data[2] == 2) {
                            // Short 0x09 0x02 frames (19 to 999 bytes) are counted. The first
                            // three are still forwarded to the device below, and the fourth
                            // (retryCount 4 > 3) ends the read with a failure.
                            ++retryCount;
                            if (retryCount > 3) {
                                reportError("读卡失败，达到最大重试次数");
                                return;
                            }
                        }

                        try {
                            // Every other server frame, including the counted short ones, goes to
                            // the device unchanged.
                            link.write(data, 0, netFrameLength);
                        } catch (Exception e) {
                            reportError("下行数据至设备失败:" + e.getMessage());
                            return;
                        }

                        netFrameLength = -1;
                        netBuffer.compact();
                    }
                }
            }
        } else {
            reportError("启动读卡器失败");
        }
    }

    /**
     * Result hook implemented by IDReader; each read ends with exactly one of these two outcomes.
     */
    public interface CardReadCallback {
        void onReadCardSuccess(PersonInfo personInfo);

        void onReadCardFailed(String errorMsg);
    }
}
