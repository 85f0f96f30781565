/*
 * Click handler that shows the captured most-popular list in the entertainment activity's
 * step-three view, titled with the most-popular label string.
 */
package app.ui.listeners;

import android.view.View;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.activities.EntertainmentActivity;
import app.base.util.AndroidUtils;

import java.util.List;

public final class MostPopularClickListener implements View.OnClickListener {
    public final EntertainmentActivity activity;
    /**
     * The list is passed through as is, in its given order and without sorting; an empty list is
     * forwarded unchanged.
     */
    public final List mostPopular;

    public MostPopularClickListener(EntertainmentActivity entertainmentActivity, List list) {
        this.activity = entertainmentActivity;
        this.mostPopular = list;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EntertainmentActivity activity = this.activity;
        List mostPopular = this.mostPopular;
        activity.showStep3(AndroidUtils.string(R.string.label_most_popular), mostPopular);
    }
}
