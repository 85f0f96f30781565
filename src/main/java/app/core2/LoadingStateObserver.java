/*
 * Drives a loading, error and empty panel from a result. Every update hides the loading panel.
 * After that, the error panel is shown when there is no data, the empty panel when emptyIdentifier
 * reports the data as empty, and in every other case the data goes to acceptor. This observer only
 * ever hides the loading panel and never hides the error or empty panel once it is shown.
 */
package app.core2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Observer;

import app.util.Results;

import ir.brilabex.zangemadrese.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingStateObserver implements Observer {
    public final View viewProvider;
    /**
     * Called only with non-null data; returning true sends the data to the empty panel instead of
     * to acceptor.
     */
    public final Function1 emptyIdentifier;
    public final Function1 acceptor;

    public LoadingStateObserver(View viewProvider, Function1 emptyIdentifier, Function1 acceptor) {
        this.viewProvider = viewProvider;
        this.emptyIdentifier = emptyIdentifier;
        this.acceptor = acceptor;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        View view = this.viewProvider;
        Function1 function1 = this.emptyIdentifier;
        Function1 function12 = this.acceptor;
        Object resource = obj;
        Intrinsics.checkNotNullParameter(view, "$viewProvider");
        Intrinsics.checkNotNullParameter(function1, "$emptyIdentifier");
        Intrinsics.checkNotNullParameter(function12, "$acceptor");
        ((FrameLayout) view.findViewById(R.id.loading_state_panel)).setVisibility(View.GONE);
        Intrinsics.checkNotNullExpressionValue(resource, "r");
        Object obj2 = Results.getOrNull(resource);
        // A failed result is treated as no data, so it leads to the error panel.
        if (Results.exceptionOrNull(resource) != null) {
            obj2 = null;
        }
        // Example: if emptyIdentifier tests whether a list is empty, an empty list shows the empty
        // panel and acceptor is not called, while a failed result never reaches emptyIdentifier.
        if (obj2 == null || ((Boolean) function1.invoke(obj2)).booleanValue()) {
            if (obj2 == null) {
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) view.findViewById(R.id.error_state_panel);
                Intrinsics.checkNotNullExpressionValue(linearLayoutCompat, "viewProvider.error_state_panel");
                linearLayoutCompat.setVisibility(View.VISIBLE);
                return;
            }
            LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) view.findViewById(R.id.empty_state_panel);
            Intrinsics.checkNotNullExpressionValue(linearLayoutCompat2, "viewProvider.empty_state_panel");
            linearLayoutCompat2.setVisibility(View.VISIBLE);
            return;
        }
        function12.invoke(obj2);
    }
}
