package app.ui.screens;

import ir.brilabex.zangemadrese.data.model.Profile;

public final class ProfileObserver2 implements g.r.v {
    public final AffiliateFragment fragment;

    public ProfileObserver2(AffiliateFragment affiliateFragment) {
        this.fragment = affiliateFragment;
    }

    @Override
    public final void a(Object obj) {
        Profile profile = (Profile) obj;
        // Any profile emission, including null, just triggers a full updateUI on the fragment.
        fragment.updateUI();
    }
}
