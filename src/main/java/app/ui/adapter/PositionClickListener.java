// A repeat of app.ui.adapter.IndexClickListener; the app uses both (AnswersAdapter's picture and text rows).
package app.ui.adapter;

import android.view.View;

/**
 * Selects the position that was captured when this listener was built.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final AnswersAdapter owner;
    public final int position;

    public PositionClickListener(AnswersAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        this.owner.setSelectedPosition(this.position);
    }
}
