/*
 * One listener in a chain, each given the same value of type T.
 */
package cn.almevik.javasupport.utils;

/**
 * 按顺序通知的回调，返回true时不再通知后面的监听者
 */
public interface OrderedCallback<T> {

    boolean executed(T t);
}
