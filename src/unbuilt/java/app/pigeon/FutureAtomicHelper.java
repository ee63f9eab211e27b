/*
 * Supplies the compare-and-set, clear and plain write operations that FutureBase needs for its
 * value, listeners and waiters fields. Each compare-and-set compares by reference identity, swaps
 * only on a match and reports whether it did. Each clear installs a tombstone and hands back the
 * previous head.
 */
package app.pigeon;

// Lock-based helper that updates the future's state under the future's own monitor.
public final class FutureAtomicHelper extends AtomicHelper {
    @Override
    public final Listener clearListeners(FutureBase future) {
        Listener tombstone = Listener.TOMBSTONE;
        synchronized (future) {
            Listener previous = future.listeners;
            if (previous != tombstone) {
                future.listeners = tombstone;
            }
            return previous;
        }
    }

    @Override
    public final Waiter clearWaiters(FutureBase future) {
        Waiter tombstone = Waiter.TOMBSTONE;
        synchronized (future) {
            Waiter previous = future.waiters;
            if (previous != tombstone) {
                future.waiters = tombstone;
            }
            return previous;
        }
    }

    @Override
    public final void putNext(Waiter waiter, Waiter next) {
        waiter.next = next;
    }

    @Override
    public final void putThread(Waiter waiter, Thread newValue) {
        waiter.thread = newValue;
    }

    @Override
    public final boolean casListeners(FutureBase future, Listener expect, Listener update) {
        synchronized (future) {
            if (future.listeners != expect) {
                return false;
            }
            future.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean casValue(FutureBase future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override
    public final boolean casWaiters(FutureBase future, Waiter expect, Waiter update) {
        synchronized (future) {
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }
}
