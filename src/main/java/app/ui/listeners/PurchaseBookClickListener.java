package app.ui.listeners;

import android.content.Context;
import android.view.View;

import app.core2.ExoPlayerHolder;
import ir.brilabex.zangemadrese.ui.activities.PurchaseBookActivity;

/**
 * Play/pause handler for one podcast row. Tapping another row replaces the shared player, and
 * tapping the current row toggles it.
 */
public final class PurchaseBookClickListener implements View.OnClickListener {
   public final PurchaseBookActivity.PodcastAdapter adapter;

   public final int position;

   public final PurchaseBookActivity.PodcastViewHolder holder;

   public @Override
   void onClick(View view) {
      PurchaseBookActivity.PodcastAdapter adapter = this.adapter;
      int position = this.position;
      PurchaseBookActivity.PodcastViewHolder holder = this.holder;
      c.t.c.j_2.e(adapter, "this$0");
      c.t.c.j_2.e(holder, "$holder");
      // another item was tapped: start a new player for it
      if (!c.t.c.j_2.a(adapter.currentUrl, adapter.urls.get(position))) {
         // Reset first: the adapter holds one player at a time, and that player is overwritten
         // below.
         adapter.resetPlayer();
         String source = adapter.getItem(holder.f()).toString();
         // Set before playback starts, so PurchaseBookObserver reads the new playingPosition on
         // the first state change.
         adapter.currentUrl = holder.url;
         adapter.playingPosition = holder.f();
         Context context = holder.a_4.getContext();
         c.t.c.j_2.d(context, "context");
         ExoPlayerHolder player = new ExoPlayerHolder(context, source);

         // Listener and observer are attached before the first togglePlayback call.
         player.listener = new PurchaseBookPlaybackListener(adapter);
         player.playbackState.f(adapter.lifecycleOwner, new PurchaseBookObserver(adapter));
         player.togglePlayback();
         adapter.player = player;
         adapter.f(holder.f());
      } else {
         ExoPlayerHolder player = adapter.player;
         // Null when no player has been built yet; then only the row is updated.
         if (player != null) {
            player.togglePlayback();
         }

         adapter.f(holder.f());
      }
   }

   public PurchaseBookClickListener(PurchaseBookActivity.PodcastAdapter adapter, int position, PurchaseBookActivity.PodcastViewHolder holder) {
      this.adapter = adapter;
      this.position = position;
      this.holder = holder;
   }
}
