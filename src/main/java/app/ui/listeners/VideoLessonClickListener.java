/*
 * Handles a click on the video lesson screen by opening the app's share flow through the shared
 * shareApp helper, with the activity as context. The clicked view is not used.
 */
package app.ui.listeners;

import android.view.View;

import app.core2.AppUtilsKt;
import ir.brilabex.zangemadrese.ui.activities.VideoLessonActivity;

public final class VideoLessonClickListener implements View.OnClickListener {
   public final VideoLessonActivity activity;

   public @Override void onClick(View view) {
      VideoLessonActivity activity = this.activity;
      int defaultState = VideoLessonActivity.DEFAULT_STATE;
      AppUtilsKt.shareApp(activity);
   }

   public VideoLessonClickListener(VideoLessonActivity activity) {
      this.activity = activity;
   }
}
