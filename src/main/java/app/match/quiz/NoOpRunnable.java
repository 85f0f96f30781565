/*
 * A stateless Runnable that does nothing, exposed as one shared instance.
 */
package app.match.quiz;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
        // Intentionally does nothing.
    }
}
