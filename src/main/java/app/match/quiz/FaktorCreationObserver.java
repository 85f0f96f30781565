package app.match.quiz;

import android.util.Log;
import android.widget.Toast;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import app.client.core.ui.screen.match.MatchDetailFragment.MyScoreFragment;
import app.viewmodel.MatchDetailsViewModel;
import app.core2.Resource;

/**
 * Reacts to the faktor creation Resource. On error it shows a toast and dismisses the loading
 * dialog. On success it keeps the dialog open and hands it to FaktorConfirmObserver. Loading
 * states change nothing.
 */
public final class FaktorCreationObserver implements g.r.v {
    public final MyScoreFragment fragment;
    public final LoadingDialog loadingDialog;

    public FaktorCreationObserver(MyScoreFragment myScoreFragment, LoadingDialog loadingDialog) {
        this.fragment = myScoreFragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void a(Object obj) {
        MyScoreFragment myScoreFragment = this.fragment;
        LoadingDialog loadingDialog = this.loadingDialog;
        Resource resource = (Resource) obj;
        c.t.c.j_2.e(myScoreFragment, "this$0");
        c.t.c.j_2.e(loadingDialog, "$ld");
        Log.d(myScoreFragment.logTag, c.t.c.j_2.j("createFaktor: ", resource));
        if (resource.isError()) {
            Toast.makeText(myScoreFragment.B0(), 2131886259, 0).show();
            loadingDialog.dismiss();
        } else if (resource.isSuccess()) {
            Log.d(myScoreFragment.logTag, "loadStatus: confirming faktor");
            ((MatchDetailsViewModel) myScoreFragment.scoreViewModel.getValue()).observeFaktor().f(myScoreFragment.I(), new FaktorConfirmObserver(myScoreFragment, resource, loadingDialog));
        }
    }
}
