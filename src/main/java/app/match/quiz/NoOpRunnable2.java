// A repeat of app.match.quiz.NoOpRunnable, which the app uses.
package app.match.quiz;

/**
 * Stateless runnable that does nothing. Reuse INSTANCE instead of allocating one.
 */
public final class NoOpRunnable2 implements Runnable {
    public static final NoOpRunnable2 INSTANCE = new NoOpRunnable2();

    @Override // java.lang.Runnable
    public final void run() {
    }
}
