/*
 * Loads a response body into a byte array: the request-based load sends the request, then reads
 * its whole input stream through IOUtil.readBytes. Nothing is read from or written to the disk
 * cache: loadFromCache returns null and save2Cache does nothing.
 */
package cn.almevik.library.xutils.http.loader;

import cn.almevik.library.xutils.cache.DiskCacheEntity;
import cn.almevik.library.xutils.common.util.IOUtil;
import cn.almevik.library.xutils.http.request.UriRequest;

import java.io.InputStream;

class ByteArrayLoader extends Loader<byte[]> {

    @Override
    public Loader<byte[]> newInstance() {
        return new ByteArrayLoader();
    }

    @Override
    public byte[] load(InputStream in) throws Throwable {
        return IOUtil.readBytes(in);
    }

    @Override
    public byte[] load(final UriRequest request) throws Throwable {
        request.sendRequest();
        return load(request.getInputStream());
    }

    @Override
    public byte[] loadFromCache(DiskCacheEntity cacheEntity) throws Throwable {
        return null;
    }

    @Override
    public void save2Cache(UriRequest request) {

    }
}
