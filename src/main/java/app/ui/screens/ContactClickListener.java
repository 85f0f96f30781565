/*
 * Click handler on the profile edit fragment that shows the loading dialog through
 * LoadingDialog.show, passing it a SubmitCallback bound to that fragment.
 */
package app.ui.screens;

import android.content.Context;
import android.view.View;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;

import kotlin.jvm.internal.Intrinsics;

public final class ContactClickListener implements View.OnClickListener {
    public final ProfileEditFragment fragment;

    public ContactClickListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileEditFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // requireContext throws when the fragment is not attached to a context.
        Context context = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        LoadingDialog.show(context, new SubmitCallback(this$0));
    }
}
