/*
 * Click handler that shows a new InfoDialog on each click through the fragment's child fragment
 * manager, with no tag.
 */
package app.ui.screens;

import android.view.View;

public final class InfoDialogClickListener implements View.OnClickListener {
    public final MoreMenuFragment fragment;

    public InfoDialogClickListener(MoreMenuFragment moreMenuFragment) {
        this.fragment = moreMenuFragment;
    }

    @Override
    public final void onClick(View view) {
        new InfoDialog().show(fragment.getChildFragmentManager(), null);
    }
}
