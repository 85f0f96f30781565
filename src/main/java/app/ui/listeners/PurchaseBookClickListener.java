/*
 * Handles a tap on a podcast row in the book purchase list. Tapping a row other than the current
 * one resets the adapter's player and builds a new ExoPlayerHolder for the tapped item. It then
 * wires the holder's listener and playback-state observer, starts playback and stores the holder
 * on the adapter. Tapping the current row only toggles play and pause. Either way the row is
 * redrawn so its controls match.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import app.core2.ExoPlayerHolder;
import java.util.Objects;
import ir.brilabex.zangemadrese.ui.activities.PurchaseBookActivity;

public final class PurchaseBookClickListener implements View.OnClickListener {
   public final PurchaseBookActivity.PodcastAdapter adapter;

   public final int position;

   public final PurchaseBookActivity.PodcastViewHolder holder;

   public @Override
   void onClick(View view) {
      PurchaseBookActivity.PodcastAdapter adapter = this.adapter;
      int position = this.position;
      PurchaseBookActivity.PodcastViewHolder holder = this.holder;
      // another item was tapped: start a new player for it
      if (!Objects.equals(adapter.getCurrentUrl(), adapter.getItem(position).toString())) {
         adapter.resetPlayer();
         String source = adapter.getItem(holder.getAdapterPosition()).toString();
         adapter.setCurrentUrl(holder.getUrl());
         adapter.setPlayingPosition(holder.getAdapterPosition());
         Context context = holder.itemView.getContext();
         ExoPlayerHolder player = new ExoPlayerHolder(context, source);

         player.setListener(new PurchaseBookPlaybackListener(adapter));
         // The state observer is tied to the adapter's lifecycle owner, so it stops when that
         // owner is destroyed.
         player.getPlaybackState().observe(adapter.getLifecycleOwner(), new PurchaseBookObserver(adapter));
         player.togglePlayback();
         adapter.setPlayer(player);
         adapter.notifyItemChanged(holder.getAdapterPosition());
      } else {
         ExoPlayerHolder player = adapter.getPlayer();
         if (player != null) {
            player.togglePlayback();
         }

         adapter.notifyItemChanged(holder.getAdapterPosition());
      }
   }

   public PurchaseBookClickListener(PurchaseBookActivity.PodcastAdapter adapter, int position, PurchaseBookActivity.PodcastViewHolder holder) {
      this.adapter = adapter;
      this.position = position;
      this.holder = holder;
   }
}
