/*
 * Observer for the result of a profile submit. It closes the loading dialog, shows a short toast
 * saying whether the server accepted the update, and then triggers the activity's back handling in
 * both cases.
 */
package app.ui.screens;

import android.app.Dialog;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;

import toolkit.android.base.network.ApiResponseEvent;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.remote.BaseResponse;
import ir.brilabex.zangemadrese.data.remote.SubmitInfoResponse;

import kotlin.jvm.internal.Intrinsics;

public final class SubmitResultObserver implements Observer {
    public final LoadingDialog dialog;
    public final ProfileEditFragment fragment;

    public SubmitResultObserver(LoadingDialog dialog, ProfileEditFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Dialog ld = this.dialog;
        ProfileEditFragment this$0 = this.fragment;
        ApiResponseEvent apiResponseEvent = (ApiResponseEvent)obj;
        Intrinsics.checkNotNullParameter(ld, "$ld");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ld.dismiss();
        // The event data is cast to SubmitInfoResponse and read as a BaseResponse; a null payload
        // counts as failure, just like isOk returning false.
        BaseResponse data = (SubmitInfoResponse) apiResponseEvent.data;
        boolean isInvalid = data == null || !data.isOk();
        if (isInvalid) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this$0.requireContext(), R.string.problem_submitting_query, 0).show();
        }
        else {
            Toast.makeText(this$0.requireContext(), R.string.user_profile_updated, 0).show();
        }
        // Going back runs even after a failure and is skipped only when the fragment has no
        // activity.
        ComponentActivity activity = this$0.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
