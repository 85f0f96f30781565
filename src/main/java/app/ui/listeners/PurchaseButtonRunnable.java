/*
 * Triggers the purchase button of the book purchase screen when run by calling its click listener
 * directly, so the purchase can be started from code that takes a Runnable.
 */
package app.ui.listeners;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.activities.PurchaseBookActivity;

public final class PurchaseButtonRunnable implements Runnable {
   public final PurchaseBookActivity activity;

   public @Override void run() {
      AppCompatActivity activity = this.activity;
      int defaultValue = PurchaseBookActivity.DEFAULT_VALUE;
      AppCompatTextView purchase_button = (activity.findViewById(R.id.purchase_button));
      // If the button has no listener, callOnClick does nothing and returns false.
      purchase_button.callOnClick();
   }

   public PurchaseButtonRunnable(PurchaseBookActivity activity) {
      this.activity = activity;
   }
}
