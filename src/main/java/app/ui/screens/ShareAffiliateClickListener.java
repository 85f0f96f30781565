/*
 * Shares the affiliate message from the stored response as plain text through the system share
 * chooser. The app title string is used as the subject.
 */
package app.ui.screens;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ir.brilabex.zangemadrese.data.remote.UserAffiliateResponse;
import app.base.util.AndroidUtils;
import ir.brilabex.zangemadrese.R;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ShareAffiliateClickListener implements View.OnClickListener {
    /**
     * The response whose affmessage becomes the shared text; it is fixed when the listener is
     * built, so a newer response needs a new listener.
     */
    public final UserAffiliateResponse response;
    public final AffiliateFragment fragment;

    public ShareAffiliateClickListener(UserAffiliateResponse userAffiliateResponse, AffiliateFragment affiliateFragment) {
        this.response = userAffiliateResponse;
        this.fragment = affiliateFragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", AndroidUtils.getString(R.string.app_title));
        intent.putExtra("android.intent.extra.TEXT", response.getAffmessage());
        // getContext returns null when the fragment is detached; in that case no chooser is shown.
        Context context = fragment.getContext();
        if (context != null) {
            context.startActivity(Intent.createChooser(intent, "Share via:"));
        }
        // Event parameters and slug are built but not used
        MapsKt.mapOf(new Pair<>("Market", "cafebazar"), new Pair<>("Version", "5.2.700"));
        AndroidUtils.getString(R.string.event_share_app);
    }
}
