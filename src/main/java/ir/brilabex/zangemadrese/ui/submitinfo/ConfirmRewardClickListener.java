/*
 * On click, asks the user in an AlertDialog built on the given activity whether to close the info
 * dialog and give up the reward.
 */
package ir.brilabex.zangemadrese.ui.submitinfo;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.base.util.AndroidUtils;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.activities.BaseActivity;

public final class ConfirmRewardClickListener implements View.OnClickListener {
    public final BaseActivity context;
    public final InfoDialog owner;

    public ConfirmRewardClickListener(BaseActivity context, InfoDialog owner) {
        this.context = context;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        // The message is resolved with 40 as its format argument, the same value the coin-reward
        // dialog text uses.
        String message = AndroidUtils.resolveString(R.string._lose_reward_if_closed, 40);
        builder.setMessage(message);
        // Yes closes the info dialog (the reward is given up); no leaves it open.
        AlertDialog.Builder alert = builder
                .setPositiveButton(R.string.yes, new DismissClickListener(this.owner))
                .setNegativeButton(R.string.no, NoOpClickListener.INSTANCE);
        // Showing does not block, and the user's choice arrives later through the two button
        // listeners.
        alert.show();
    }
}
