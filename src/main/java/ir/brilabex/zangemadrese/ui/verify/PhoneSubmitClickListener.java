/*
 * Submits the phone number step. It reads the code_input and phone_input fields of the fragment's
 * view and trims both. When the code is non-empty and the phone has at least ten characters, it
 * shows a loading dialog running a SendPhoneCodeRequest with both values.
 */
package ir.brilabex.zangemadrese.ui.verify;

import android.text.Editable;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import ir.brilabex.zangemadrese.R;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;

import kotlin.text.StringsKt;

public final class PhoneSubmitClickListener implements View.OnClickListener {

    public final PhoneVerificationFragment fragment;

    public PhoneSubmitClickListener(PhoneVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        View codeRoot = this.fragment.getView();
        TextInputEditText codeInputEditText = codeRoot == null ? null : codeRoot.findViewById(R.id.code_input);

        String code = "";
        if (codeInputEditText != null && codeInputEditText.getText() != null)
            code = StringsKt.trim(codeInputEditText.getText().toString()).toString();

        View phoneRoot = this.fragment.getView();
        TextInputEditText phoneInputEditText = phoneRoot == null ? null : phoneRoot.findViewById(R.id.phone_input);

        String phone = "";
        Editable phoneText = phoneInputEditText.getText();
        if (phoneText != null)
            phone = StringsKt.trim(phoneText.toString()).toString();

        // Both checks run on trimmed text, so a ten-character phone padded with spaces passes
        // while a nine-character one does not, and an empty code stops the request.
        if (code.length() != 0 && phone.length() >= 10) {
            LoadingDialog.show(this.fragment.requireContext(), new SendPhoneCodeRequest(this.fragment, code, phone));
        }
    }
}
