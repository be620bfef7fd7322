/*
 * Runs background work through one lazily created shared instance that owns a cached
 * OperationQueue of low-priority threads. Runnables and commands go to that queue and return its
 * Future, while a NamedRunnable gets its own newly started thread instead. The command methods
 * wrap execution so that a failure is printed and passed to FatalLogUtils.
 */
package cn.almevik.javasupport.thread;

import cn.almevik.javasupport.utils.Command;
import cn.almevik.javasupport.utils.FatalLogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class DefaultThreadPools {
    OperationQueue mQueue;

    /**
     * The holder class is initialized on the first get(), so the instance is built once, lazily,
     * even with concurrent callers.
     */
    private static class Holder {
        public static final DefaultThreadPools INSTANCE = new DefaultThreadPools();
    }

    DefaultThreadPools() {
        mQueue = new OperationQueue("defaultThreadPools");
    }

    public static DefaultThreadPools get() {
        return Holder.INSTANCE;
    }

    public Future executeCommandOnThread(final Command cmd) {
        Future future = runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    cmd.execute();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    FatalLogUtils.log(throwable);
                }
            }
        });
        return future;
    }

    public Future runOnThread(Runnable runnable) {
        //临时指定某线程名的
        if (runnable instanceof NamedRunnable) {
            Thread _thread = new Thread(runnable, ((NamedRunnable) runnable).getName());
            _thread.start();
            // A NamedRunnable yields no Future, so callers cannot wait on it or cancel it.
            return null;
        }

        return mQueue.addOperation(runnable);
    }

    public Future runOnThread(final Command command){
        Future future = runOnThread(new Runnable() {
            @Override
            public void run() {
                try{
                    command.execute();
                }catch (Exception e){
                    e.printStackTrace();
                    FatalLogUtils.log(e);
                }
            }
        });
        return future;
    }

    public ExecutorService getExecutor(){
        return mQueue.getExecutor();
    }
}
