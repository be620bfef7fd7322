/*
 * Three environments; ONLINE is the level JavaSupportSettings holds.
 */
package cn.almevik.javasupport.datamodel.enumerate;

/**
 * 接口环境：开发、测试、线上
 */
public enum APILevel {
    DEV,
    BETA,
    ONLINE
}
