/*
 * LiveData observer for the weekly schedule screen. On any emitted value it closes the given
 * loading dialog, reports success to whoever started the hosting activity, and finishes that
 * activity.
 */
package app.ui.screens;

import android.app.Activity;

import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DismissObserver implements Observer {
    public final LoadingDialog dialog;
    public final WeeklyScheduleFragment fragment;

    public DismissObserver(LoadingDialog dialog, WeeklyScheduleFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Intrinsics.checkNotNullParameter(this.dialog, "$ld");
        WeeklyScheduleFragment this$0 = this.fragment;
        Object result = obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this.dialog.dismiss();
        Activity activity = this$0.requireActivity();
        // -1 is Activity.RESULT_OK, and it must be set before finish so the caller receives it.
        activity.setResult(-1);
        activity.finish();
    }
}
