/*
 * Reacts to the result of activating a nightly story. It closes the loading dialog, unwraps the
 * result and takes one of three paths. A story whose status is true opens FragmentDisplayActivity
 * with the story's extras. A false status shows its status message in an alert. A failed result
 * shows a retry toast.
 */
package app.ui.screens;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.util.Results;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.remote.NightlyStoryResponse;
import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity;

public final class ActivateStoryObserver implements Observer {
    public final LoadingDialog loadingDialog;

    public final Context context;

    public final HomeFragment fragment;

    public ActivateStoryObserver(LoadingDialog loadingDialog, Context context, HomeFragment homeFragment) {
        this.loadingDialog = loadingDialog;
        this.context = context;
        this.fragment = homeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        LoadingDialog dialog = this.loadingDialog;
        Context context = this.context;
        HomeFragment homeFragment = this.fragment;
        Object activateResponse = obj;
        // The dialog is dismissed before any branching, so it closes on every path, including the
        // failure toast.
        dialog.dismiss();
        Object value = Results.getOrNull(activateResponse);
        // a failed result counts as no response
        if (value != null) {
            NightlyStoryResponse story = (NightlyStoryResponse) value;
            if (story.getStatus()) {
                NightlyStoryIntentPutter putter = new NightlyStoryIntentPutter(story);
                Intent intent = new Intent(context, FragmentDisplayActivity.class);
                // The extras must be written into the intent before startActivity, or the activity
                // opens without the story.
                putter.invoke(intent);
                context.startActivity(intent);
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(story.getStatusMessage());
            AlertDialog.Builder setPositiveButton = builder.setPositiveButton(R.string.ok, null);
            setPositiveButton.show();
            return;
        }
        // The toast uses the fragment's own requireContext() rather than the stored context.
        Toast.makeText(homeFragment.requireContext(), R.string.error_try_again, 0).show();
    }
}
