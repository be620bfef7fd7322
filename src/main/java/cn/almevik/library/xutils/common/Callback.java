/*
 * Marker for asynchronous load callbacks: CommonCallback reports success, error, cancellation and
 * a final onFinished, and CacheCallback adds a hook for cached results.
 */
package cn.almevik.library.xutils.common;

/**
 * 异步加载的回调
 */
public interface Callback {

    interface CommonCallback<ResultType> extends Callback {

        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    interface CacheCallback<ResultType> extends CommonCallback<ResultType> {

        /**
         * 缓存结果的回调，返回true表示采用缓存结果（ImageManager的缓存由Glide处理，不调用它）
         */
        boolean onCache(ResultType result);
    }

    /**
     * Unchecked, so it needs no throws declaration; it is the type passed to onCancelled.
     */
    class CancelledException extends RuntimeException {
    }
}
