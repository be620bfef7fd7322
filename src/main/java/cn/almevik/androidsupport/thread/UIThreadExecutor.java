/*
 * Adapts the Executor interface to the UI thread: execute, delayed execute and cancel go through
 * UIHandlers post, postDelayed and removeCallback, while runOnThread skips the UI handler.
 */
package cn.almevik.androidsupport.thread;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.Executor;
import cn.almevik.javasupport.utils.Command;

public class UIThreadExecutor implements Executor{

    @Override
    public void execute(Runnable runnable) {
        UIHandlers.post(runnable);
    }

    @Override
    public void delayExecute(Runnable runnable, long delay) {
        UIHandlers.postDelayed(runnable,delay);
    }

    @Override
    public void cancelExecute(Runnable select) {
        UIHandlers.removeCallback(select);
    }

    @Override
    public void runOnThread(Command command) {
        // The command is handed to the shared DefaultThreadPools instance, not posted to the UI
        // handler.
        DefaultThreadPools.get().runOnThread(command);
    }
}
