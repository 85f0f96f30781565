package app.ui.screens;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.viewmodel.ProfileViewModel;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.remote.NightlyStoryResponse;

/**
 * Handles the use-coins choice for a locked nightly story. With enough coins and a non-null k(),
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
        g.r.z viewModel = homeFragment.R0().b().a(ProfileViewModel.class);
        // When k() returns null, the first branch is skipped and the second also does nothing, so
        // no dialog appears.
        if (((ProfileViewModel) viewModel).hasEnoughCoins(nightlyStoryResponse.getCoins()) && homeFragment.k() != null) {
            g.b.a.f_2.a builder = new g.b.a.f_2.a(homeFragment.z0());
            builder.a.g = p.a.b.e.c_2.p(R.string._amount_of_coins_will_be_consumed, Integer.valueOf(nightlyStoryResponse.getCoins()));
            g.b.a.f_2.a negativeButton = builder.setNegativeButton(R.string.cancel, null);
            negativeButton.b(R.string.earn_coin, new EarnCoinNeutralClickListener(homeFragment));
            // Only the positive button goes on to the purchase.
            negativeButton.setPositiveButton(R.string.ok, new CoinPurchaseClickListener(homeFragment, context)).d();
            return;
        }
        FragmentActivity activity = homeFragment.k();
        if (activity != null) {
            g.b.a.f_2.a builder2 = new g.b.a.f_2.a(activity);
            builder2.a(R.string.no_coins);
            builder2.setPositiveButton(R.string.ok, new EarnCoinClickListener(homeFragment)).setNegativeButton(R.string.cancel, NoOpClickListener.INSTANCE).d();
        }
    }
}
