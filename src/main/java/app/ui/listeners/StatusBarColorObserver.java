package app.ui.listeners;

import android.app.Activity;
import android.os.Build;

import ir.brilabex.zangemadrese.data.model.SkinItem;
import ir.brilabex.zangemadrese.ui.activities.BaseActivity;

/**
 * Recolors the status bar with the primary color of each emitted skin.
 */
public final class StatusBarColorObserver implements g.r.v {
   public final BaseActivity activity;

   public @Override
   void a(Object o) {
      Activity activity = this.activity;
      // Emitted values must be SkinItem, or the cast throws.
      SkinItem item = (SkinItem) o;
      int zero = BaseActivity.ZERO;
      c.t.c.j_2.e(activity, "this$0");

      // the status bar color can only be set from Lollipop on
      if (Build.VERSION.SDK_INT >= 21) {
         activity.getWindow().setStatusBarColor(item.getPrimaryColor());
      }
   }

   public StatusBarColorObserver(BaseActivity activity) {
      this.activity = activity;
   }
}
