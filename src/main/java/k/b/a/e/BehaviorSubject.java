/*
 * Keeps the newest signal in value and pushes every signal to a copy-on-write array of
 * BehaviorDisposable subscribers. Each write goes through g, which bumps the counter f and stores
 * the signal under the write lock d. subscribeActual reads both under the read lock to replay the
 * newest signal to a new subscriber. Termination is decided by one compareAndSet on e. The winner
 * stores the terminal signal and swaps the array for TERMINATED, after which new subscribers get
 * the terminal signal directly instead of being added.
 */
package k.b.a.e;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.NotificationLite;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import io.reactivex.rxjava3.core.Observer;

/**
 * Holds the latest signal in value and sends each signal to its subscribers. The first
 * terminal call sets e, and after that no new value is stored.
 */
public final class BehaviorSubject<T> extends Subject<T> {

    /**
     * Both arrays are empty but are different objects. subscribeActual compares them by identity
     * with ==, so TERMINATED must stay a separate instance.
     */
    public static final BehaviorDisposable[] EMPTY = new BehaviorDisposable[0];
    public static final BehaviorDisposable[] TERMINATED = new BehaviorDisposable[0];

    /**
     * c's read lock guards the replay read in subscribeActual; d, its write lock, guards g.
     */
    public final ReadWriteLock c = new ReentrantReadWriteLock();
    public final Lock d;

    /**
     * Starts as EMPTY; swapped for TERMINATED on termination, so later signals never reach detached
     * subscribers.
     */
    public final AtomicReference<BehaviorDisposable<T>[]> subscribers;

    /**
     * Holds a next, complete or error signal wrapped by NotificationLite, or null while nothing
     * has been stored.
     */
    public final AtomicReference<Object> value;
    /**
     * null while the subject is live. It holds ExceptionHelper.TERMINATED after completion and the
     * Throwable after an error.
     */
    public final AtomicReference<Throwable> e;

    /**
     * Counts the stored signals and is changed only in g; 0 means nothing has been stored yet. The
     * count goes with each signal to BehaviorDisposable.a.
     */
    public long f;

    @SuppressWarnings("unchecked")
    public BehaviorSubject(T defaultValue) {
        c.readLock();
        d = c.writeLock();
        subscribers = new AtomicReference<>(EMPTY);
        value = new AtomicReference<>(null);
        e = new AtomicReference<>();
        // The default value counts as the first stored signal, so c() and new subscribers get it.
        if (defaultValue != null) {
            g(defaultValue);
        }
    }

    /**
     * Returns the current value, or null once the subject has completed or failed.
     */
    public T c() {
        // With nothing stored, o is null and the result is null too.
        Object o = value.get();
        if (NotificationLite.isComplete(o) || NotificationLite.isError(o)) {
            return null;
        }
        return NotificationLite.getValue(o);
    }

    public void d() {
        // Only the first terminal call gets past here. A later d or e does nothing more.
        if (!e.compareAndSet(null, ExceptionHelper.TERMINATED)) {
            return;
        }

        // The completion is stored like a value, so c() returns null from now on.
        Object o = NotificationLite.complete();

        g(o);

        // getAndSet detaches all subscribers in one step, so each receives the terminal signal
        // once.
        for (BehaviorDisposable<T> inner : subscribers.getAndSet(TERMINATED)) {
            inner.a(o, f);
        }
    }

    public void e(Throwable t) {
        // A null Throwable throws a NullPointerException before any state changes.
        ExceptionHelper.nullCheck(t, "onError called with a null Throwable.");

        // A second failure is not stored; it is passed to RxJavaPlugins.onError instead.
        if (!e.compareAndSet(null, t)) {
            RxJavaPlugins.onError(t);
            return;
        }

        Object o = NotificationLite.error(t);

        g(o);

        for (BehaviorDisposable<T> inner : subscribers.getAndSet(TERMINATED)) {
            inner.a(o, f);
        }
    }

