package app.match.quiz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity;

/**
 * Dialog button handler for MatchInfoFragment. It opens EarnCoinActivity from the Context returned
 * by requireActivity(). The dialog and the button index are ignored.
 */
public final class EarnCoinFragmentDialogListener implements DialogInterface.OnClickListener {
    public final MatchInfoFragment fragment;

    public EarnCoinFragmentDialogListener(MatchInfoFragment matchInfoFragment) {
        this.fragment = matchInfoFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MatchInfoFragment matchInfoFragment = this.fragment;
        Context context = matchInfoFragment.requireActivity();
        Class cls = EarnCoinActivity.class;
        context.startActivity(new Intent(context, cls));
    }
}
