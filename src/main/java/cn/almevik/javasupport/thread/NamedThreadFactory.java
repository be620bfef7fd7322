/*
 * Creates threads named by a fixed prefix plus a rising counter, such as worker-0, worker-1.
 */
package cn.almevik.javasupport.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicLong idGenerator;

    public NamedThreadFactory(String name) {
        this(name, new AtomicLong());

    }

    /**
     * Passing one AtomicLong to several factories makes them share one numbering sequence.
     */
    public NamedThreadFactory(String name, AtomicLong idGenerator) {
        this.name = name;
        this.idGenerator = idGenerator;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, name + "-" + idGenerator.getAndIncrement());
    }

}
