/*
 * Handles a click on the full-screen player by acting as the back key, so leaving follows whatever
 * back handling the activity defines. The clicked view is not used.
 */
package app.ui.listeners;

import android.view.View;

import ir.brilabex.zangemadrese.ui.activities.FullScreenVideoPlayerActivity;

public final class FullScreenBackListener implements View.OnClickListener {
   public final FullScreenVideoPlayerActivity activity;

   public @Override void onClick(View view) {
      FullScreenVideoPlayerActivity activity = this.activity;
      activity.onBackPressed();
   }

   public FullScreenBackListener(FullScreenVideoPlayerActivity activity) {
      this.activity = activity;
   }
}
