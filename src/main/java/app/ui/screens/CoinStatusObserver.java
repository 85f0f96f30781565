/*
 * Shows the description of coins or diamonds once the coin status arrives. It closes the loading
 * dialog and unwraps the result. It then shows an alert built from only the first CoinStatus in
 * the response. The id of the view that was clicked picks both the icon and the text. A null
 * response, a null list or an empty list shows nothing at all, not even an error.
 */
package app.ui.screens;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.util.Results;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.model.CoinStatus;
import ir.brilabex.zangemadrese.data.remote.CoinStatusResponse;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CoinStatusObserver implements Observer {
    public final LoadingDialog loadingDialog;

    public final ProfileFragment fragment;

    public final View view;

    public CoinStatusObserver(LoadingDialog loadingDialog, ProfileFragment profileFragment, View view) {
        this.loadingDialog = loadingDialog;
        this.fragment = profileFragment;
        this.view = view;
    }

    @Override
    public final void onChanged(Object obj) {
        LoadingDialog loadingDialog = this.loadingDialog;
        ProfileFragment profileFragment = this.fragment;
        View view = this.view;
        Object r = obj;
        loadingDialog.dismiss();
        Object value = Results.getOrNull(r);
        // a failed result counts as no response
        CoinStatusResponse response = (CoinStatusResponse) value;
        if (response != null) {
            List<CoinStatus> statuses = response.getStatuses();
            if (statuses != null) {
                // firstOrNull returns null for an empty list, so any entries after the first are
                // never read.
                CoinStatus status = CollectionsKt.firstOrNull(statuses);
                if (status != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(profileFragment.requireContext());
                    builder.setTitle(R.string.app_name);
                    // Only diamondsCard gets the diamond icon; any other view id falls back to the
                    // coin icon.
                    builder.setIcon(view.getId() == R.id.diamondsCard ? R.drawable.ic_profile_diamond : R.drawable.ic_profile_coin);
                    // The same id check picks the text, so a diamondsCard tap shows getDiamondDesc
                    // and every other view shows getCoinDesk.
                    builder.setMessage(view.getId() == R.id.diamondsCard ? status.getDiamondDesc() : status.getCoinDesk());
                    AlertDialog.Builder setPositiveButton = builder.setPositiveButton(R.string.ok, null);
                    setPositiveButton.show();
                }
            }
        }
    }
}
