/*
 * Logs that the match finished and runs the fragment's finishAction, which is read when this runs
 * rather than when it is constructed.
 */
package app.match.quiz;

import android.util.Log;

public final class MatchFinishedRunnable implements Runnable {
    public final MatchFragment fragment;

    @Override
    public final void run() {
        Log.d(fragment.logTag, "match finished");
        fragment.finishAction.run();
    }

    public MatchFinishedRunnable(MatchFragment fragment) {
        this.fragment = fragment;
    }
}
