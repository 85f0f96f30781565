package app.ui.screens;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity;

/**
 * Opens EarnCoinActivity from a dialog button. getActivity() is read at tap time, so when it is null nothing
 * happens.
 */
public final class EarnCoinClickListener implements DialogInterface.OnClickListener {

    public final HomeFragment fragment;

    public EarnCoinClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        HomeFragment homeFragment = this.fragment;
        Context activity = homeFragment.getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, EarnCoinActivity.class));
        }
    }
}
