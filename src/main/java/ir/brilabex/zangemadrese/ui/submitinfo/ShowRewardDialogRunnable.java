/*
 * Shows the coin-reward layout dialog over the InfoDialog, plays a coin sound from a remote file,
 * fills in the reward text and wires the confirm button to close both dialogs.
 */
package ir.brilabex.zangemadrese.ui.submitinfo;

import androidx.appcompat.widget.AppCompatTextView;

import lib.core.base.ui.dialog.LayoutDialog;
import app.base.util.AndroidUtils;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.activities.BaseActivity;
import app.core2.AppUtilsKt;

public final class ShowRewardDialogRunnable implements Runnable {
    public final BaseActivity context;
    public final InfoDialog owner;

    public ShowRewardDialogRunnable(BaseActivity context, InfoDialog owner) {
        this.context = context;
        this.owner = owner;
    }

    @Override
    public final void run() {
        LayoutDialog dialog = new LayoutDialog(this.context, R.layout.dialog_coin_reward);
        // The sound starts before the dialog is shown, and fetching the remote file is left to
        // playSound.
        AppUtilsKt.playSound(this.context, "http://cp.example/Portals/0/koodak/seda/coinvoice.mp3");
        ((AppCompatTextView) dialog.findViewById(R.id.desc)).setText(AndroidUtils.resolveString(R.string._reward_coins, 40));
        ((AppCompatTextView) dialog.findViewById(R.id.confirm_button)).setOnClickListener(new DismissBothClickListener(dialog, this.owner));
        // The reward text uses 40 as its format argument, the same amount the lose-reward prompt
        // quotes.
        dialog.show();
    }
}
