/*
 * Click handler that opens the class chooser on the fragment's host activity, passing an
 * AuthCallback bound to the same fragment.
 */
package app.ui.screens;

import android.view.View;

import app.core2.AppUtilsKt;
import ir.brilabex.zangemadrese.ui.activities.BaseActivity;

public final class AuthClickListener implements View.OnClickListener {
    public final MoreMenuFragment fragment;

    public AuthClickListener(MoreMenuFragment moreMenuFragment) {
        this.fragment = moreMenuFragment;
    }

    @Override
    public final void onClick(View view) {
        // The cast assumes the host activity is a BaseActivity; any other host throws
        // ClassCastException.
        AppUtilsKt.showClassChooser((BaseActivity) fragment.requireActivity(), new AuthCallback(fragment));
    }
}
