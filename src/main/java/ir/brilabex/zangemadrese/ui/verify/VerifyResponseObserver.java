/*
 * Handles the response to the phone submission request. After the loading dialog closes, an OK
 * response puts a new CodeEntryFragment in place of the current content of the status view
 * container. That fragment gets the submitted code and phone as arguments, and the change is added
 * to the back stack. Any other outcome shows either a dialog or the response message.
 */
package ir.brilabex.zangemadrese.ui.verify;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.remote.BaseResponse;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import app.base.util.AndroidUtils;
import app.util.ResponseMessages;
import app.util.Results;

import kotlin.Pair;

public final class VerifyResponseObserver implements Observer {

    public final LoadingDialog loader;
    public final PhoneVerificationFragment fragment;
    /**
     * Values captured at submit time and forwarded as the "code" and "phone" arguments of the next
     * screen.
     */
    public final String code;
    public final String phone;

    public VerifyResponseObserver(LoadingDialog loader, PhoneVerificationFragment fragment, String code, String phone) {
        this.loader = loader;
        this.fragment = fragment;
        this.code = code;
        this.phone = phone;
    }

    @Override
    public void onChanged(Object value) {
        this.loader.dismiss();
        // A failed request counts as no response and falls to the error branch.
        BaseResponse response = (BaseResponse) Results.getOrNull(value);
        if (response != null && response.isResultOK()) {
            FragmentManager parentFragmentManager = this.fragment.getParentFragmentManager();
            FragmentTransaction beginTransaction = parentFragmentManager.beginTransaction();

            // This local shadows the fragment field; the field is still reached through
            // this.fragment.
            CodeEntryFragment fragment = new CodeEntryFragment();
            AndroidUtils.putArgs(fragment, new Pair("code", this.code), new Pair("phone", this.phone));
            beginTransaction.replace(R.id.status_view_container, fragment);
            // Recording the replace on the back stack lets a later back-stack pop undo it.
            beginTransaction.addToBackStack(null);
            beginTransaction.commit();
        } else {
            BaseResponse.Result r = response == null ? null : response.getSingleResult();
            // Only a single result with status 205 gets the multiple-session dialog. Every other
            // failure, including a null response, goes to showResponseMessage.
            boolean isError = r != null && r.getStatusCode() == 205;
            if (isError) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this.fragment.requireContext())
                        .setMessage(R.string.login_error_multiple_session)
                        .setPositiveButton(R.string.ok, null);
                dialog.show();
            } else {
                // The unknown-error text is passed along with the response, which can be null here
                // when the request failed.
                ResponseMessages.showResponseMessage(response, AndroidUtils.getString(R.string.error_unknown));
            }
        }
    }
}
