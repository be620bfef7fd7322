/*
 * Keeps distinct, non-null listeners in a concurrent queue and delivers callbacks to them in
 * insertion order, either through UIThread.run or on the caller's thread. fire posts one UI task
 * per listener. The ordered variants run the whole walk inside a single UI task and stop as soon
 * as a callback returns true. fireOrderedByDesc walks a snapshot array from newest to oldest.
 */
package cn.almevik.javasupport.event;

import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.OrderedCallback;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ListenerManager<T> {

    protected ConcurrentLinkedQueue<T> listeners = new ConcurrentLinkedQueue<T>();

    /**
     * Synchronized so the contains-then-add pair cannot interleave with another add, keeping each
     * listener at most once; null and duplicates are ignored.
     */
    public synchronized void addListener(T listener) {
        if (null == listener) {
            return;
        }
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Each listener gets its own Runnable through UIThread.run, and there is no way to stop
     * delivery early.
     */
    public void fire(final Callback<T> callback) {
        Iterator<T> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            final T t = iterator.next();
            if (null == t) {
                continue;
            }
            UIThread.run(new Runnable() {

                @Override
                public void run() {
                    callback.execute(t);
                }

            });
        }
    }

    public void fireOrdered(final OrderedCallback<T> callback) {
        UIThread.run(new Runnable() {

            @Override
            public void run() {
                Iterator<T> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    final T t = iterator.next();
                    if (null == t) {
                        continue;
                    }

                    // A true result ends the walk, so listeners added after this one are skipped.
                    boolean interrupt = callback.executed(t);
                    if (interrupt) {
                        break;
                    }
                }
            }

        });
    }

    public void fireOrderedByDesc(final OrderedCallback<T> callback) {
        UIThread.run(new Runnable() {

            @Override
            public void run() {
                // Copies to an array because the queue iterator only goes forward; with listeners
                // A, B, C added in that order, the loop visits C, B, A.
                Object[] temp = listeners.toArray();
                for (int i = temp.length - 1; i >= 0; --i) {
                    final T t = (T) temp[i];
                    if (null == t) {
                        continue;
                    }

                    boolean interrupt = callback.executed(t);
                    if (interrupt) {
                        break;
                    }
                }
            }

        });
    }

    /**
     * Same stop-on-true walk as fireOrdered, but it runs directly on the calling thread.
     */
    public void fireOrderedOnOriginThread(final OrderedCallback<T> callback) {
        Iterator<T> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            final T t = iterator.next();
            if (null == t) {
                continue;
            }

            boolean interrupt = callback.executed(t);
            if (interrupt) {
                break;
            }
        }
    }

    /**
     * Plain walk on the calling thread with no early stop.
     */
    public void fireOnOriginalThread(final Callback<T> callback) {
        Iterator<T> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            final T t = iterator.next();
            if (null == t) {
                continue;
            }
            callback.execute(t);
        }
    }

    public void removeListener(T listener) {
        if (null == listener) {
            return;
        }
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }


}
