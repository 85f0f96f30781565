package app.ui.listeners;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.viewmodel.DataViewModel;
import androidx.lifecycle.ViewModelProvider;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.activities.SplashActivity;

/**
 * Starts or restarts the splash data load. SplashRetryClickListener also calls it for retries.
 */
public final class SplashLoadRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashLoadRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SplashActivity activity = this.activity;
        View retryView = (AppCompatTextView) activity.findViewById(R.id.retry);
        // The retry and no-network views are hidden on every attempt, so a retry
        // starts from a clean screen.
        retryView.setVisibility(View.GONE);
        View noNetworkLayout = (FrameLayout) activity.findViewById(R.id.noNetworkLayout);
        noNetworkLayout.setVisibility(View.GONE);
        // Makes sure the view model exists before loading starts
        DataViewModel dataViewModel = activity.getViewModelProvider().get(DataViewModel.class);
        // Each run attaches a new SplashResultObserver to a fresh load.
        dataViewModel.cacheAllData().observe(activity, new SplashResultObserver(activity));
    }
}
