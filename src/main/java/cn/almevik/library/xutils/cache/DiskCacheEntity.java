package cn.almevik.library.xutils.cache;

/**
 * 磁盘缓存中的一项
 */
public final class DiskCacheEntity {
}
