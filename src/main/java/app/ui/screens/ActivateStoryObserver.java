package app.ui.screens;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.remote.NightlyStoryResponse;
import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity;

/**
 * Handles the result of activating a nightly story from the home screen. The loading dialog is
 * closed first on every path. A true status opens the story, and a false one shows the server's
 * status message. A missing or failed result shows a retry toast.
 */
public final class ActivateStoryObserver implements g.r.v {
    public final LoadingDialog loadingDialog;

    public final Context context;

    public final HomeFragment fragment;

    public ActivateStoryObserver(LoadingDialog loadingDialog, Context context, HomeFragment homeFragment) {
        this.loadingDialog = loadingDialog;
        this.context = context;
        this.fragment = homeFragment;
    }

    @Override
    public final void a(Object obj) {
        LoadingDialog dialog = this.loadingDialog;
        Context context = this.context;
        HomeFragment homeFragment = this.fragment;
        c.j_2 activateResponse = (c.j_2) obj;
        dialog.dismiss();
        Object value = activateResponse.b;
        // a failed result counts as no response
        if ((value instanceof c.j_2.a ? null : value) != null) {
            i.f.b.d.w.i_2.M2(value);
            NightlyStoryResponse story = (NightlyStoryResponse) value;
            // NightlyStoryIntentPutter must act on the intent before startActivity, or the
            // activity starts without the story.
            if (story.getStatus()) {
                NightlyStoryIntentPutter putter = new NightlyStoryIntentPutter(story);
                Intent intent = new Intent(context, FragmentDisplayActivity.class);
                putter.invoke(intent);
                context.startActivity(intent);
                return;
            }
            g.b.a.f_2.a builder = new g.b.a.f_2.a(context);
            AlertController.b params = builder.a;
            params.g = story.getStatusMessage();
            g.b.a.f_2.a setPositiveButton = builder.setPositiveButton(R.string.ok, null);
            i.f.b.d.w.i_2.I2(setPositiveButton);
            return;
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(homeFragment.B0(), R.string.error_try_again, 0).show();
    }
}
