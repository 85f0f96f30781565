/*
 * Click handler that shows a new SupportDialog on each click through the fragment's child fragment
 * manager, with no tag.
 */
package app.ui.screens;

import android.view.View;

public final class SupportDialogClickListener implements View.OnClickListener {
    public final MoreMenuFragment fragment;

    public SupportDialogClickListener(MoreMenuFragment moreMenuFragment) {
        this.fragment = moreMenuFragment;
    }

    @Override
    public final void onClick(View view) {
        new SupportDialog().show(fragment.getChildFragmentManager(), null);
    }
}
