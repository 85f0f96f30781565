/*
 * Ends a match session. In practice mode it returns RESULT_OK and closes the activity directly.
 * Otherwise it first shows the match detail's end message, and the dialog's OK button does the
 * same through DialogOkListener.
 */
package app.match.quiz;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import ir.brilabex.zangemadrese.R;

public final class FinishMatchRunnable implements Runnable {
    public final MatchFragment fragment;

    @Override
    public final void run() {
        if (fragment.isPracticeMode()) {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
            }
            Activity activity1 = fragment.getActivity();
            if (activity1 != null) {
                activity1.finish();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
            String endmessage = fragment.getMatchDetail().getEndmessage();
            builder.setMessage(endmessage);
            // Not cancelable, so back or outside taps cannot close the dialog without setting the
            // result.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.ok, new DialogOkListener(fragment)).show();
        }
    }

    public FinishMatchRunnable(MatchFragment fragment) {
        this.fragment = fragment;
    }
}
