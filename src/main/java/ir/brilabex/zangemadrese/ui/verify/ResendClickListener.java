/*
 * Asks for the verification code again by showing a loading dialog that runs a ResendCodeRequest
 * for the code entry fragment; no input is read or checked.
 */
package ir.brilabex.zangemadrese.ui.verify;

import android.view.View;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;

public final class ResendClickListener implements View.OnClickListener {

    public final CodeEntryFragment fragment;

    public ResendClickListener(CodeEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LoadingDialog.show(this.fragment.requireContext(), new ResendCodeRequest(this.fragment));
    }
}
