/*
 * Passes a click on a portrait video layout's action control to the app's share routine, using the
 * layout's context; the clicked view itself is not used.
 */
package app.components.listeners;

import android.content.Context;
import android.view.View;

import ir.brilabex.zangemadrese.ui.components.PortraitVideoLayout;

import app.core2.AppUtilsKt;

public final class PortraitActionClickListener implements View.OnClickListener {
    public final PortraitVideoLayout layout;

    public PortraitActionClickListener(PortraitVideoLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        PortraitVideoLayout portraitVideoLayout = this.layout;
        Context context = portraitVideoLayout.getContext();
        AppUtilsKt.shareApp(context);
    }
}
