/*
 * Finds the query field in the search fragment's view and shows the keyboard for it. It does
 * nothing when the view is not created yet or the field is absent.
 */
package app.ui.screens;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.base.util.AndroidUtils;
import ir.brilabex.zangemadrese.R;

public final class FocusSearchRunnable implements Runnable {

    public final SearchFragment fragment;

    public FocusSearchRunnable(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void run() {
        SearchFragment searchFragment = this.fragment;
        View view = searchFragment.getView();
        // getView() is null before the view exists or after it is destroyed, so the field lookup
        // is skipped.
        AppCompatEditText appCompatEditText = (AppCompatEditText) (view == null ? null : view.findViewById(R.id.query));
        if (appCompatEditText != null) {
            AndroidUtils.showKeyboard(appCompatEditText);
        }
    }
}
