/*
 * Runnable that refreshes the weekly schedule fragment for its selected day. It records that day
 * in the fragment arguments and writes the day's Persian name into the title. It then fills the
 * lessons list from one of two sources. In edit mode the list shows the in-memory temporary
 * schedules filtered to that day, with a RemoveScheduleAction on the adapter. Otherwise the list
 * is cleared, the day's saved schedules are observed from the database, and LessonsListUpdater
 * applies each emission.
 */
package app.ui.screens;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.TemporaryBookScheduleAdapter;
import app.core2.AppUtilsKt;
import app.viewmodel.SimpleViewModel;

import lib.android.base.ui.adapter.BaseListAdapter;
import app.base.util.AndroidUtils;
import app.ui.util.LiveDataObserverWrapper;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.model.TemporaryBookSchedule;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LessonsLoader implements Runnable {
    public final WeeklyScheduleFragment fragment;

    public LessonsLoader(WeeklyScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        WeeklyScheduleFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Bundle arguments = this$0.getArguments();
        // A fragment without an argument bundle simply does not get the selected day recorded.
        if (arguments != null) {
            arguments.putInt("initial-wd", this$0.selectedDay);
        }
        View view = this$0.getView();
        TextView selectedWeekDayTitle = (AppCompatTextView) (view == null ? null : view.findViewById(R.id.selected_week_day_title));
        selectedWeekDayTitle.setText(AppUtilsKt.getPersianWeekDayName(this$0.selectedDay));
        if (this$0.isEditMode()) {
            View view2 = this$0.getView();
            RecyclerView recyclerView = (RecyclerView) (view2 == null ? null : view2.findViewById(R.id.lessons_list_view));
            TemporaryBookScheduleAdapter adapter = new TemporaryBookScheduleAdapter(new RemoveScheduleAction(this$0));
            // temporarySchedules is read once here and copied into a new list, so later changes do
            // not reach this adapter until the runnable runs again.
            Iterable iterable = (List) this$0.temporarySchedules.getValue();
            ArrayList destination = new ArrayList();
            // Only entries whose day equals selectedDay are kept; with selectedDay 2, an entry for
            // day 2 is kept and one for day 3 is dropped.
            for (Object element : iterable) {
                if (((TemporaryBookSchedule) element).getDay() == this$0.selectedDay) {
                    destination.add(element);
                }
            }
            adapter.submitItems(destination);
            recyclerView.setAdapter(adapter);
        }
        else {
            // Clearing the adapter first removes the previous day's rows while the database query
            // has not yet delivered.
            View view3 = this$0.getView();
            ((RecyclerView) (view3 == null ? null : view3.findViewById(R.id.lessons_list_view))).setAdapter(null);
            ViewModel provided = this$0.getViewModelHolder().getProvider().get(SimpleViewModel.class);
            Intrinsics.checkNotNullExpressionValue(provided, "provider.get(T::class.java)");
            SimpleViewModel viewModel = (SimpleViewModel) provided;
            int selectedDay = this$0.selectedDay;
            LiveData listLiveData = viewModel.getDatabase().weeklyScheduleDao().getSchedulesByWeek(selectedDay);
            LifecycleOwner viewLifecycleOwner = this$0.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
            LessonsListUpdater updater = new LessonsListUpdater(this$0);
            Handler handler = AndroidUtils.instance;
            Intrinsics.checkNotNullParameter(listLiveData, "<this>");
            Intrinsics.checkNotNullParameter(viewLifecycleOwner, "lifecycleOwner");
            Intrinsics.checkNotNullParameter(updater, "onChange");
            // Because the observer is bound to the view lifecycle owner, delivery stops once the
            // fragment's view is destroyed.
            listLiveData.observe(viewLifecycleOwner, new LiveDataObserverWrapper(listLiveData, updater));
        }
    }
}
