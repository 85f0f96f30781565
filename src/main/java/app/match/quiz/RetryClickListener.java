// A repeat of app.match.quiz.ActionClickListener (match_info's retry), which the app uses.
package app.match.quiz;

import android.view.View;

/**
 * Asks the fragment to reload; nothing else is reset here.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final MatchInfoFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.reload();
    }

    public RetryClickListener(MatchInfoFragment fragment) {
        this.fragment = fragment;
    }
}
