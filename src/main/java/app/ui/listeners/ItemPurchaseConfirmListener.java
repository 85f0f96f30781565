/*
 * Dialog confirm handler that, when pressed, passes the entertainment activity and the chosen
 * RemoteContent item to a ContentLoadHandler and runs it through LoadingDialog.runWithLoading.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import ir.brilabex.zangemadrese.data.model.RemoteContent;
import ir.brilabex.zangemadrese.ui.activities.EntertainmentActivity;

public final class ItemPurchaseConfirmListener implements DialogInterface.OnClickListener {
    public final EntertainmentActivity activity;
    /**
     * The content item is fixed at construction, so every click acts on this same item.
     */
    public final RemoteContent item;

    public ItemPurchaseConfirmListener(EntertainmentActivity entertainmentActivity, RemoteContent remoteContent) {
        this.activity = entertainmentActivity;
        this.item = remoteContent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        EntertainmentActivity activity = this.activity;
        RemoteContent item = this.item;
        LoadingDialog.runWithLoading(activity, new ContentLoadHandler(activity, item));
    }
}
