/*
 * Click handler for the profile screen's cards that shows the loading dialog and passes it a
 * ProfileLoadObserver holding the fragment and the clicked view.
 */
package app.ui.screens;

import android.content.Context;
import android.view.View;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileCardClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileCardClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment this$0 = this.fragment;
        // requireContext throws if the fragment is detached when the click arrives.
        Context context = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        LoadingDialog.show(context, new ProfileLoadObserver(this$0, view));
    }
}
