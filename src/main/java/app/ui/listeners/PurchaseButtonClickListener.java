/*
 * Forwards a click from another view to the purchase button of the book purchase screen by running
 * that button's own click listener, so both views share one purchase path.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.activities.PurchaseBookActivity;

public final class PurchaseButtonClickListener implements View.OnClickListener {
   public final PurchaseBookActivity activity;

   public @Override
   void onClick(View view) {
      AppCompatActivity activity = this.activity;
      int defaultValue = PurchaseBookActivity.DEFAULT_VALUE;
      AppCompatTextView purchase_button = (activity.findViewById(R.id.purchase_button));
      // callOnClick runs the button's listener directly, with no click sound and no pressed state.
      purchase_button.callOnClick();
   }

   public PurchaseButtonClickListener(PurchaseBookActivity activity) {
      this.activity = activity;
   }
}
