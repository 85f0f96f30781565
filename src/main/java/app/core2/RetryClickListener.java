/*
 * Click handler that reruns the loader function it was given, once per tap.
 */
package app.core2;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RetryClickListener implements View.OnClickListener {
    public final Function0 loader;

    public RetryClickListener(Function0 loader) {
        this.loader = loader;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Function0 function0 = this.loader;
        Intrinsics.checkNotNullParameter(function0, "$loader");
        // Whatever the function returns is discarded.
        function0.invoke();
    }
}
