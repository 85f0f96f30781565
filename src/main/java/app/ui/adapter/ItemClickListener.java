/*
 * Row click handler for BookTypeAdapter that passes the bound BookItem and the holder's current
 * adapter position to the adapter's listener. It does nothing while the listener is null.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function2;

import ir.brilabex.zangemadrese.data.model.BookItem;

import lib.android.base.ui.adapter.BaseListAdapter;

public final class ItemClickListener implements View.OnClickListener {
    public final BookTypeAdapter owner;
    public final BookItem item;
    public final BookTypeAdapter.BookTypeViewHolder holder;

    public ItemClickListener(BookTypeAdapter owner, BookItem item, BookTypeAdapter.BookTypeViewHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        BaseListAdapter baseListAdapter = this.owner;
        BookItem bookItem = this.item;
        RecyclerView.ViewHolder viewHolder = this.holder;
        Function2 listener = baseListAdapter.listener;
        if (listener != null) {
            // getAdapterPosition is read at click time, so shifts since binding are reflected. It
            // is NO_POSITION (-1) when the holder has no adapter position.
            listener.invoke(bookItem, viewHolder.getAdapterPosition());
        }
    }
}
