/*
 * On click, opens the image full screen: an intent for the library's FullScreenImageViewActivity
 * is filled by an ImageListIntentSetter built from imageUrl, then started from the purchase
 * activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.github.tntkhang.fullscreenimageview.library.FullScreenImageViewActivity;

import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity;

public final class PurchaseImageClickListener implements View.OnClickListener {
    public final PurchaseActivity activity;
    public final String imageUrl;

    @Override
    public final void onClick(View v) {
        ImageListIntentSetter extras = new ImageListIntentSetter(imageUrl);
        Intent intent = new Intent(activity, FullScreenImageViewActivity.class);
        extras.invoke(intent);
        activity.startActivity(intent);
        // Passing 0 for both animations turns off the enter and exit transitions for this launch.
        activity.overridePendingTransition(0, 0);
    }

    public PurchaseImageClickListener(PurchaseActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }
}
