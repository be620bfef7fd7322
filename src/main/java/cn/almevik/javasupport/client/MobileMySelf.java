/*
 * Eagerly created process-wide singleton; get() always returns the same instance, and getUid
 * returns its uid field.
 */
package cn.almevik.javasupport.client;

/**
 * 当前使用者。按uid区分每个用户自己的数据表。
 */
public class MobileMySelf {

    private static final MobileMySelf INSTANCE = new MobileMySelf();

    private String uid;

    public static MobileMySelf get() {
        return INSTANCE;
    }

    public String getUid() {
        return uid;
    }
}
