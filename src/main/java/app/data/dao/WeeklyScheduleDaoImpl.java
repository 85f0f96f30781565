package app.data.dao;

import android.database.Cursor;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.lifecycle.LiveData;

import g.v.e_2;
import g.v.k_2;
import g.v.m_2;
import g.v.p_2;
import g.x.a.f_2;

import ir.brilabex.zangemadrese.data.db.entities.WeeklyScheduleEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WeeklyScheduleDaoImpl implements WeeklyScheduleDao {
    public final k_2 __db;
    public final e_2<WeeklyScheduleEntity> __insertionAdapterOfWeeklyScheduleEntity;
    public final p_2 __preparedStmtOfClearSchedules;

    public WeeklyScheduleDaoImpl(k_2 database) {
        this.__db = database;
        this.__insertionAdapterOfWeeklyScheduleEntity = new e_2<WeeklyScheduleEntity>(database) {
            @Override
            public String c() {
                // nullif(?, 0) stores NULL in place of an id of 0. For example, id 0 binds NULL
                // and id 7 binds 7. If id is the table's integer primary key, that NULL gets a new
                // rowid. OR IGNORE skips a clashing row instead of aborting the batch.
                return "INSERT OR IGNORE INTO `weekly_schedule_item` (`id`,`book_title`,`book_id`,`bell_number`,`day_of_week`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void e(f_2 statement, WeeklyScheduleEntity value) {
                // id is widened to long for binding. 0 is the value the SQL above treats as unset.
                statement.a0(1, (long) value.id);
                if (value.bookTitle == null) {
                    statement.t0(2);
                } else {
                    statement.r(2, value.bookTitle);
                }
                if (value.bookId == null) {
                    statement.t0(3);
                } else {
                    statement.r(3, value.bookId);
                }
                // dayOfWeek must use the same numbering that getSchedulesByWeek filters with, or
                // rows never match.
                statement.a0(4, (long) value.bellNumber);
                statement.a0(5, (long) value.dayOfWeek);
            }
        };
        new AtomicBoolean(false);
        // The DELETE is kept in one field so every clearSchedules call reuses the same statement.
        this.__preparedStmtOfClearSchedules = new p_2(database) {
            @Override
            public String c() {
                return "DELETE FROM weekly_schedule_item";
            }
        };
    }

    @Override
    public void clearSchedules() {
        // Deletes every row. The statement is fetched before the try, so a failure there skips the
        // finally block entirely.
        this.__db.b();
        f_2 statement = this.__preparedStmtOfClearSchedules.a();
        this.__db.a();
        this.__db.i();
        try {
            statement.F();
            this.__db.n();
        } finally {
            this.__db.j();
            // Hand the cached statement back so it can be reused
            p_2 clearStatement = this.__preparedStmtOfClearSchedules;
            // Only the instance held in c gets its flag reset. Any other instance returned by a()
            // leaves a_4 untouched.
            if (statement == clearStatement.c) {
                clearStatement.a_4.set(false);
            }
        }
    }

    @Override
    public LiveData<List<WeeklyScheduleEntity>> getAllSchedules() {
        // No bind arguments and no ORDER BY, so rows come back in no defined order.
        final m_2 sqlQuery = m_2.g("SELECT * FROM weekly_schedule_item", 0);
        return this.__db.e.b(new String[]{"weekly_schedule_item"}, false, new Callable<List<WeeklyScheduleEntity>>() {
            @Override
            public void finalize() {
                sqlQuery.h();
            }

            @Override
            public List<WeeklyScheduleEntity> call() throws Exception {
                String bookTitle;
                Cursor query = g.v.s.b.c(WeeklyScheduleDaoImpl.this.__db, sqlQuery, false, null);
                try {
                    int idIndex = MediaSessionCompat.I(query, "id");
                    int bookTitleIndex = MediaSessionCompat.I(query, "book_title");
                    int bookIdIndex = MediaSessionCompat.I(query, "book_id");
                    int bellNumberIndex = MediaSessionCompat.I(query, "bell_number");
                    int dayOfWeekIndex = MediaSessionCompat.I(query, "day_of_week");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        long id = query.getLong(idIndex);
                        // bookId starts null and is set only for a non-NULL column. bookTitle gets
                        // the same handling through an explicit branch.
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
        // Matches day_of_week exactly. A value that no row holds gives an empty list, not an
        // error.
        final m_2 sqlQuery = m_2.g("SELECT * FROM weekly_schedule_item WHERE day_of_week = ?", 1);
        sqlQuery.a0(1, (long) dayOfWeek);
        return this.__db.e.b(new String[]{"weekly_schedule_item"}, false, new Callable<List<WeeklyScheduleEntity>>() {
            @Override
            public void finalize() {
                sqlQuery.h();
            }

            @Override
            public List<WeeklyScheduleEntity> call() throws Exception {
                String bookTitle;
                Cursor query = g.v.s.b.c(WeeklyScheduleDaoImpl.this.__db, sqlQuery, false, null);
                try {
                    int idIndex = MediaSessionCompat.I(query, "id");
                    int bookTitleIndex = MediaSessionCompat.I(query, "book_title");
                    int bookIdIndex = MediaSessionCompat.I(query, "book_id");
                    int bellNumberIndex = MediaSessionCompat.I(query, "bell_number");
                    int dayOfWeekIndex = MediaSessionCompat.I(query, "day_of_week");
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
        // Same shape as insertMenus: j() always runs, and n() runs only after f returns. Rows that
        // clash are skipped by OR IGNORE.
        this.__db.b();
        this.__db.a();
        this.__db.i();
        try {
            this.__insertionAdapterOfWeeklyScheduleEntity.f(list);
            this.__db.n();
        } finally {
            this.__db.j();
        }
    }
}
