/*
 * A Runnable that performs a click on the score screen's purchase view, so whatever listener that
 * view has runs again. PurchaseClickListener posts it after setting up payment.
 */
package app.match.quiz;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import ir.brilabex.zangemadrese.R;

public final class PurchaseButtonRunnable implements Runnable {
    public final MatchDetailFragment.MyScoreFragment fragment;

    @Override
    public final void run() {
        View view = fragment.getView();
        ((AppCompatTextView) (view == null ? null : view.findViewById(R.id.purchase))).callOnClick();
    }

    public PurchaseButtonRunnable(MatchDetailFragment.MyScoreFragment fragment) {
        this.fragment = fragment;
    }
}
