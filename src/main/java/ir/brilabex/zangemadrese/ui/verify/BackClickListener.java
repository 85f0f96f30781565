/*
 * Click handler for the phone verification screen that passes a tap on to the host activity's back
 * handling, and ignores it while the fragment is detached.
 */
package ir.brilabex.zangemadrese.ui.verify;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class BackClickListener implements View.OnClickListener {

    public final PhoneVerificationFragment fragment;

    public BackClickListener(PhoneVerificationFragment fragment) {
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
