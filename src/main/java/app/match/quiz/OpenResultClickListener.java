/*
 * Opens FragmentDisplayActivity from the score screen, with extras written by MatchDetailExtras. A
 * click is ignored while the fragment is detached and so has no context.
 */
package app.match.quiz;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity;

public final class OpenResultClickListener implements View.OnClickListener {
    public final MatchDetailFragment.MyScoreFragment fragment;

    @Override
    public final void onClick(View view) {
        Context context = fragment.getContext();
        if (context != null) {
            MatchDetailExtras intentSetup = new MatchDetailExtras(fragment);
            Intent intent = new Intent(context, FragmentDisplayActivity.class);
            // The intent is filled in before it is started, because the new activity reads its
            // extras on launch.
            intentSetup.invoke(intent);
            context.startActivity(intent);
        }
    }

    public OpenResultClickListener(MatchDetailFragment.MyScoreFragment fragment) {
        this.fragment = fragment;
    }
}
