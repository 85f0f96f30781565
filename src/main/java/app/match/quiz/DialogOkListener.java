/*
 * Button listener for the end-message dialog that FinishMatchRunnable shows: it reports RESULT_OK
 * to the host activity and then finishes it.
 */
package app.match.quiz;

import android.app.Activity;
import android.content.DialogInterface;

public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final MatchFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Each step checks for null because a detached fragment has no activity, and the result is
        // set before finish so the caller receives it.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
        }
        Activity activity1 = fragment.getActivity();
        if (activity1 != null) {
            activity1.finish();
        }
    }

    public DialogOkListener(MatchFragment fragment) {
        this.fragment = fragment;
    }
}
