package app.ui.listeners;

import ir.brilabex.zangemadrese.ui.activities.PurchaseBookActivity;

public final class PurchaseBookObserver implements g.r.v {
   public final PurchaseBookActivity.PodcastAdapter adapter;

   public @Override
   void a(Object o) {
      PurchaseBookActivity.PodcastAdapter adapter = this.adapter;
      Integer state = (Integer) o;
      c.t.c.j_2.e(adapter, "this$0");
      int playingPosition = adapter.playingPosition;
      // A negative playingPosition means no row is playing, so a state change refreshes nothing.
      if (playingPosition >= 0) {
         adapter.f(playingPosition);
      }
   }

   public PurchaseBookObserver(PurchaseBookActivity.PodcastAdapter adapter) {
      this.adapter = adapter;
   }
}
