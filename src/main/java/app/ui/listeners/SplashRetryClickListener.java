package app.ui.listeners;

import android.view.View;
import android.widget.ProgressBar;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.activities.SplashActivity;

public final class SplashRetryClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashRetryClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SplashActivity activity = this.activity;
        View progressBar = (ProgressBar) activity.findViewById(R.id.progress_bar);
        // The progress bar is shown before the load runnable runs, and that
        // runnable hides the retry and no-network views.
        progressBar.setVisibility(View.VISIBLE);
        new SplashLoadRunnable(activity).run();
    }
}
