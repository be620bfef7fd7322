/*
 * Platform logging at five levels, each taking a tag and any message object, plus registration of
 * logging wrapper classes.
 */
package cn.almevik.javasupport.log;

public interface ILogDefer {

    void logI(String tag, Object msg);

    void logD(String tag, Object msg);

    void logV(String tag, Object msg);

    void logW(String tag, Object msg);

    void logE(String tag, Object msg);

    /**
     * 登记一个日志包装类，查找调用者时跳过它的堆栈
     */
    void addCurrentStackTraceClass(Class clazz);
}
