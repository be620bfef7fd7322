/*
 * Eagerly created process-wide ListenerManager typed to MobileListener, reached through get().
 */
package cn.almevik.javasupport.event;

public class MobileListenerManager extends ListenerManager<MobileListener> {

    private static final MobileListenerManager INSTANCE = new MobileListenerManager();

    public static MobileListenerManager get() {
        return INSTANCE;
    }
}
