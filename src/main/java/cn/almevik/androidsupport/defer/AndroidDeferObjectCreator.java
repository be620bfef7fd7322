package cn.almevik.androidsupport.defer;

import cn.almevik.javasupport.defer.JavaDeferObjectCreator;

/**
 * Android层的对象工厂
 */
public interface AndroidDeferObjectCreator extends JavaDeferObjectCreator {
}
