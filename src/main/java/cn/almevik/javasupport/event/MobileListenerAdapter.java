package cn.almevik.javasupport.event;

/**
 * MobileListener的默认实现，子类只需覆盖关心的事件
 */
public class MobileListenerAdapter implements MobileListener {
}
