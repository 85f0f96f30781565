/*
 * Brings up the soft keyboard on the code_input field of the code entry fragment, and does nothing
 * when the fragment's view is not created yet or lacks that field.
 */
package ir.brilabex.zangemadrese.ui.verify;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import ir.brilabex.zangemadrese.R;

import app.base.util.AndroidUtils;

public final class ShowCodeKeyboardRunnable implements Runnable {

    public final CodeEntryFragment fragment;

    public ShowCodeKeyboardRunnable(CodeEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View root = this.fragment.getView();
        TextInputEditText ti = root == null ? null : root.findViewById(R.id.code_input);

        if (ti != null) {
            AndroidUtils.showKeyboard(ti);
        }
    }
}
