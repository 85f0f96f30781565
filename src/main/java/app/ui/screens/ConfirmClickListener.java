/*
 * Click handler that forwards a click to the weekly schedule fragment's confirm button, so this
 * control runs the same action as that button's own listener.
 */
package app.ui.screens;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import ir.brilabex.zangemadrese.R;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmClickListener implements View.OnClickListener {
    public final WeeklyScheduleFragment fragment;

    public ConfirmClickListener(WeeklyScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        View findViewById;
        WeeklyScheduleFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // getView is null before the fragment's view is created or after it is destroyed, and in
        // that case the lookup is skipped.
        View view1 = this$0.getView();
        if (view1 == null) {
            findViewById = null;
        }
        else {
            findViewById = view1.findViewById(R.id.confirm_button);
        }
        ((AppCompatTextView) findViewById).callOnClick();
    }
}
