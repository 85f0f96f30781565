/*
 * Keeps weekly timetable entries in weekly_schedule_item for Room. insertSchedules adds a list in
 * one transaction. clearSchedules deletes every row through a statement compiled once and then
 * reused. getAllSchedules and getSchedulesByWeek return LiveData that rereads the table after each
 * committed write to it. Both readers turn cursor rows into WeeklyScheduleEntity in the same way.
 * A clear followed by an insert therefore reaches observers as fresh lists, with no manual
 * refresh. Writes must run off the main thread.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

import androidx.lifecycle.LiveData;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.brilabex.zangemadrese.data.db.entities.WeeklyScheduleEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WeeklyScheduleDaoImpl implements WeeklyScheduleDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<WeeklyScheduleEntity> __insertionAdapterOfWeeklyScheduleEntity;
    public final SharedSQLiteStatement __preparedStmtOfClearSchedules;

    public WeeklyScheduleDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfWeeklyScheduleEntity = new EntityInsertionAdapter<WeeklyScheduleEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 is
                // stored without an explicit id. An id of 5 is stored as 5.
                return "INSERT OR IGNORE INTO `weekly_schedule_item` (`id`,`book_title`,`book_id`,`bell_number`,`day_of_week`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WeeklyScheduleEntity value) {
                // id, bellNumber and dayOfWeek are primitives, so they are always bound as numbers
                // and never as NULL.
                statement.bindLong(1, (long) value.id);
                if (value.bookTitle == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.bookTitle);
                }
                if (value.bookId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.bookId);
                }
                statement.bindLong(4, (long) value.bellNumber);
                statement.bindLong(5, (long) value.dayOfWeek);
            }
        };
        new AtomicBoolean(false);
        // A SharedSQLiteStatement compiles the DELETE once and hands it out through
        // acquire/release. Every acquire must be paired with a release so the cached statement can
        // be handed out again.
        this.__preparedStmtOfClearSchedules = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM weekly_schedule_item";
            }
        };
    }

    @Override
    public void clearSchedules() {
        this.__db.assertNotSuspendingTransaction();
        // The statement has no WHERE clause, so executing it empties the whole table. Observers of
        // both LiveData readers get an empty list once it commits.
        SupportSQLiteStatement statement = this.__preparedStmtOfClearSchedules.acquire();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // The delete only takes effect if setTransactionSuccessful runs. An exception here
            // leaves endTransaction to roll it back.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Hand the cached statement back so it can be reused
            SharedSQLiteStatement clearStatement = this.__preparedStmtOfClearSchedules;
            clearStatement.release(statement);
        }
    }

    @Override
    public LiveData<List<WeeklyScheduleEntity>> getAllSchedules() {
        // The query has zero arguments, so nothing is bound. It is released when the Callable is
        // collected.
        final RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM weekly_schedule_item", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"weekly_schedule_item"}, false, new Callable<List<WeeklyScheduleEntity>>() {
            @Override
            public void finalize() {
                sqlQuery.release();
            }

            @Override
            public List<WeeklyScheduleEntity> call() throws Exception {
                String bookTitle;
                Cursor query = DBUtil.query(WeeklyScheduleDaoImpl.this.__db, sqlQuery, false, null);
                try {
                    // Every column is found by name and throws if it is absent. A missing column
                    // shows up as an error, not as silently shifted fields.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int bookTitleIndex = CursorUtil.getColumnIndexOrThrow(query, "book_title");
                    int bookIdIndex = CursorUtil.getColumnIndexOrThrow(query, "book_id");
                    int bellNumberIndex = CursorUtil.getColumnIndexOrThrow(query, "bell_number");
                    int dayOfWeekIndex = CursorUtil.getColumnIndexOrThrow(query, "day_of_week");
                    // An empty table yields an empty list, not null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // id is read as a long even though it is bound as a long from the entity,
                        // so large row ids are not truncated.
                        long id = query.getLong(idIndex);
                        // bookId starts as null and is only replaced when the column holds a
                        // value. The result matches the if/else used for bookTitle.
                        String bookId = null;
                        if (query.isNull(bookTitleIndex)) {
                            bookTitle = null;
                        } else {
                            bookTitle = query.getString(bookTitleIndex);
                        }
                        if (!query.isNull(bookIdIndex)) {
                            bookId = query.getString(bookIdIndex);
                        }
                        arrayList.add(new WeeklyScheduleEntity(id, bookTitle, bookId, query.getInt(bellNumberIndex), query.getInt(dayOfWeekIndex)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        });
    }

    @Override
    public LiveData<List<WeeklyScheduleEntity>> getSchedulesByWeek(int dayOfWeek) {
        // Only rows whose day_of_week equals the argument exactly are returned. For example, 3
        // matches only rows stored with 3.
        final RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM weekly_schedule_item WHERE day_of_week = ?", 1);
        // The int is widened to long for binding. The mapping code below repeats the one in
        // getAllSchedules, so a column change must be made in both places.
        sqlQuery.bindLong(1, (long) dayOfWeek);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"weekly_schedule_item"}, false, new Callable<List<WeeklyScheduleEntity>>() {
            @Override
            public void finalize() {
                sqlQuery.release();
            }

            @Override
            public List<WeeklyScheduleEntity> call() throws Exception {
                String bookTitle;
                Cursor query = DBUtil.query(WeeklyScheduleDaoImpl.this.__db, sqlQuery, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int bookTitleIndex = CursorUtil.getColumnIndexOrThrow(query, "book_title");
                    int bookIdIndex = CursorUtil.getColumnIndexOrThrow(query, "book_id");
                    int bellNumberIndex = CursorUtil.getColumnIndexOrThrow(query, "bell_number");
                    int dayOfWeekIndex = CursorUtil.getColumnIndexOrThrow(query, "day_of_week");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        long id = query.getLong(idIndex);
                        String bookId = null;
                        if (query.isNull(bookTitleIndex)) {
                            bookTitle = null;
                        } else {
                            bookTitle = query.getString(bookTitleIndex);
                        }
                        if (!query.isNull(bookIdIndex)) {
                            bookId = query.getString(bookIdIndex);
                        }
                        arrayList.add(new WeeklyScheduleEntity(id, bookTitle, bookId, query.getInt(bellNumberIndex), query.getInt(dayOfWeekIndex)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        });
    }

    @Override
    public void insertSchedules(List<WeeklyScheduleEntity> list) {
        // Same shape as insertMenus: endTransaction() always runs, setTransactionSuccessful() only after insert returns. Rows that
        // clash are skipped by OR IGNORE.
        this.__db.assertNotSuspendingTransaction();
        // Throws when called on the main thread, before any transaction is opened.
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfWeeklyScheduleEntity.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
