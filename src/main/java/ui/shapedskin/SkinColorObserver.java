/*
 * Recolours a ShapedView from each emitted SkinItem, passing tint(primary, 0.1f) as the first
 * colour and the primary colour itself as the second.
 */
package ui.shapedskin;

import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.data.model.SkinItem;
import ir.brilabex.zangemadrese.ui.widgets.ShapedView;

import kotlin.jvm.internal.Intrinsics;

import app.ui.util.ColorUtils;

public final class SkinColorObserver implements Observer {
    public final ShapedView shapedView;

    public SkinColorObserver(ShapedView shapedView) {
        this.shapedView = shapedView;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ShapedView shapedView = this.shapedView;
        // A null emission throws when its primary colour is read, so the source must emit non-null
        // items.
        SkinItem skinItem = (SkinItem) obj;
        Intrinsics.checkNotNullParameter(shapedView, "this$0");
        shapedView.setColors(ColorUtils.Companion.tint(skinItem.getPrimaryColor(), 0.1f), skinItem.getPrimaryColor());
    }
}
