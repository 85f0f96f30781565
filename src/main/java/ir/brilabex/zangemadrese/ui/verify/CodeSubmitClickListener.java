/*
 * Submits the entered verification code. It reads and trims the code_input text from the
 * fragment's view, and when exactly five characters remain it shows a loading dialog that runs a
 * VerifyCodeRequest for that code.
 */
package ir.brilabex.zangemadrese.ui.verify;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import ir.brilabex.zangemadrese.R;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;

import kotlin.text.StringsKt;

public final class CodeSubmitClickListener implements View.OnClickListener {

    public final CodeEntryFragment fragment;

    public CodeSubmitClickListener(CodeEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        View root = this.fragment.getView();
        TextInputEditText ti = root == null ? null : root.findViewById(R.id.code_input);

        String code = "";
        if (ti != null && ti.getText() != null) {
            code = StringsKt.trim(ti.getText()).toString();
        }

        // Any other length is ignored silently; for example " 12345 " trims to five characters and
        // is sent, while "1234" is not.
        if (code.length() == 5) {
            LoadingDialog.show(this.fragment.requireContext(),
                    new VerifyCodeRequest(
                            this.fragment, code));
        }
    }
}
