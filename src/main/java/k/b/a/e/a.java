package k.b.a.e;

import g.v.j_2;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import k.b.a.a.c_2;

/**
 * Holds the latest signal in a_4 and sends each signal to the subscribers in b_4. The first
 * terminal call sets e, and after that no new value is stored.
 */
public final class a<T> extends b<T> {

    public static final a_2[] g_4 = new a_2[0];
    public static final a_2[] h = new a_2[0];

    public final ReadWriteLock c = new ReentrantReadWriteLock();
    public final Lock d;

    /**
     * Starts as g_4. It is swapped for h on termination, so later signals never reach the detached
     * subscribers.
     */
    public final AtomicReference<a_2<T>[]> b_4;

    public final AtomicReference<Object> a_4;
    public final AtomicReference<Throwable> e;

    public long f;

    @SuppressWarnings("unchecked")
    public a(T defaultValue) {
        c.readLock();
        d = c.writeLock();
        b_4 = new AtomicReference<>(g_4);
        a_4 = new AtomicReference<>(null);
        e = new AtomicReference<>();
    }

    /**
     * Returns the current value, or null once the subject has completed or failed.
     */
    public T c() {
        Object o = a_4.get();
        if (k.b.a.d.c.b.isComplete(o) || k.b.a.d.c.b.isError(o)) {
            return null;
        }
        return k.b.a.d.c.b.getValue(o);
    }

    public void d() {
        // Only the first terminal call gets past here. A later d or e does nothing more.
        if (!e.compareAndSet(null, k.b.a.d.c.a.a_4)) {
            return;
        }

        Object o = k.b.a.d.c.b.complete();

        g(o);

        // getAndSet detaches all subscribers in one step, so each receives the terminal signal
        // once.
        for (a_2<T> inner : b_4.getAndSet(h)) {
            inner.a(o, f);
        }
    }

    public void e(Throwable t) {
        k.b.a.d.c.a.a(t, "onError called with a null Throwable.");

        // A second failure is not stored; it is passed to j_2.O instead.
        if (!e.compareAndSet(null, t)) {
            j_2.O(t);
            return;
        }

        Object o = k.b.a.d.c.b.error(t);

        g(o);

        for (a_2<T> inner : b_4.getAndSet(h)) {
            inner.a(o, f);
        }
    }

    public void f(T t) {
        k.b.a.d.c.a.a(t, "onNext called with a null value.");

        // Values that arrive after termination are dropped.
        if (e.get() != null) {
            return;
        }

        Object o = k.b.a.d.c.b.next(t);

        // The value is stored before dispatch, so c() already returns it while subscribers receive
        // it.
        g(o);

        for (a_2<T> inner : b_4.get()) {
            inner.a(o, f);
        }
    }

    public void g(Object v) {
        Lock lock = d;

        lock.lock();
        // f and a_4 change together under the write lock. For example, the first stored signal is
        // dispatched with f equal to 1.
        f += 1L;
        a_4.lazySet(v);
        lock.unlock();
    }

    public static final class a_2<T> implements k.b.a.b.a {

        public volatile boolean b_4;

        public boolean a;

        public void a(Object o, long version) {
            if (b_4) {
                return;
            }
            // Until a is set, a version of 0 drops the signal and leaves a unset, so the same
            // checks run again on the next call.
            if (!a) {
                synchronized (this) {
                    if (b_4) {
                        return;
                    }
                    if (0L == version) {
                        return;
                    }
                }
                a = true;
            }
            b(o);
        }

        public boolean b(Object o) {
            return b_4 || k.b.a.d.c.b.accept(o, (c_2) null);
        }
    }

}
