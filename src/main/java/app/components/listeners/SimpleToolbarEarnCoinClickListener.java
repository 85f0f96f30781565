/*
 * Opens the earn-coin screen when a simple toolbar control is clicked, launching it from the
 * toolbar's context with no extras.
 */
package app.components.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity;
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar;

public final class SimpleToolbarEarnCoinClickListener implements View.OnClickListener {
    public final SimpleToolbar toolbar;

    public SimpleToolbarEarnCoinClickListener(SimpleToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View view) {
        SimpleToolbar toolbar = this.toolbar;
        // The toolbar's context is used rather than the clicked view's.
        Context context = toolbar.getContext();
        context.startActivity(new Intent(context, EarnCoinActivity.class));
    }
}
