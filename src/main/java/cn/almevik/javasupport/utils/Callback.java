/*
 * Single-method callback that receives one value of type T.
 */
package cn.almevik.javasupport.utils;

public interface Callback<T> {

    void execute(T params);
}
