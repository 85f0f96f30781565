package app.ui.screens;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;

/**
 * Positive button of the coin-spend confirmation. Shows a loading dialog on the activity from requireActivity()
 * and hands CoinPurchaseCallback the fragment and the stored context.
 */
public final class CoinPurchaseClickListener implements DialogInterface.OnClickListener {

    public final HomeFragment fragment;

    public final Context context;

    public CoinPurchaseClickListener(HomeFragment homeFragment, Context context) {
        this.fragment = homeFragment;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        HomeFragment homeFragment = this.fragment;
        Context context = this.context;
        FragmentActivity activity = homeFragment.requireActivity();
        LoadingDialog.show(activity, new CoinPurchaseCallback(homeFragment, context));
    }
}
