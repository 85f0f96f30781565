/*
 * Shows the observed profile's coin count in a simple toolbar as plain digits, so 120 coins shows
 * "120". A null profile leaves the current text as it was.
 */
package app.components.listeners;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.model.Profile;
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar;

public final class SimpleToolbarCoinsObserver implements Observer<Profile> {
    public final SimpleToolbar toolbar;

    public SimpleToolbarCoinsObserver(SimpleToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onChanged(Profile profile) {
        SimpleToolbar toolbar = this.toolbar;
        if (profile != null) {
            ((AppCompatTextView) toolbar.findViewById(R.id.coins_value)).setText(String.valueOf(profile.getCoins()));
        }
    }
}
