/*
 * Forwards a click to a no-argument function supplied at construction, ignoring both the clicked
 * view and whatever the function returns.
 */
package app.components.listeners;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class SimpleToolbarInvokeClickListener implements View.OnClickListener {
    public final Function0 listener;

    public SimpleToolbarInvokeClickListener(Function0 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        Function0 listener = this.listener;
        listener.invoke();
    }
}
