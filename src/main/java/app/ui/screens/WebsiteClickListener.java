package app.ui.screens;

import android.content.Context;
import android.view.View;

import app.core2.AppUtilsKt;

/**
 * Passes the website address and the getContext() context to openUrl. Nothing happens when getContext() returns null.
 */
public final class WebsiteClickListener implements View.OnClickListener {

    public final MoreMenuFragment fragment;

    public WebsiteClickListener(MoreMenuFragment moreMenuFragment) {
        this.fragment = moreMenuFragment;
    }

    @Override
    public final void onClick(View view) {
        MoreMenuFragment moreMenuFragment = this.fragment;
        Context context = moreMenuFragment.getContext();
        if (context != null) {
            AppUtilsKt.openUrl(context, "http://website.example/");
        }
    }
}
