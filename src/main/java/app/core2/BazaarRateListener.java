/*
 * Dialog click handler that opens this app's Play Store details page inside the store app named by
 * str, whichever button was pressed.
 */
package app.core2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class BazaarRateListener implements DialogInterface.OnClickListener {
    public final Context context;

    public BazaarRateListener(Context context) {
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(context, "context");
        String str = "com.farsitel.bazaar";
        boolean z = true;
        // The literal is never empty, so this test always leaves z false and the intent is always
        // built.
        if (!(str.length() == 0)) {
            z = false;
        }
        if (!z) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", context.getPackageName())));
            // Limits the VIEW intent to that one package instead of letting the system choose any
            // handler for the web link.
            intent.setPackage(str);
            AppUtilsKt.startIfResolvable(context, intent);
        }
    }
}
