/*
 * Reports which option of an OptionDialog was tapped and then closes the dialog.
 */
package ir.brilabex.zangemadrese.ui.submitinfo;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
    public final int index;
    public final OptionDialog owner;

    public OptionClickListener(OptionDialog owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View it) {
        // Options are reported 1-based.
        this.owner.onSelected.invoke(this.index + 1);
        this.owner.dismiss();
    }
}
