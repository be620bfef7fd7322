/*
 * Joins both listener types and adds methods to register and unregister any object.
 */
package com.quatator.newmobilearbitrate.event;

import cn.almevik.javasupport.event.MobileListener;

public interface EventListener extends MobileListener, AppListener {
    void addListener(Object listener);

    void removeListener(Object listener);

}
