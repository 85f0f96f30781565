/*
 * Receives load results for the splash activity. Status ordinals 0 and 1 store the resource data,
 * mark loading finished and call onLoadFinished; ordinal 2 clears the finished flag; other
 * ordinals are ignored.
 */
package app.ui.listeners;

import android.util.Log;

import app.core2.Resource;
import ir.brilabex.zangemadrese.ui.activities.SplashActivity;

public final class SplashResultObserver implements androidx.lifecycle.Observer {
    public final SplashActivity activity;

    public SplashResultObserver(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // g.r.Observer
    public final void onChanged(Object obj) {
        SplashActivity activity = this.activity;
        Resource resource = (Resource) obj;
        int ordinal = resource.status.ordinal();
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal == 2) {
                activity.loadFinished = false;
            }
        } else {
            // The data and the flag are set before onLoadFinished, so that call can read both.
            activity.resultData = resource.getData();
            activity.loadFinished = true;
            activity.onLoadFinished();
            Log.e("SplashActivity", "error: " + resource.message);
        }
    }
}
