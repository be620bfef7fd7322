/*
 * Loads local image files into ImageViews on a fixed thread pool, with an LruCache of decoded
 * bitmaps capped at an eighth of the maximum heap. loadImage tags the view with its path and
 * serves a cache hit at once; otherwise it queues a decode task and submits a pool job that takes
 * one queued task in FIFO or LIFO order. Decoding scales down by powers of two toward the view
 * size, and results are posted to the main thread, where a tag check drops any result that no
 * longer matches the view. getInstance hands out one shared loader.
 */
package cn.almevik.uilib.album.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import cn.almevik.uilib.view.ScreenUtils;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片加载：按控件大小缩小解码，内存缓存，线程池加载，可以先进先出或后进先出
 */
public class ImageLoader {

    /**
     * Order in which pending decode tasks are taken: oldest first or newest first.
     */
    public enum Type {
        FIFO, LIFO
    }

    private static ImageLoader sInstance;

    private final LruCache<String, Bitmap> mCache;
    private final ExecutorService mThreadPool;
    /**
     * Pending decode tasks, guarded by synchronizing on the list itself, because callers and pool
     * threads both use it.
     */
    private final LinkedList<Runnable> mTasks = new LinkedList<>();
    private final Type mType;
    /**
     * Bound to the main looper, so view updates happen on the UI thread.
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(int threadCount, Type type) {
        mType = type;
        // threadCount must be positive, or newFixedThreadPool throws IllegalArgumentException.
        mThreadPool = Executors.newFixedThreadPool(threadCount);
        // An eighth of the heap, counted in bytes.
        mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts bytes as row bytes times rows, the same unit as the maximum; a 100 by 100
                // ARGB_8888 bitmap counts 400 * 100 = 40000.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * The first call fixes the thread count and the order; later arguments are ignored.
     */
    public static synchronized ImageLoader getInstance(int threadCount, Type type) {
        // The lock is on the class, so two first calls at the same time still create one instance.
        if (sInstance == null) {
            sInstance = new ImageLoader(threadCount, type);
        }
        return sInstance;
    }

    /**
     * A recycled view keeps only its latest path: results for earlier paths are dropped.
     */
    public void loadImage(final String path, final ImageView imageView) {
        // The tag is set before the cache check, so a pending result for an older path sees the
        // mismatch.
        imageView.setTag(path);
        Bitmap cached = mCache.get(path);
        // A cache hit is set directly on the calling thread, with no task queued.
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // A view not yet laid out reports 0, so both sides fall back to a quarter of the screen
        // width; on a 1080-pixel screen that is 270 by 270.
        final int width = imageView.getWidth() > 0 ? imageView.getWidth() : ScreenUtils.getScreenWidth() / 4;
        final int height = imageView.getHeight() > 0 ? imageView.getHeight() : ScreenUtils.getScreenWidth() / 4;
        synchronized (mTasks) {
            mTasks.add(new Runnable() {
                @Override
                public void run() {
                    // Decodes on a pool thread; a null bitmap from an undecodable file leaves the
                    // view unchanged and caches nothing.
                    final Bitmap bitmap = decode(path, width, height);
                    if (bitmap == null) {
                        return;
                    }
                    // Cached even if the view has moved on, so a later request for this path is a
                    // hit.
                    mCache.put(path, bitmap);
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Compares against the view's tag when the post runs; if the view was
                            // reused for another path, this bitmap is not shown.
                            if (path.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            });
        }
        // Each job runs one queued task, taken from the end the type names.
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Runnable task;
                synchronized (mTasks) {
                    // With LIFO the most recently queued task runs first, even though its own job
                    // was submitted last.
                    task = mType == Type.FIFO ? mTasks.pollFirst() : mTasks.pollLast();
                }
                if (task != null) {
                    task.run();
                }
            }
        });
    }

    /**
     * Decodes at the largest power-of-two reduction that still covers width x height.
     */
    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles while one more halving still covers both sides: a 4000x3000 file for 500x500
        // goes 1, 2, 4 and stops, because 3000/8 = 375 < 500, giving a 1000x750 bitmap.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // The second pass decodes pixels, with each side divided by the chosen sample size.
        return BitmapFactory.decodeFile(path, options);
    }
}
