package app.ui.screens;

import android.view.View;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.model.CoinStatus;
import ir.brilabex.zangemadrese.data.remote.CoinStatusResponse;

import java.util.List;

/**
 * Shows the coin or diamond description from a coin status response after the loading dialog
 * closes. One observer serves both cards. The tapped view's id picks the icon and text, and any id
 * other than diamondsCard is treated as the coin card.
 */
public final class CoinStatusObserver implements g.r.v {
    public final LoadingDialog loadingDialog;

    public final ProfileFragment fragment;

    public final View view;

    public CoinStatusObserver(LoadingDialog loadingDialog, ProfileFragment profileFragment, View view) {
        this.loadingDialog = loadingDialog;
        this.fragment = profileFragment;
        this.view = view;
    }

    @Override
    public final void a(Object obj) {
        LoadingDialog loadingDialog = this.loadingDialog;
        ProfileFragment profileFragment = this.fragment;
        View view = this.view;
        c.j_2 r = (c.j_2) obj;
        loadingDialog.dismiss();
        Object value = r.b;
        // a failed result counts as no response
        CoinStatusResponse response = (CoinStatusResponse) (value instanceof c.j_2.a ? null : value);
        // A null response, a null status list or a null pick from it ends quietly, with no dialog
        // and no error message.
        if (response != null) {
            List<CoinStatus> statuses = response.getStatuses();
            if (statuses != null) {
                CoinStatus status = c.q.g_2.q(statuses);
                if (status != null) {
                    g.b.a.f_2.a builder = new g.b.a.f_2.a(profileFragment.B0());
                    builder.c(R.string.app_name);
                    builder.a.c = view.getId() == R.id.diamondsCard ? R.drawable.ic_profile_diamond : R.drawable.ic_profile_coin;
                    builder.a.g = view.getId() == R.id.diamondsCard ? status.getDiamondDesc() : status.getCoinDesk();
                    g.b.a.f_2.a setPositiveButton = builder.setPositiveButton(R.string.ok, null);
                    i.f.b.d.w.i_2.I2(setPositiveButton);
                }
            }
        }
    }
}
