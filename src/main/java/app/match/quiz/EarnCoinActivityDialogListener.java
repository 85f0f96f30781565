package app.match.quiz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.match.quiz.MatchDetailFragment.MyScoreFragment;
import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity;

/**
 * Dialog button handler for MyScoreFragment. It opens EarnCoinActivity from the Context returned
 * by requireActivity(). The dialog and the button index are ignored, so every button does the same thing.
 */
public final class EarnCoinActivityDialogListener implements DialogInterface.OnClickListener {
    public final MyScoreFragment fragment;

    public EarnCoinActivityDialogListener(MyScoreFragment myScoreFragment) {
        this.fragment = myScoreFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MyScoreFragment myScoreFragment = this.fragment;
        Context context = myScoreFragment.requireActivity();
        Class cls = EarnCoinActivity.class;
        context.startActivity(new Intent(context, cls));
    }
}
