package app.ui.screens;

import android.widget.Toast;

import ir.brilabex.zangemadrese.data.remote.UserAffiliateResponse;

public final class AffiliateResponseObserver implements g.r.v {
    public final AffiliateFragment fragment;

    public AffiliateResponseObserver(AffiliateFragment affiliateFragment) {
        this.fragment = affiliateFragment;
    }

    @Override
    public final void a(Object obj) {
        c.j_2 result = (c.j_2) obj;
        // A null result is ignored.
        if (result != null) {
            Object value = result.b;
            // A failed result yields no response
            UserAffiliateResponse response = (UserAffiliateResponse) (value instanceof c.j_2.a ? null : value);
            if (response != null) {
                // Only a successful status stores the response on the fragment and refreshes the
                // UI; otherwise its message is shown as a short toast and the previous response is
                // kept.
                if (response.getStatus()) {
                    fragment.affiliateResponse = response;
                    fragment.updateUI();
                } else {
                    Toast.makeText(fragment.requireContext(), response.getStatusMessage(), 0).show();
                }
            }
        }
    }
}
