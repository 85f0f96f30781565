/*
 * Shows the match's start message before an exam begins. The Later button closes the dialog with
 * no action. The Start exam button passes the fragment and the status captured at construction to
 * MatchStatusDialogListener.
 */
package app.match.quiz;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import ir.brilabex.zangemadrese.R;

import ir.brilabex.zangemadrese.data.model.match.MatchDetail;
import ir.brilabex.zangemadrese.data.model.match.MatchStatus;

public final class StartMessageClickListener implements View.OnClickListener {
    public final MatchInfoFragment fragment;
    public final MatchStatus status;

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
        // The fragment's info is read at click time, so the message comes from whatever detail the
        // fragment holds at that moment.
        MatchDetail info = fragment.info;
        String startmessage = info.getStartmessage();
        builder.setMessage(startmessage);
        builder.setNegativeButton(R.string.later, null)
                .setPositiveButton(R.string.start_exam, new MatchStatusDialogListener(fragment, status))
                .show();
    }

    public StartMessageClickListener(MatchInfoFragment fragment, MatchStatus status) {
        this.fragment = fragment;
        this.status = status;
    }
}
