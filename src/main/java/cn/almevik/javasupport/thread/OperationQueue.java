/*
 * Wraps an ExecutorService whose threads carry the queue name plus a counter and run at minimum
 * priority. addOperation submits a task and returns its Future.
 */
package cn.almevik.javasupport.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class OperationQueue {

    String name;
    private ExecutorService service;

    /**
     * Cached pool: threads are created as needed and reused while idle, with no upper bound.
     */
    public OperationQueue(String name){
        this.name = name;
        service = Executors.newCachedThreadPool(new MyThreadFactory(name));
    }

    /**
     * Fixed pool of max threads, so extra operations wait until a thread frees up.
     */
    public OperationQueue(String name, int max){
        this.name = name;
        service = Executors.newFixedThreadPool(max, new MyThreadFactory(name));
    }

    public String getName(){
        return name;
    }

    public ExecutorService getExecutor(){
        return service;
    }

    public Future addOperation(Runnable operation) {
        return this.service.submit(operation);
    }

    public class MyThreadFactory extends NamedThreadFactory {

        public MyThreadFactory(String name) {
            super(name);
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = super.newThread(r);
            //设置为最小的线程优先级
            t.setPriority(Thread.MIN_PRIORITY);
            return t;
        }
    }
}
