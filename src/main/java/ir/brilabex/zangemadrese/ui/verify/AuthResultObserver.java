/*
 * Reacts to the result of the code verification request. It closes the loading dialog first. On an
 * OK response it marks the host activity's result as OK, finishes the activity and shows a login
 * success toast; otherwise it shows the response's own message.
 */
package ir.brilabex.zangemadrese.ui.verify;

import android.app.Activity;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.remote.BaseResponse;
import app.util.ResponseMessages;
import app.util.Results;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;

public final class AuthResultObserver implements Observer {

    public final LoadingDialog loader;
    public final CodeEntryFragment fragment;

    public AuthResultObserver(LoadingDialog loader, CodeEntryFragment fragment) {
        this.loader = loader;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        // Dismissed first so the dialog goes away on success and failure alike.
        this.loader.dismiss();

        BaseResponse response = (BaseResponse) Results.getOrNull(value);
        if (response != null && response.isResultOK()) {
            Activity act = this.fragment.getActivity();
            if (act != null) act.setResult(Activity.RESULT_OK);
            act = this.fragment.getActivity();
            if (act != null) act.finish();

            // requireContext throws if the fragment is no longer attached at this point.
            Toast.makeText(this.fragment.requireContext(), R.string.login_successful, Toast.LENGTH_LONG).show();

        } else {
            // A null response (or a failed request) shows nothing at all.
            if (response != null) ResponseMessages.showResponseMessage(response);
        }
    }
}
