/*
 * Handles the answer to a nightly story request. It first closes the loading dialog and unwraps
 * the result. A true status opens the story in FragmentDisplayActivity. Status code 300 offers a
 * choice between two listeners: NightlyActivateClickListener to spend coins, or StoreClickListener
 * to go to the store. Any other status shows its status message. A failed result shows nothing,
 * which differs from ActivateStoryObserver's retry toast.
 */
package app.ui.screens;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.base.util.AndroidUtils;
import app.util.Results;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.remote.NightlyStoryResponse;
import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity;

public final class NightlyStoryObserver implements Observer {
    public final LoadingDialog loadingDialog;

    public final Context context;

    public final HomeFragment fragment;

    public NightlyStoryObserver(LoadingDialog loadingDialog, Context context, HomeFragment homeFragment) {
        this.loadingDialog = loadingDialog;
        this.context = context;
        this.fragment = homeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        LoadingDialog loadingDialog = this.loadingDialog;
        Context context = this.context;
        HomeFragment homeFragment = this.fragment;
        Object r = obj;
        // Dismissing here, before any branch, keeps the loading dialog from staying open on any
        // outcome.
        loadingDialog.dismiss();
        Object value = Results.getOrNull(r);
        // a failed result counts as no response
        NightlyStoryResponse response = (NightlyStoryResponse) value;
        if (response != null) {
            if (response.getStatus()) {
                NightlyStoryIntentPutter putter = new NightlyStoryIntentPutter(response);
                Intent intent = new Intent(context, FragmentDisplayActivity.class);
                // NightlyStoryIntentPutter fills the intent with the story's data before the
                // activity starts.
                putter.invoke(intent);
                context.startActivity(intent);
            } else if (response.getStatusCode() == 300) {
                // the story has to be activated with coins or bought in the store
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The message shows the story's coin price from getCoins(), so a price of 20 is
                // formatted into the text as 20.
                builder.setMessage(AndroidUtils.formatString(R.string._nightlyStoryActivateMSG, Integer.valueOf(response.getCoins())));
                // The response and the context are passed on so the coin flow can show the price
                // and later open the story.
                AlertDialog.Builder setPositiveButton1 = builder.setPositiveButton(R.string.useCoins, new NightlyActivateClickListener(homeFragment, response, context)).setNegativeButton(R.string.goToStore, new StoreClickListener(homeFragment));
                setPositiveButton1.show();
            } else {
                // This branch covers a false status with any code other than 300.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                builder2.setMessage(response.getStatusMessage());
                AlertDialog.Builder setPositiveButton = builder2.setPositiveButton(R.string.ok, null);
                setPositiveButton.show();
            }
        }
    }
}
