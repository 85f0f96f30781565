/*
 * Closes its loader whenever a value arrives, whatever the value holds. It unpacks the value as a
 * result through Results, shows the message of any response, and readies the code screen only when
 * the call succeeded with an OK response.
 */
package ir.brilabex.zangemadrese.ui.verify;

import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.data.remote.BaseResponse;
import app.util.ResponseMessages;
import app.util.Results;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;

/**
 * After the loader closes, it shows any response's message and then, if it is OK, readies the code screen.
 */
public final class CodeResentObserver implements Observer {

    public final LoadingDialog loader;

    public final CodeEntryFragment fragment;

    public CodeResentObserver(LoadingDialog loader, CodeEntryFragment fragment) {
        this.loader = loader;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        // The loader is dismissed before anything else, so a failure or a refusal still closes the
        // spinner.
        this.loader.dismiss();

        // The failure is used only to decide whether onCodeResent runs below.
        Throwable failure = Results.exceptionOrNull(value);

        // The message shows for any non-null response, OK or not.
        BaseResponse response = (BaseResponse) Results.getOrNull(value);
        if (response != null) ResponseMessages.showResponseMessage(response);
        // The code screen is readied only for a response that isResultOK(); a refused one only shows its message.
        if (failure == null && response != null && response.isResultOK())
            this.fragment.onCodeResent();
    }
}
