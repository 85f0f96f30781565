/*
 * Observes the result of creating a faktor while a loading dialog is shown. On error it shows an
 * unknown-error toast and closes that dialog. On success it chains to the view model's
 * confirmFaktor stream and passes the created resource and the same dialog to
 * FaktorDialogObserver. Any other state is only logged.
 */
package app.match.quiz;

import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.core2.Resource;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;

public final class FaktorCreateObserver implements Observer {
    public final MatchInfoFragment fragment;
    public final LoadingDialog loadingDialog;

    @Override
    public final void onChanged(Object o) {
        Resource resource = (Resource) o;
        Log.d(fragment.logTag, "createFaktor: " + resource);
        if (resource.isError()) {
            Toast.makeText(fragment.requireContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
        } else if (resource.isSuccess()) {
            Log.d(fragment.logTag, "loadStatus: confirming faktor");
            // Observed with the view lifecycle owner, so the confirm stream stops delivering once
            // the fragment's view is destroyed.
            fragment.getViewModel().confirmFaktor().observe(fragment.getViewLifecycleOwner(),
                    new FaktorDialogObserver(fragment, resource, loadingDialog));
        }
    }

    public FaktorCreateObserver(MatchInfoFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }
}
