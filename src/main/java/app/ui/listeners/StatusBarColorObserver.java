/*
 * Applies each skin item's primary color to the status bar of the observing activity's window, on
 * devices that support setting it.
 */
package app.ui.listeners;

import android.app.Activity;
import android.os.Build;

import ir.brilabex.zangemadrese.data.model.SkinItem;
import ir.brilabex.zangemadrese.ui.activities.BaseActivity;

public final class StatusBarColorObserver implements androidx.lifecycle.Observer<SkinItem> {
   public final BaseActivity activity;

   public @Override
   void onChanged(SkinItem item) {
      Activity activity = this.activity;
      int zero = BaseActivity.ZERO;

      // the status bar color can only be set from Lollipop on
      if (Build.VERSION.SDK_INT >= 21) {
         // Each change overwrites the previous color, and nothing here restores it.
         activity.getWindow().setStatusBarColor(item.getPrimaryColor());
      }
   }

   public StatusBarColorObserver(BaseActivity activity) {
      this.activity = activity;
   }
}
