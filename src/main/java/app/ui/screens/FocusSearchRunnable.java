package app.ui.screens;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import ir.brilabex.zangemadrese.R;

public final class FocusSearchRunnable implements Runnable {

    public final SearchFragment fragment;

    public FocusSearchRunnable(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void run() {
        SearchFragment searchFragment = this.fragment;
        int zeroFlag = SearchFragment.ZERO_FLAG;
        View view = searchFragment.I;
        AppCompatEditText appCompatEditText = (AppCompatEditText) (view == null ? null : view.findViewById(R.id.query));
        if (appCompatEditText != null) {
            p.a.b.e.c_2.r(appCompatEditText);
        }
    }
}
