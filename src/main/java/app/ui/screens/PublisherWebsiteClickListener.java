/*
 * Opens the publisher's web page when the "more" menu item is tapped. It uses the fragment's
 * context as it is at the moment of the click.
 */
package app.ui.screens;

import android.content.Context;
import android.view.View;

import app.core2.AppUtilsKt;

public final class PublisherWebsiteClickListener implements View.OnClickListener {
    public final MoreMenuFragment fragment;

    /**
     * Keeps the fragment rather than a context, so each click reads a fresh context.
     */
    public PublisherWebsiteClickListener(MoreMenuFragment moreMenuFragment) {
        this.fragment = moreMenuFragment;
    }

    @Override
    public final void onClick(View view) {
        // getContext is null after the fragment detaches, so the click then does nothing instead
        // of opening the site.
        Context context = fragment.getContext();
        if (context != null) {
            AppUtilsKt.openUrl(context, "http://publisher.example/fa/");
        }
    }
}
