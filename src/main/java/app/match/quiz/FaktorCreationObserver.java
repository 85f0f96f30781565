/*
 * Reacts to the Resource from creating a faktor. An error shows a generic toast and dismisses the
 * loading dialog. A success subscribes FaktorConfirmObserver to observeFaktor() and hands it the
 * same Resource and dialog, which stays open. Any other state, such as loading, is only logged.
 */
package app.match.quiz;

import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import app.match.quiz.MatchDetailFragment.MyScoreFragment;
import app.viewmodel.MatchDetailsViewModel;
import app.core2.Resource;
import ir.brilabex.zangemadrese.R;

public final class FaktorCreationObserver implements Observer {
    public final MyScoreFragment fragment;
    public final LoadingDialog loadingDialog;

    public FaktorCreationObserver(MyScoreFragment myScoreFragment, LoadingDialog loadingDialog) {
        this.fragment = myScoreFragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        MyScoreFragment myScoreFragment = this.fragment;
        LoadingDialog loadingDialog = this.loadingDialog;
        Resource resource = (Resource) obj;
        Log.d(myScoreFragment.logTag, "createFaktor: " + resource);
        if (resource.isError()) {
            Toast.makeText(myScoreFragment.requireContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
        } else if (resource.isSuccess()) {
            // The confirm observer is bound to the view lifecycle owner, so it stops receiving
            // updates once the fragment's view is destroyed.
            Log.d(myScoreFragment.logTag, "loadStatus: confirming faktor");
            ((MatchDetailsViewModel) myScoreFragment.getViewModel()).observeFaktor().observe(myScoreFragment.getViewLifecycleOwner(), new FaktorConfirmObserver(myScoreFragment, resource, loadingDialog));
        }
    }
}
