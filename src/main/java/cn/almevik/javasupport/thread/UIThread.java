/*
 * Holds one static Executor that callers register to route work onto a UI thread. run executes the
 * task inline when none is registered.
 */
package cn.almevik.javasupport.thread;

import cn.almevik.javasupport.utils.Command;

public class UIThread {

    private static Executor executor;

    public static boolean isRegistedExecutor() {
        return executor != null;
    }

    public static void registerExecutor(Executor executor) {
        // Replaces any earlier executor, and registering null makes run execute inline again.
        UIThread.executor = executor;
    }

    //确保在ui线程执行
    public static void run(Runnable runnable) {
        if (executor != null)
            executor.execute(runnable);
        else
            //不是android环境则什么线程执行都一样
            runnable.run();
    }

    //等待时间到执行
    public static void delayExecute(Runnable runnable, long delayMillis) {
        // Needs a registered executor, as do cancelExecute and runOnThread.
        executor.delayExecute(runnable, delayMillis);
    }

    //移除等待
    public static void cancelExecute(Runnable runnable) {
        executor.cancelExecute(runnable);
    }

    public static void runOnThread(Command command) {
        executor.runOnThread(command);
    }
}
