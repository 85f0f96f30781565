package app.ui.screens;

import android.content.Context;
import android.content.Intent;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.remote.NightlyStoryResponse;
import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity;

/**
 * Handles the nightly story request from the home screen after closing the loading dialog. A true
 * status opens the story, and status code 300 offers coins or the store. Any other false status
 * shows the server message. A missing or failed result shows nothing.
 */
public final class NightlyStoryObserver implements g.r.v {
    public final LoadingDialog loadingDialog;

    public final Context context;

    public final HomeFragment fragment;

    public NightlyStoryObserver(LoadingDialog loadingDialog, Context context, HomeFragment homeFragment) {
        this.loadingDialog = loadingDialog;
        this.context = context;
        this.fragment = homeFragment;
    }

    @Override
    public final void a(Object obj) {
        LoadingDialog loadingDialog = this.loadingDialog;
        Context context = this.context;
        HomeFragment homeFragment = this.fragment;
        c.j_2 r = (c.j_2) obj;
        loadingDialog.dismiss();
        Object value = r.b;
        // a failed result counts as no response
        NightlyStoryResponse response = (NightlyStoryResponse) (value instanceof c.j_2.a ? null : value);
        if (response != null) {
            if (response.getStatus()) {
                NightlyStoryIntentPutter putter = new NightlyStoryIntentPutter(response);
                Intent intent = new Intent(context, FragmentDisplayActivity.class);
                putter.invoke(intent);
                context.startActivity(intent);
            } else if (response.getStatusCode() == 300) {
                // the story has to be activated with coins or bought in the store
                g.b.a.f_2.a builder = new g.b.a.f_2.a(context);
                // The prompt shows the story's getCoins price, the same value
                // NightlyActivateClickListener checks with hasEnoughCoins.
                builder.a.g = p.a.b.e.c_2.p(R.string._nightlyStoryActivateMSG, Integer.valueOf(response.getCoins()));
                g.b.a.f_2.a setPositiveButton1 = builder.setPositiveButton(R.string.useCoins, new NightlyActivateClickListener(homeFragment, response, context)).setNegativeButton(R.string.goToStore, new StoreClickListener(homeFragment));
                i.f.b.d.w.i_2.I2(setPositiveButton1);
            } else {
                g.b.a.f_2.a builder2 = new g.b.a.f_2.a(context);
                builder2.a.g = response.getStatusMessage();
                g.b.a.f_2.a setPositiveButton = builder2.setPositiveButton(R.string.ok, null);
                i.f.b.d.w.i_2.I2(setPositiveButton);
            }
        }
    }
}
