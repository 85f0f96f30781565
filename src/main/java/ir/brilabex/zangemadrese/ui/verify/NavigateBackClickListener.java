// A repeat of ir.brilabex.zangemadrese.ui.verify.BackClickListener, which the app uses.
package ir.brilabex.zangemadrese.ui.verify;

import android.view.View;

import androidx.activity.ComponentActivity;

/**
 * Tap handler that hands a click on to the host activity's back handling.
 */
public final class NavigateBackClickListener implements View.OnClickListener {
    public final PhoneVerificationFragment fragment;

    public NavigateBackClickListener(PhoneVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // getActivity returns null once the fragment is detached, so the click is then dropped.
        ComponentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
