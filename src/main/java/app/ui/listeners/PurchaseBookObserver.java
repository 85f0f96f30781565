/*
 * Observes a player's playback state and redraws the adapter's currently playing row on each
 * change, so its controls follow the player. A negative playing position skips the redraw.
 */
package app.ui.listeners;

import ir.brilabex.zangemadrese.ui.activities.PurchaseBookActivity;
import androidx.lifecycle.Observer;

public final class PurchaseBookObserver implements Observer {
   public final PurchaseBookActivity.PodcastAdapter adapter;

   public @Override
   void onChanged(Object o) {
      PurchaseBookActivity.PodcastAdapter adapter = this.adapter;
      Integer state = (Integer) o;
      int playingPosition = adapter.getPlayingPosition();
      if (playingPosition >= 0) {
         adapter.notifyItemChanged(playingPosition);
      }
   }

   public PurchaseBookObserver(PurchaseBookActivity.PodcastAdapter adapter) {
      this.adapter = adapter;
   }
}
