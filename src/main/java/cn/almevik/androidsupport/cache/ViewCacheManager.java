/*
 * Keeps pools of pre-inflated views per layout id so callers can take a ready view instead of
 * inflating one. createViewCache fills a layout's queue, and getCachedView takes one view out or
 * returns null. The combined getter falls back to inflating and then schedules one replacement on
 * a background pool. The map is guarded by its own lock, while each queue is concurrent, so offers
 * and polls happen outside the lock.
 */
package cn.almevik.androidsupport.cache;

import android.view.LayoutInflater;
import android.view.View;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.utils.Command;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ViewCacheManager {

    private static final ViewCacheManager INSTANCE = new ViewCacheManager();

    /**
     * Maps a layout id to its queue of ready views. Only map reads and inserts need the lock,
     * since the shown code never removes a queue.
     */
    protected Map<Integer, ConcurrentLinkedQueue<View>> mViewBuffer = new HashMap<Integer, ConcurrentLinkedQueue<View>>();

    public static ViewCacheManager get() {
        return INSTANCE;
    }

    public void createViewCache(int layoutId, int numInCache) {
        if (layoutId == 0 || numInCache < 1)
            return;
        for (int i = 0; i < numInCache; i++) {
            ConcurrentLinkedQueue<View> viewQueue;
            synchronized (mViewBuffer) {
                viewQueue = mViewBuffer.get(layoutId);
                if (viewQueue == null) {
                    viewQueue = new ConcurrentLinkedQueue<View>();
                    mViewBuffer.put(layoutId, viewQueue);
                }
            }

            // Inflated with the shared context and no parent. This runs outside the lock, so other
            // threads can still look up queues meanwhile.
            viewQueue.offer(LayoutInflater.from(ContextUtils.getSharedContext()).inflate(layoutId, null));
        }
    }

    public View getCachedView(int layoutId) {
        if (layoutId == 0)
            return null;

        ConcurrentLinkedQueue<View> viewQueue;
        synchronized (mViewBuffer) {
            viewQueue = mViewBuffer.get(layoutId);
        }
        View view = null;
        if (viewQueue != null) {
            // poll returns null on an empty queue, so a drained cache also yields null.
            view = viewQueue.poll();
        }
        return view;
    }

    public View getCachedViewByInflatingIfNotExistAndRebuildOne(final int layoutId) {
        if (layoutId == 0)
            return null;
        View theView = getCachedView(layoutId);
        if (theView == null) {
            theView = LayoutInflater.from(ContextUtils.getSharedContext()).inflate(layoutId, null);
        }
        // refill the cache in the background
        DefaultThreadPools.get().executeCommandOnThread(new Command() {
            @Override
            public void execute() {
                createViewCache(layoutId, 1);
            }
        });
        return theView;
    }
}
