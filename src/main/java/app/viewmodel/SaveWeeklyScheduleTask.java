/*
 * Replaces the stored weekly schedule: it clears the table, turns each TemporaryBookSchedule into
 * a WeeklyScheduleEntity holding the book's name and category, the bell number and the day,
 * inserts them, and posts true.
 */
package app.viewmodel;

import app.util.Results;
import ir.brilabex.zangemadrese.data.db.entities.WeeklyScheduleEntity;
import ir.brilabex.zangemadrese.data.model.TemporaryBookSchedule;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.collections.CollectionsKt;

import app.data.dao.WeeklyScheduleDao;

public final class SaveWeeklyScheduleTask implements Runnable {
    public final SimpleViewModel owner;
    public final List items;
    public final MutableLiveData liveData;

    @Override
    public final void run() {
        BaseViewModel owner = this.owner;
        List items = this.items;
        MutableLiveData liveData = this.liveData;
        WeeklyScheduleDao dao = owner.getDb().weeklyScheduleDao();
        // Clearing comes first so the stored rows end up being exactly these items; an empty list
        // leaves the table empty.
        dao.clearSchedules();
        ArrayList<WeeklyScheduleEntity> entities = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (TemporaryBookSchedule schedule : (Iterable<TemporaryBookSchedule>) items) {
            entities.add(new WeeklyScheduleEntity(0L, schedule.getBook().getName(), schedule.getBook().getCategoryId(),
                    schedule.getBellNumber(), schedule.getDay()));
        }
        dao.insertSchedules(entities);
        Boolean saved = Boolean.TRUE;
        // postValue works from any thread; nothing is posted if either DAO call throws.
        liveData.postValue(Results.success(saved));
    }
    public SaveWeeklyScheduleTask(SimpleViewModel simpleViewModel, List list, MutableLiveData mutableLiveData) {
        this.owner = simpleViewModel;
        this.items = list;
        this.liveData = mutableLiveData;
    }
}
