/*
 * Runs the given Runnable again on every change it observes, whatever the Result holds.
 */
package app.viewmodel;

import androidx.lifecycle.Observer;

import kotlin.Result;

public final class FetcherObserver implements Observer {
    public final Runnable fetcher;

    @Override
    public final void onChanged(Object obj) {
        Runnable fetcher = this.fetcher;
        Result resource = (Result) obj;
        fetcher.run();
    }
    public FetcherObserver(Runnable runnable) {
        this.fetcher = runnable;
    }
}
