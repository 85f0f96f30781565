/*
 * Links profile updates to AffiliateFragment: each emission calls updateUI, and the raw Observer
 * type delivers the value as an Object that is cast to Profile.
 */
package app.ui.screens;

import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.data.model.Profile;

public final class AffiliateProfileObserver implements Observer {
    public final AffiliateFragment fragment;

    public AffiliateProfileObserver(AffiliateFragment affiliateFragment) {
        this.fragment = affiliateFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Profile profile = (Profile) obj;
        // Any profile emission, including null, just triggers a full updateUI on the fragment.
        fragment.updateUI();
    }
}
