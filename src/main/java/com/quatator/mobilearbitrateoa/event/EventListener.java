/*
 * Joins both listener interfaces and adds registration, so one object receives every event.
 */
package com.quatator.mobilearbitrateoa.event;

import cn.almevik.javasupport.event.MobileListener;

public interface EventListener extends MobileListener, AppListener {
    void addListener(Object listener);
    void removeListener(Object listener) ;
}
