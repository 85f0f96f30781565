/*
 * Keeps the activity and the InfoDialog it was made for. A click opens the class chooser on that
 * activity.
 */
package ir.brilabex.zangemadrese.ui.submitinfo;

import android.view.View;

import ir.brilabex.zangemadrese.ui.activities.BaseActivity;
import app.core2.AppUtilsKt;

public final class ChooseClassClickListener implements View.OnClickListener {
    /**
     * Both fields are public and final, and are set only by the constructor.
     */
    public final BaseActivity context;
    public final InfoDialog owner;

    public ChooseClassClickListener(BaseActivity context, InfoDialog owner) {
        this.context = context;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        // The outcome goes to a ClassChosenCallback for the owning info dialog, not handled here.
        AppUtilsKt.showClassChooser(this.context, new ClassChosenCallback(this.owner));
    }
}
