/*
 * Click listener for the more menu's chat entry. It keeps the fragment rather than its activity
 * and looks the activity up on each click, then hands openUrl an address built from a string
 * resource.
 */
package app.ui.screens;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.base.util.AndroidUtils;
import app.core2.AppUtilsKt;
import ir.brilabex.zangemadrese.R;

public final class MoreMenuWhatsAppClickListener implements View.OnClickListener {
    public final MoreMenuFragment fragment;

    public MoreMenuWhatsAppClickListener(MoreMenuFragment moreMenuFragment) {
        this.fragment = moreMenuFragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // The string resource is appended to the wa.me base URL, which opens only while the
            // fragment has an activity.
            AppUtilsKt.openUrl(activity, "https://wa.me/" + AndroidUtils.getString(R.string.whatsapp_number));
        }
    }
}
