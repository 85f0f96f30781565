/*
 * Routes a view click to the owning ActionDialog's actionCallback and hands it the dialog itself.
 */
package ir.brilabex.zangemadrese.ui.submitinfo;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ActionClickListener implements View.OnClickListener {
    public final ActionDialog owner;

    public ActionClickListener(ActionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        Function1 actionCallback = this.owner.actionCallback;
        // When no callback is set, the click does nothing.
        if (actionCallback != null) {
            actionCallback.invoke(this.owner);
        }
    }
}
