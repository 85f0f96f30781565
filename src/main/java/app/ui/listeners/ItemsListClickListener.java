/*
 * Click handler that opens the entertainment activity's step-three view under the most-recent
 * label, showing the captured items in reverse order.
 */
package app.ui.listeners;

import android.view.View;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.activities.EntertainmentActivity;
import app.base.util.AndroidUtils;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public final class ItemsListClickListener implements View.OnClickListener {
    public final EntertainmentActivity activity;
    /**
     * This list is read at click time, so later changes to it are seen. Kotlin's reversed returns
     * a new list and leaves this one unchanged; for items a, b, c the screen gets c, b, a.
     */
    public final ArrayList items;

    public ItemsListClickListener(EntertainmentActivity entertainmentActivity, ArrayList arrayList) {
        this.activity = entertainmentActivity;
        this.items = arrayList;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EntertainmentActivity activity = this.activity;
        ArrayList items = this.items;
        // The list is reversed before opening, unlike the list-based listeners
        // that pass theirs directly.
        activity.showStep3(AndroidUtils.string(R.string.label_most_recent), CollectionsKt.reversed(items));
    }
}
