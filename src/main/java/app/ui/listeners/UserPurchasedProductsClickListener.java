package app.ui.listeners;

import android.view.View;

import androidx.activity.ComponentActivity;

import ir.brilabex.zangemadrese.ui.activities.UserPurchasedProducts;

public final class UserPurchasedProductsClickListener implements View.OnClickListener {
   public final UserPurchasedProducts activity;

   /**
    * Delegates to the activity's g_4 member; the clicked view is not used.
    */
   public @Override void onClick(View view) {
      ComponentActivity activity = this.activity;
      int resultNone = UserPurchasedProducts.RESULT_NONE;
      activity.getOnBackPressedDispatcher().onBackPressed();
   }

   public UserPurchasedProductsClickListener(UserPurchasedProducts activity) {
      this.activity = activity;
   }
}
