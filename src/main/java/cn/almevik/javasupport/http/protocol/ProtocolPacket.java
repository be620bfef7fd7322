/*
 * Base for packets that notify listeners: fire hands each listener from the subclass's
 * ListenerManager to onEvent, one UI-thread task per listener.
 */
package cn.almevik.javasupport.http.protocol;

import cn.almevik.javasupport.event.ListenerManager;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.FatalLogUtils;

public abstract class ProtocolPacket<T> {

    protected void fire() {
        getListenerManager().fire(new Callback<T>(){
            @Override
            public void execute(T listener) {
                // Exceptions from onEvent are logged here and do not propagate out of the UI task.
                try {
                    onEvent(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                    FatalLogUtils.log(e);
                }
            }
        });
    }

    protected abstract ListenerManager<T> getListenerManager();

    protected abstract void onEvent(T listener);

}
