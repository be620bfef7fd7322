/*
 * A Runnable that also reports a name for the thread that runs it.
 */
package cn.almevik.javasupport.thread;

/**
 * 指定线程名的任务，DefaultThreadPools为它单独开一个同名线程
 */
public interface NamedRunnable extends Runnable {

    String getName();
}
