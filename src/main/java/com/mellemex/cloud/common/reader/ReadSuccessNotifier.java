package com.mellemex.cloud.common.reader;

import com.mellemex.cloud.common.entity.PersonInfo;

/**
 * Hands a read card to the relay thread's callback on a thread of its own, so the relay can end.
 */
class ReadSuccessNotifier extends Thread {
    private CardRelayThread relayThread;
    private PersonInfo personInfo;

    ReadSuccessNotifier(CardRelayThread relayThread, PersonInfo personInfo) {
        this.relayThread = relayThread;
        this.personInfo = personInfo;
    }

    @Override
    public void run() {
        if (relayThread.callback != null) {
            relayThread.callback.onReadCardSuccess(personInfo);
        }
    }
}
