package com.mellemex.cloud.common.reader;

/**
 * Hands a failed read's reason to the relay thread's callback on a thread of its own.
 */
class ReadFailedNotifier extends Thread {
    private CardRelayThread relayThread;
    private String errorMsg;

    ReadFailedNotifier(CardRelayThread relayThread, String errorMsg) {
        this.relayThread = relayThread;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        if (relayThread.callback != null) {
            relayThread.callback.onReadCardFailed(errorMsg);
        }
    }
}
