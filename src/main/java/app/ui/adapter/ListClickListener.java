/*
 * Row click handler for BookGridAdapter that first moves the single selection to the clicked row,
 * then reports the click to the adapter's listener. The selection uses the holder's position at
 * click time, while the callback receives the position captured at construction.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function2;

import ir.brilabex.zangemadrese.data.model.BookItem;

public final class ListClickListener implements View.OnClickListener {
    public final BookGridAdapter adapter;
    public final BookGridAdapter.BookGridViewHolder holder;
    public final BookItem item;
    public final int position;

    public ListClickListener(BookGridAdapter adapter, BookGridAdapter.BookGridViewHolder holder, BookItem item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        BookGridAdapter bookGridAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        BookItem bookItem = this.item;
        int i = this.position;
        int clicked = viewHolder.getAdapterPosition();
        int previous = bookGridAdapter.selectedPosition;
        // A click on the same row skips the refresh. Otherwise the old and new rows both rebind;
        // for example, previous 1 and clicked 4 refreshes rows 1 and 4.
        if (clicked != previous) {
            bookGridAdapter.selectedPosition = clicked;
            bookGridAdapter.notifyItemChanged(previous);
            bookGridAdapter.notifyItemChanged(bookGridAdapter.selectedPosition);
        }
        // The listener runs on every click, including a repeat click on the row that is already
        // selected.
        Function2 listener = bookGridAdapter.listener;
        if (listener != null) {
            // Passes the construction-time position, which can differ from clicked if rows have
            // moved since binding.
            listener.invoke(bookItem, i);
        }
    }
}
