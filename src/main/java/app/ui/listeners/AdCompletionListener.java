/*
 * Listens to ad events on the video lesson screen and logs each one. When an ad finishes while the
 * lesson is locked, it plays a coin sound through the shared playVideo helper.
 */
package app.ui.listeners;

import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdEvent;

import app.core2.AppUtilsKt;
import ir.brilabex.zangemadrese.ui.activities.VideoLessonActivity;

public final class AdCompletionListener implements AdEvent.AdEventListener {
   public final VideoLessonActivity activity;

   public @Override void onAdEvent(AdEvent event) {
      VideoLessonActivity activity = this.activity;
      int defaultState = VideoLessonActivity.DEFAULT_STATE;
      Log.d("VideoLessonActivity", "onAdEvent: " + event);
      // Both checks must hold. Any other event type, or a completed ad on an unlocked lesson, is
      // only logged.
      if (event.getType() == AdEvent.AdEventType.COMPLETED && activity.isLocked()) {
         AppUtilsKt.playVideo(activity, "http://cp.example/Portals/0/koodak/seda/coinvoice.mp3");
      }
   }

   public AdCompletionListener(VideoLessonActivity activity) {
      this.activity = activity;
   }
}
