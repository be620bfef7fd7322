/*
 * Value key pairing an image URL with its ImageOptions: two keys match only when both fields are
 * equal, and the hash is 31 * url hash + options hash. Neither field may be null, since equals,
 * hashCode and toString dereference both.
 */
package cn.almevik.library.xutils.image;

final class MemCacheKey {
    public final String url;
    public final ImageOptions options;

    public MemCacheKey(String url, ImageOptions options) {
        this.url = url;
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MemCacheKey that = (MemCacheKey) o;

        if (!url.equals(that.url)) return false;
        if (!options.equals(that.options)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = url.hashCode();
        result = 31 * result + options.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return url + options.toString();
    }
}
