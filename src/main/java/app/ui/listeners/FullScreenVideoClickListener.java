package app.ui.listeners;

import android.view.View;

import app.core2.AppUtilsKt;
import ir.brilabex.zangemadrese.ui.activities.FullScreenVideoPlayerActivity;

/**
 * Click handler of the full-screen icon on the full-screen player: leaves full screen by back; the
 * clicked view is not used.
 */
public final class FullScreenVideoClickListener implements View.OnClickListener {
   public final FullScreenVideoPlayerActivity activity;

   public @Override void onClick(View view) {
      FullScreenVideoPlayerActivity activity = this.activity;
      activity.onBackPressed();
   }

   public FullScreenVideoClickListener(FullScreenVideoPlayerActivity activity) {
      this.activity = activity;
   }
}
