/*
 * Row click handler for RoadMapAdapter that hands the bound RoadMapItem and its construction-time
 * position to the adapter's listener; it does nothing while that listener is null. It keeps no
 * selection state and reads no holder position, so a moved row still reports its original
 * position.
 */
package app.ui.adapter;

import android.view.View;

import kotlin.jvm.functions.Function2;

import ir.brilabex.zangemadrese.data.model.RoadMapItem;

import lib.android.base.ui.adapter.BaseListAdapter;

public final class RoadMapClickListener implements View.OnClickListener {
    public final RoadMapAdapter owner;
    public final RoadMapItem item;
    public final int position;

    public RoadMapClickListener(RoadMapAdapter owner, RoadMapItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        BaseListAdapter baseListAdapter = this.owner;
        RoadMapItem roadMapItem = this.item;
        int i = this.position;
        Function2 listener = baseListAdapter.listener;
        if (listener != null) {
            listener.invoke(roadMapItem, i);
        }
    }

}
