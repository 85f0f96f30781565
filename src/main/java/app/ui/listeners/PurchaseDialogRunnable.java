/*
 * When run, shows a purchase success dialog on the book purchase screen that cannot be cancelled.
 * Its confirm button is handled by BookPurchaseResultClickListener, which is given both the dialog
 * and the activity.
 */
package app.ui.listeners;

import androidx.appcompat.widget.AppCompatTextView;

import ir.brilabex.zangemadrese.R;
import lib.core.base.ui.dialog.LayoutDialog;
import ir.brilabex.zangemadrese.ui.activities.PurchaseBookActivity;

public final class PurchaseDialogRunnable implements Runnable {
   public final PurchaseBookActivity activity;

   public @Override void run() {
      PurchaseBookActivity activity = this.activity;
      int defaultValue = PurchaseBookActivity.DEFAULT_VALUE;
      LayoutDialog dialog = new LayoutDialog(activity, R.layout.dialog_purchase_success);
      // With cancelling turned off, closing the dialog is left to the confirm button's listener.
      dialog.setCancelable(false);


      AppCompatTextView confirmButton = (AppCompatTextView) dialog.findViewById(R.id.confirm_button);
      confirmButton.setOnClickListener(new BookPurchaseResultClickListener(dialog, activity));
      dialog.show();
   }

   public PurchaseDialogRunnable(PurchaseBookActivity activity) {
      this.activity = activity;
   }
}
