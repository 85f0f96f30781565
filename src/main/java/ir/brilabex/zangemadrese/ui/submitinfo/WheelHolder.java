package ir.brilabex.zangemadrese.ui.submitinfo;

/**
 * Only keeps a reference to its WheelDialog; it has no behaviour of its own here.
 */
public final class WheelHolder implements i.c.a.a {
    public final WheelDialog owner;

    public WheelHolder(WheelDialog wheelDialog) {
        this.owner = wheelDialog;
    }
}
