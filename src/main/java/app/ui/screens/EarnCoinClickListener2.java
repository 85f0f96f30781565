/*
 * Dialog button handler that launches EarnCoinActivity from the fragment's activity, whichever
 * button was pressed.
 */
package app.ui.screens;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity;

public final class EarnCoinClickListener2 implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;

    public EarnCoinClickListener2(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // getActivity returns null once the fragment is detached; in that case the click does
        // nothing rather than throwing.
        Context context = fragment.getActivity();
        if (context != null) {
            context.startActivity(new Intent(context, EarnCoinActivity.class));
        }
    }
}
