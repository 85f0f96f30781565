package app.ui.screens;

import android.view.View;

public final class SettingsDialogClickListener implements View.OnClickListener {
    public final MoreMenuFragment fragment;

    public SettingsDialogClickListener(MoreMenuFragment moreMenuFragment) {
        this.fragment = moreMenuFragment;
    }

    @Override
    public final void onClick(View view) {
        c.a.a.a.x0.m.k1.c_2.R(fragment.getDialogHost(), new SettingsDialog(), false, 2, null);
    }
}
