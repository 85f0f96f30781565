/*
 * Routes a view click to the owning ActionDialog's callback field and passes the dialog so the
 * receiver can act on it.
 */
package ir.brilabex.zangemadrese.ui.submitinfo;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class CallbackClickListener implements View.OnClickListener {
    public final ActionDialog owner;

    public CallbackClickListener(ActionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        Function1 callback = this.owner.callback;
        // When no callback is set, the click is ignored.
        if (callback != null) {
            callback.invoke(this.owner);
        }
    }
}
