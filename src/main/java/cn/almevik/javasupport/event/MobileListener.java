package cn.almevik.javasupport.event;

/**
 * 基础库事件的监听者，由MobileListenerManager分发
 */
public interface MobileListener {
}
