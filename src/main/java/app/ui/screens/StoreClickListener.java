package app.ui.screens;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import ir.brilabex.zangemadrese.MainActivity;

/**
 * Opens the store from the locked-story dialog. It acts only when k() is a MainActivity. For any
 * other activity, or none, nothing happens.
 */
public final class StoreClickListener implements DialogInterface.OnClickListener {

    public final HomeFragment fragment;

    public StoreClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        HomeFragment homeFragment = this.fragment;
        FragmentActivity activity = homeFragment.k();
        MainActivity mainActivity = null;
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
        if (mainActivity != null) {
            StoreFragment store = new StoreFragment();
            p.a.b.e.c_2.q(store, new c.i_2<>("focus", "sku"));
            c.a.a.a.x0.m.k1.c_2.R(mainActivity, store, false, 2, null);
        }
    }
}
