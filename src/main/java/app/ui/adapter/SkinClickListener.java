/*
 * Click handler that makes the bound SkinItem the adapter's selected skin and rebinds every row so
 * each can show the new selection; a repeat click still refreshes all rows.
 */
package app.ui.adapter;

import android.view.View;

import ir.brilabex.zangemadrese.data.model.SkinItem;

public final class SkinClickListener implements View.OnClickListener {
    public final SkinAdapter owner;
    public final SkinItem item;

    public SkinClickListener(SkinAdapter owner, SkinItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        final SkinAdapter skinAdapter = this.owner;
        final SkinItem skinItem = this.item;
        skinAdapter.selectedSkin = skinItem;
        skinAdapter.notifyDataSetChanged();
    }

}
