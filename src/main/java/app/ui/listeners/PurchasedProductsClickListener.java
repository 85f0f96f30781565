/*
 * Returns from the purchased-products screen to the main activity. A main-activity intent is
 * built, passed through the shared ProfileIntentInit instance when that instance exists, and then
 * started from the purchased-products activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import ir.brilabex.zangemadrese.MainActivity;
import ir.brilabex.zangemadrese.ui.activities.UserPurchasedProducts;

public final class PurchasedProductsClickListener implements View.OnClickListener {
    public final UserPurchasedProducts activity;

    public PurchasedProductsClickListener(UserPurchasedProducts activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UserPurchasedProducts userPurchasedProducts = this.activity;
        ProfileIntentInit inflater = ProfileIntentInit.INSTANCE;
        Intent intent = new Intent(userPurchasedProducts, MainActivity.class);
        // When no initializer is present, the plain intent is still started.
        if (inflater != null) {
            inflater.invoke(intent);
        }
        userPurchasedProducts.startActivity(intent);
    }
}
