/*
 * Opens the book image full screen when tapped. PurchaseBookImageIntentSetter fills in the intent
 * for FullScreenImageViewActivity from the activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.github.tntkhang.fullscreenimageview.library.FullScreenImageViewActivity;

import ir.brilabex.zangemadrese.ui.activities.PurchaseBookActivity;

public final class PurchaseBookImageClickListener implements View.OnClickListener {
    public final PurchaseBookActivity activity;

    public PurchaseBookImageClickListener(final PurchaseBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View it) {
        final PurchaseBookActivity activity = this.activity;
        final PurchaseBookImageIntentSetter extraSetter = new PurchaseBookImageIntentSetter(activity);
        final Intent intent = new Intent(activity, FullScreenImageViewActivity.class);
        extraSetter.invoke(intent);
        activity.startActivity(intent);
        // Zero for both enter and exit animations makes the image screen appear at once, with no
        // slide or fade.
        activity.overridePendingTransition(0, 0);
    }
}
