package app.ui.screens;

import android.content.Context;
import android.view.View;

/**
 * Passes the website address and the n() context to c_2.I. Nothing happens when n() returns null.
 */
public final class WebsiteClickListener implements View.OnClickListener {

    public final MoreMenuFragment fragment;

    public WebsiteClickListener(MoreMenuFragment moreMenuFragment) {
        this.fragment = moreMenuFragment;
    }

    @Override
    public final void onClick(View view) {
        MoreMenuFragment moreMenuFragment = this.fragment;
        int defaultIndex = MoreMenuFragment.DEFAULT_INDEX;
        Context context = moreMenuFragment.n();
        if (context != null) {
            c.a.a.a.x0.m.k1.c_2.I(context, "http://website.example/");
        }
    }
}
