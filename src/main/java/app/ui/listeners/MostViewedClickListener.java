/*
 * Click handler that opens the entertainment activity's step-three view with the captured
 * most-viewed list, titled with the most-viewed label string.
 */
package app.ui.listeners;

import android.view.View;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.activities.EntertainmentActivity;
import app.base.util.AndroidUtils;

import java.util.List;

public final class MostViewedClickListener implements View.OnClickListener {
    public final EntertainmentActivity activity;
    /**
     * The list is forwarded in its stored order with no reordering; an empty list still reaches
     * showStep3.
     */
    public final List mostViewed;

    public MostViewedClickListener(EntertainmentActivity entertainmentActivity, List list) {
        this.activity = entertainmentActivity;
        this.mostViewed = list;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EntertainmentActivity activity = this.activity;
        List mostViewed = this.mostViewed;
        activity.showStep3(AndroidUtils.string(R.string.label_most_viewed), mostViewed);
    }
}
