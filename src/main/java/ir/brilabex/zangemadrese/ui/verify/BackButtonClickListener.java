/*
 * Click handler for the code entry screen that forwards a tap to the host activity's back
 * handling, doing nothing when the fragment has no activity.
 */
package ir.brilabex.zangemadrese.ui.verify;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class BackButtonClickListener implements View.OnClickListener {

    public final CodeEntryFragment fragment;

    public BackButtonClickListener(CodeEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ComponentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
