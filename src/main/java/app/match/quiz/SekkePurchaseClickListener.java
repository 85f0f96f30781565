/*
 * Handles a confirm in the coin purchase dialog. It asks the ProfileViewModel whether the stored
 * position is affordable, then either offers the earn-coin route through a new AlertDialog or
 * starts MatchDataLoader for the fragment behind a loading dialog. The position, fragment and
 * context are fixed when the listener is built, and which is ignored, so any button it is set on
 * starts the same check.
 */
package app.match.quiz;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import app.viewmodel.ProfileViewModel;
import ir.brilabex.zangemadrese.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs when the coin purchase dialog is confirmed. It checks the coin balance for the given
 * position before any faktor is created.
 */
public final class SekkePurchaseClickListener implements DialogInterface.OnClickListener {
    public final int position;
    public final Context context;
    public final MatchInfoFragment fragment;
    public final ProfileViewModel profileViewModel;

    public SekkePurchaseClickListener(ProfileViewModel profileViewModel, int position, MatchInfoFragment matchInfoFragment, Context context) {
        this.profileViewModel = profileViewModel;
        this.position = position;
        this.fragment = matchInfoFragment;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        ProfileViewModel profileViewModel = this.profileViewModel;
        int position = this.position;
        MatchInfoFragment matchInfoFragment = this.fragment;
        Context context = this.context;
        // These checks throw if any captured value is null, before the balance is looked at.
        Intrinsics.checkNotNullParameter(profileViewModel, "$profileViewModel");
        Intrinsics.checkNotNullParameter(matchInfoFragment, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        // Without enough coins, an earn-coin dialog is offered instead. Its negative button only
        // closes it, and the return stops the purchase here.
        if (!profileViewModel.hasEnoughCoins(position)) {
            // requireActivity throws if the fragment is no longer attached to an activity when the
            // user taps.
            AlertDialog.Builder builder = new AlertDialog.Builder(matchInfoFragment.requireActivity());
            builder.setMessage(R.string.no_coins);
            builder.setPositiveButton(R.string.ok, new EarnCoinFragmentDialogListener(matchInfoFragment)).setNegativeButton(R.string.cancel, NoOpDialogListener.INSTANCE).show();
            return;
        }
        Log.d(matchInfoFragment.logTag, "loadStatus: creating faktor");
        // The load runs behind a loading dialog built from the captured context. That context must
        // still be valid when the user taps.
        LoadingDialog.runWithLoading(context, new MatchDataLoader(matchInfoFragment));
    }
}
