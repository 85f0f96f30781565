/*
 * Runnable that fires the click listener of the fragment's purchase view, as if the user had
 * tapped it.
 */
package app.match.quiz;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import ir.brilabex.zangemadrese.R;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseClickRunnable implements Runnable {
    public final MatchInfoFragment fragment;

    public PurchaseClickRunnable(MatchInfoFragment matchInfoFragment) {
        this.fragment = matchInfoFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Fragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // callOnClick calls the view's listener directly and does not change the pressed state.
        View view = fragment.getView();
        ((AppCompatTextView) (view == null ? null : view.findViewById(R.id.purchase))).callOnClick();
    }
}