    public void f(T t) {
        ExceptionHelper.nullCheck(t, "onNext called with a null value.");

        // Values that arrive after termination are dropped.
        if (e.get() != null) {
            return;
        }

        Object o = NotificationLite.next(t);

        // The value is stored before dispatch, so c() already returns it while subscribers receive
        // it.
        g(o);

        // The loop uses the array as it was read here. A subscriber added meanwhile gets this
        // value from its own replay in subscribeActual.
        for (BehaviorDisposable<T> inner : subscribers.get()) {
            inner.a(o, f);
        }
    }

    public void g(Object v) {
        Lock lock = d;

        lock.lock();
        // f and value change together under the write lock. For example, the first stored signal is
        // dispatched with f equal to 1.
        f += 1L;
        value.lazySet(v);
        lock.unlock();
    }

    // Observer and Observable, as RxJava names them: the signals go to f, e and d.

    @Override
    public void onSubscribe(Disposable d) {
        // The subject has already terminated, so the upstream is disposed at once; nothing it
        // sends would be kept.
        if (e.get() != null) {
            d.dispose();
        }
    }

    @Override
    public void onNext(T t) {
        f(t);
    }

    @Override
    public void onError(Throwable t) {
        e(t);
    }

    @Override
    public void onComplete() {
        d();
    }

    /**
     * Adds the observer and sends it the latest value; after termination it gets the terminal
     * signal at once.
     */
    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        BehaviorDisposable<T> inner = new BehaviorDisposable<>(observer);
        // onSubscribe runs before the subscriber is added, so the observer can dispose first, and
        // then a drops every signal.
        observer.onSubscribe(inner);
        // Copy-on-write add: with two subscribers the new array has three, and the newcomer goes
        // last. If another thread swapped the array between get and compareAndSet, the loop
        // retries with the fresh array.
        while (true) {
            BehaviorDisposable<T>[] current = subscribers.get();
            // A terminated subject takes no new subscribers. The observer gets the stored terminal
            // signal directly and never sees the last value.
            if (current == TERMINATED) {
                Throwable error = e.get();
                if (error == ExceptionHelper.TERMINATED) {
                    observer.onComplete();
                } else {
                    observer.onError(error);
                }
                return;
            }
            @SuppressWarnings("unchecked")
            BehaviorDisposable<T>[] next = new BehaviorDisposable[current.length + 1];
            System.arraycopy(current, 0, next, 0, current.length);
            next[current.length] = inner;
            if (subscribers.compareAndSet(current, next)) {
                break;
            }
        }
        // The read lock makes f and value come from a single g call, so the replayed version
        // matches its signal.
        Lock lock = c.readLock();
        lock.lock();
        long version = f;
        Object o = value.get();
        lock.unlock();
        // With no default and no signal yet, there is nothing to replay.
        if (o != null) {
            inner.a(o, version);
        }
    }

    public static final class BehaviorDisposable<T> implements Disposable {

        /** The observer this subscription sends to. */
        final Observer<? super T> downstream;

        BehaviorDisposable(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        /**
         * volatile, so a dispose from another thread is seen before the next signal.
         */
        public volatile boolean disposed;

        /**
         * Set once the first signal with a nonzero version has passed the check below.
         */
        public boolean a;

        public void a(Object o, long version) {
            if (disposed) {
                return;
            }
            // Until a is set, a version of 0 drops the signal and leaves a unset, so the same
            // checks run again on the next call.
            if (!a) {
                synchronized (this) {
                    if (disposed) {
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

        /**
         * A disposed subscriber returns true without delivering anything. Otherwise
         * NotificationLite.accept calls onNext, onError or onComplete on downstream, matching the
         * signal.
         */
        public boolean b(Object o) {
            return disposed || NotificationLite.accept(o, downstream);
        }

        /** Stops the signals to this observer (disposed). */
        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

}
