/*
 * A ThreadFactory that makes daemon threads named after a prefix and a counter the caller shares.
 */
package jobs;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes daemon threads named "name-N", N counting up from 1 in the counter the caller shares.
 */
public final class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger counter;

    public NamedThreadFactory(String name, AtomicInteger counter) {
        this.name = name;
        this.counter = counter;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // incrementAndGet returns the new value, so the first thread is name-1. Factories sharing
        // one counter interleave their numbers without repeats until the counter wraps.
        Thread thread = new Thread(runnable, name + "-" + counter.incrementAndGet());
        // Daemon threads don't keep the JVM alive.
        thread.setDaemon(true);
        return thread;
    }
}
