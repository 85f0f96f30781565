/*
 * Opens FragmentDisplayActivity from the match info screen, with extras filled in by
 * MatchExtrasInjector. Nothing happens until the fragment's status is loaded, or while the
 * fragment has no context.
 */
package app.match.quiz;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity;

public final class OpenFragmentClickListener implements View.OnClickListener {
    public final MatchInfoFragment fragment;

    @Override
    public final void onClick(View view) {
        if (fragment.status != null) {
            Context context = fragment.getContext();
            if (context != null) {
                MatchExtrasInjector intentSetup = new MatchExtrasInjector(fragment);
                Intent intent = new Intent(context, FragmentDisplayActivity.class);
                // The extras must be added before startActivity, because the new activity reads
                // the intent when it launches.
                intentSetup.invoke(intent);
                context.startActivity(intent);
            }
        }
    }

    public OpenFragmentClickListener(MatchInfoFragment fragment) {
        this.fragment = fragment;
    }
}
