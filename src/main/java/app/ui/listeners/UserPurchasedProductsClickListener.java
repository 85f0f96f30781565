package app.ui.listeners;

import android.view.View;

import ir.brilabex.zangemadrese.ui.activities.UserPurchasedProducts;

public final class UserPurchasedProductsClickListener implements View.OnClickListener {
   public final UserPurchasedProducts activity;

   /**
    * Goes back, as the back key does; the clicked view is not used.
    */
   public @Override void onClick(View view) {
      activity.getOnBackPressedDispatcher().onBackPressed();
   }

   public UserPurchasedProductsClickListener(UserPurchasedProducts activity) {
      this.activity = activity;
   }
}
