/*
 * Reacts to an affiliate lookup result by unwrapping it with Results.getOrNull. When the response
 * status is true, it stores the response in the fragment and refreshes its UI. When the status is
 * false, it shows the server's status message in a toast instead.
 */
package app.ui.screens;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.util.Results;
import ir.brilabex.zangemadrese.data.remote.UserAffiliateResponse;

public final class AffiliateResponseObserver implements Observer {
    public final AffiliateFragment fragment;

    public AffiliateResponseObserver(AffiliateFragment affiliateFragment) {
        this.fragment = affiliateFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Object result = obj;
        if (result != null) {
            Object value = Results.getOrNull(result);
            // A failed result yields no response
            UserAffiliateResponse response = (UserAffiliateResponse) value;
            if (response != null) {
                if (response.getStatus()) {
                    fragment.setUserAffiliate(response);
                    fragment.updateUI();
                } else {
                    // Duration 0 is Toast.LENGTH_SHORT; requireContext throws if the fragment is
                    // no longer attached when the result arrives.
                    Toast.makeText(fragment.requireContext(), response.getStatusMessage(), 0).show();
                }
            }
        }
    }
}
