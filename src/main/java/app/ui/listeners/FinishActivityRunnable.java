/*
 * Closes the video lesson screen it was built with when run, so the close can be handed to
 * anything that accepts a Runnable.
 */
package app.ui.listeners;

import android.app.Activity;

import ir.brilabex.zangemadrese.ui.activities.VideoLessonActivity;

public final class FinishActivityRunnable implements Runnable {
   public final VideoLessonActivity activity;

   public @Override void run() {
      Activity activity = this.activity;
      int defaultState = VideoLessonActivity.DEFAULT_STATE;

      activity.finish();
   }

   public FinishActivityRunnable(VideoLessonActivity activity) {
      this.activity = activity;
   }
}
