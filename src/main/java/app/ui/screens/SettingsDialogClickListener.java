/*
 * Click handler that shows a new SettingsDialog on each click through the fragment's child
 * fragment manager, with no tag.
 */
package app.ui.screens;

import android.view.View;

public final class SettingsDialogClickListener implements View.OnClickListener {
    public final MoreMenuFragment fragment;

    public SettingsDialogClickListener(MoreMenuFragment moreMenuFragment) {
        this.fragment = moreMenuFragment;
    }

    @Override
    public final void onClick(View view) {
        new SettingsDialog().show(fragment.getChildFragmentManager(), null);
    }
}
