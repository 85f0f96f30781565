package app.ui.listeners;

import android.view.View;

import app.core2.AppUtilsKt;
import ir.brilabex.zangemadrese.ui.activities.FullScreenVideoPlayerActivity;

/**
 * Click handler on the full-screen player that calls AppUtilsKt.shareApp with the activity; the
 * clicked view is not used.
 */
public final class FullScreenVideoClickListener implements View.OnClickListener {
   public final FullScreenVideoPlayerActivity activity;

   public @Override void onClick(View view) {
      FullScreenVideoPlayerActivity activity = this.activity;
      AppUtilsKt.shareApp(activity);
   }

   public FullScreenVideoClickListener(FullScreenVideoPlayerActivity activity) {
      this.activity = activity;
   }
}
