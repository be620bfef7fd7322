/*
 * Schedules work: immediate, delayed and cancellable runs of Runnables, plus running a Command on
 * a background thread.
 */
package cn.almevik.javasupport.thread;

import cn.almevik.javasupport.utils.Command;

/**
 * UI线程的执行者，由平台层注册到UIThread
 */
public interface Executor {

    void execute(Runnable runnable);

    void delayExecute(Runnable runnable, long delay);

    void cancelExecute(Runnable runnable);

    //在后台线程执行
    void runOnThread(Command command);
}
