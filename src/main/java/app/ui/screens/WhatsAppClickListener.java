/*
 * Click handler on the store fragment that opens a fixed external chat link through
 * AppUtilsKt.openUrl with the hosting activity.
 */
package app.ui.screens;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core2.AppUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class WhatsAppClickListener implements View.OnClickListener {
    public final StoreFragment fragment;

    public WhatsAppClickListener(StoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        StoreFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        FragmentActivity activity = this$0.getActivity();
        // When the fragment has no activity, as after detachment, the click is ignored.
        if (activity != null) {
            AppUtilsKt.openUrl(activity, "https://wa.me/15555550100");
        }
    }
}
