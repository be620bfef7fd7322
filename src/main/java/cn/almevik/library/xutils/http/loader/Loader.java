/*
 * Produces a T from a raw stream, a sent UriRequest or a disk cache entry, and can save a
 * request's result to the cache. newInstance returns another loader of the same T.
 */
package cn.almevik.library.xutils.http.loader;

import cn.almevik.library.xutils.cache.DiskCacheEntity;
import cn.almevik.library.xutils.http.request.UriRequest;

import java.io.InputStream;

/**
 * 把请求结果加载为T类型
 */
public abstract class Loader<T> {

    public abstract Loader<T> newInstance();

    public abstract T load(InputStream in) throws Throwable;

    public abstract T load(final UriRequest request) throws Throwable;

    public abstract T loadFromCache(final DiskCacheEntity cacheEntity) throws Throwable;

    public abstract void save2Cache(final UriRequest request);
}
