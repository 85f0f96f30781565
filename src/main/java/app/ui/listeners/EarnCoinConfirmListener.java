/*
 * Handles a dialog button press on the earn-coin screen: only when hasEnoughCoins(15) on the
 * holder's view model returns true does it load a resource through LoadingDialog, handing the
 * result to an EarnCoinLoadedObserver built from the same holder, activity and showDialog
 * callback; otherwise the press does nothing.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity;

public final class EarnCoinConfirmListener implements DialogInterface.OnClickListener {
    public final EarnCoinActivity.CoinAdapter holder;
    public final EarnCoinActivity context;
    public final Runnable showDialog;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (holder.viewModel.hasEnoughCoins(15)) {
            LoadingDialog.loadResource(context, new EarnCoinLoadedObserver(holder, context, showDialog));
        }
    }

    public EarnCoinConfirmListener(EarnCoinActivity.CoinAdapter holder, EarnCoinActivity context, Runnable showDialog) {
        this.holder = holder;
        this.context = context;
        this.showDialog = showDialog;
    }
}
