package app.ui.screens;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.base.util.AndroidUtils;
import ir.brilabex.zangemadrese.MainActivity;
import kotlin.Pair;

/**
 * Opens the store from the locked-story dialog. It acts only when getActivity() is a MainActivity. For any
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
        FragmentActivity activity = homeFragment.getActivity();
        MainActivity mainActivity = null;
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
        if (mainActivity != null) {
            StoreFragment store = new StoreFragment();
            AndroidUtils.withArguments(store, new Pair<>("focus", "sku"));
            mainActivity.pushFragment(store, true);
        }
    }
}
