/*
 * Looks up the bottom_nav view of LessonActivity and passes it to AppUtilsKt.clearSelection.
 * Because this is a Runnable, it can be run later. findViewById only finds the view once the
 * layout is set, so it must not run before that.
 */
package app.ui.listeners;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.brilabex.zangemadrese.R;
import app.core2.AppUtilsKt;
import ir.brilabex.zangemadrese.ui.activities.LessonActivity;

public final class LessonBottomNavRunnable implements Runnable {
    public final LessonActivity activity;

    public LessonBottomNavRunnable(final LessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final LessonActivity activity = this.activity;
        final BottomNavigationView bottomNavigationView = (BottomNavigationView) activity.findViewById(R.id.bottom_nav);
        AppUtilsKt.clearSelection(bottomNavigationView);
    }
}
