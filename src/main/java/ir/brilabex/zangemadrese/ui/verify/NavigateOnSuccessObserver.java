package ir.brilabex.zangemadrese.ui.verify;

import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.data.remote.BaseResponse;
import app.util.ResponseMessages;
import app.util.Results;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;

/**
 * After the loader closes, it reports any response through U2 and then navigates if it is OK.
 */
public final class NavigateOnSuccessObserver implements Observer {

    public final LoadingDialog loader;

    public final CodeEntryFragment fragment;

    public NavigateOnSuccessObserver(LoadingDialog loader, CodeEntryFragment fragment) {
        this.loader = loader;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        this.loader.dismiss();

        Throwable failure = Results.exceptionOrNull(value);

        // U2 runs for any non-null response, OK or not.
        BaseResponse response = (BaseResponse) Results.getOrNull(value);
        if (response != null) ResponseMessages.showResponseMessage(response);
        // Navigation needs a response that isResultOK(); a refused one only shows its message.
        if (failure == null && response != null && response.isResultOK())
            this.fragment.navigateOnSuccess();
    }
}
