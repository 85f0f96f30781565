package app.ui.screens;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import app.base.util.AndroidUtils;

import app.viewmodel.ProfileViewModel;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.remote.NightlyStoryResponse;

/**
 * Handles the use-coins choice for a locked nightly story. With enough coins and a non-null getActivity(),
 * it asks to confirm spending the story's coin price and offers earn-coin and cancel. Otherwise it
 * reports there are not enough coins.
 */
public final class NightlyActivateClickListener implements DialogInterface.OnClickListener {

    public final HomeFragment fragment;

    public final NightlyStoryResponse response;

    public final Context context;

    public NightlyActivateClickListener(HomeFragment homeFragment, NightlyStoryResponse nightlyStoryResponse, Context context) {
        this.fragment = homeFragment;
        this.response = nightlyStoryResponse;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        HomeFragment homeFragment = this.fragment;
        NightlyStoryResponse nightlyStoryResponse = this.response;
        Context context = this.context;
        ViewModel viewModel = homeFragment.getViewModelProvider().get(ProfileViewModel.class);
        // When getActivity() returns null, the first branch is skipped and the second also does nothing, so
        // no dialog appears.
        if (((ProfileViewModel) viewModel).hasEnoughCoins(nightlyStoryResponse.getCoins()) && homeFragment.getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(homeFragment.requireActivity());
            builder.setMessage(AndroidUtils.formatString(R.string._amount_of_coins_will_be_consumed, Integer.valueOf(nightlyStoryResponse.getCoins())));
            AlertDialog.Builder negativeButton = builder.setNegativeButton(R.string.cancel, null);
            negativeButton.setNeutralButton(R.string.earn_coin, new EarnCoinClickListener2(homeFragment));
            // Only the positive button goes on to the purchase.
            negativeButton.setPositiveButton(R.string.ok, new CoinPurchaseClickListener(homeFragment, context)).show();
            return;
        }
        FragmentActivity activity = homeFragment.getActivity();
        if (activity != null) {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
            builder2.setMessage(R.string.no_coins);
            builder2.setPositiveButton(R.string.ok, new EarnCoinClickListener(homeFragment)).setNegativeButton(R.string.cancel, NoOpClickListener.INSTANCE).show();
        }
    }
}
