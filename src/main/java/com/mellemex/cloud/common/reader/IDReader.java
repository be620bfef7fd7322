/*
 * Runs one card read at a time by creating a CardRelayThread, handing it the link, a protocol type
 * chosen from the link class and copies of the configured servers, and starting it. The thread's
 * callbacks clear relayTask, so the next startReadCard() builds a fresh thread, and then forward
 * the result to the listener. The lock and condition let destroy() wait briefly for the failure
 * that its cancel triggers.
 */
package com.mellemex.cloud.common.reader;

import android.content.Context;
import android.util.Log;

import com.mellemex.cloud.common.entity.PersonInfo;
import com.mellemex.cloud.common.entity.Server;
import com.mellemex.cloud.common.link.BluetoothLink;
import com.mellemex.cloud.common.link.ExNFCLink;
import com.mellemex.cloud.common.link.Link;
import com.mellemex.cloud.common.link.OTGLink;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class IDReader implements CardRelayThread.CardReadCallback {
    public static final String tag = IDReader.class.getSimpleName();

    /**
     * Servers added by the caller; each new relay thread gets its own copies, so later changes do
     * not affect a read already running.
     */
    private List<Server> servers = new ArrayList<>();
    private boolean useSpecificServer = false;
    /**
     * Non-null while a read is running; the result callbacks set it back to null, so
     * startReadCard() does nothing until the current read finishes.
     */
    private volatile CardRelayThread relayTask = null;
    private IDReaderListener listener = null;


    public interface IDReaderListener {
        void onReadCardSuccess(PersonInfo personInfo);

        void onReadCardFailed(String errorMsg);
    }

    private Link link;

    private Context context;

    private Lock lock;
    private Condition condition;

    public IDReader(Context context) {
        this.context = context;

        lock = new ReentrantLock();
        condition = lock.newCondition();
    }

    /**
     * Wakes any destroy() waiting on the condition before the listener is told.
     */
    private void notifyReadFailed(String errorMsg) {
        lock.lock();
        condition.signalAll();
        lock.unlock();

        if (listener != null) {
            listener.onReadCardFailed(errorMsg);
        }
    }

    public void addSpecificServer(String ip, int port) {
        servers.add(new Server(ip, port));
    }

    public synchronized void cancelReadCard() {
        if (relayTask != null) {
            try {
                relayTask.cancel();
            } catch (Exception ignored) {
            }
        }
    }

    public void clearSpecificServer() {
        servers.clear();
    }

    /**
     * Cancels the running read, then waits up to 550 ms for the failure callback's signal. A
     * signal sent before await() begins is not remembered, so in that case the full 550 ms pass.
     * If cancel() throws, no wait happens.
     */
    public void destroy() {
        if (relayTask != null) {
            try {
                relayTask.cancel();
            } catch (Exception e) {
                return;
            }

            lock.lock();
            try {
                condition.await(550, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            lock.unlock();
        }
    }

    @Override
    public void onReadCardFailed(String errorMsg) {
        // Cleared before notifying so the listener may start a new read from inside its callback.
        relayTask = null;

        notifyReadFailed(errorMsg);
    }

    @Override
    public void onReadCardSuccess(PersonInfo personInfo) {
        relayTask = null;

        if (listener != null) {
            listener.onReadCardSuccess(personInfo);
        }
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public void setListener(IDReaderListener listener) {
        this.listener = listener;
    }

    public void setUseSpecificServer(boolean useSpecificServer) {
        this.useSpecificServer = useSpecificServer;
    }

    /**
     * Synchronized with cancelReadCard() so two callers cannot both see relayTask as null and
     * start two threads.
     */
    public synchronized void startReadCard() {
        if (relayTask == null) {
            relayTask = new CardRelayThread(context);
            relayTask.callback = this;
            try {
                if (relayTask.link != null) {
                    throw new Exception("已经存在一个通信链路，禁止重复赋值");
                }
                relayTask.link = link;
                // protocol type depends on the kind of link
                if (link instanceof BluetoothLink) {
                    relayTask.protocolType = "new_android";
                } else if (link instanceof ExNFCLink) {
                    relayTask.protocolType = "new_nfc";
                } else if (link instanceof OTGLink) {
                    relayTask.protocolType = "new_android";
                }
            } catch (Exception e) {
                Log.e(tag, Log.getStackTraceString(e));

                notifyReadFailed(e.getMessage());
                return;
            }

            // These must be set before start(), because run() reads them once at its beginning.
            relayTask.useSpecificServer = useSpecificServer;
            for (Server server : servers) {
                relayTask.specificServers.add(new Server(server.getIp(), server.getPort()));
            }

            relayTask.start();
        }
    }
}
