package cn.almevik.javasupport.defer;

/**
 * Java层没有数据库实现，由平台层的子类（AndroidDeferObjectCreatorImpl）提供。
 */
public abstract class JavaDeferObjectCreatorImpl implements JavaDeferObjectCreator {
}
