/*
 * Room calls createOpenHelper, which builds an open helper whose delegate works at version 7. The
 * delegate creates the two tables and records the identity hash. On open, it stores the database
 * and starts the invalidation tracker. Each DAO getter creates its implementation on first use and
 * reuses it. clearAllTables empties both tables inside one transaction.
 */
package ir.brilabex.zangemadrese.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import app.data.dao.MenuDao;
import app.data.dao.MenuItemDaoImpl;
import app.data.dao.WeeklyScheduleDao;
import app.data.dao.WeeklyScheduleDaoImpl;

/**
 * The implementation of AppDatabase that Room builds by name: it creates the two tables that the
 * DAO implementations read and write, and tells the invalidation tracker about them.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * This string is written to room_master_table on create and passed as both the identity hash
     * and the legacy hash. Room compares it when the database opens, so a schema change needs a
     * new value here and a new version.
     */
    private static final String IDENTITY = "menu_items+weekly_schedule_item:7";
    /**
     * These table names are used for dropping, clearing and invalidation tracking; a new table
     * must be added here as well as in createAllTables.
     */
    private static final String[] TABLES = {"menu_items", "weekly_schedule_item"};
    private volatile MenuDao menuDao;
    private volatile WeeklyScheduleDao weeklyScheduleDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 7 must match the schema created below. When the stored version differs, Room
        // either runs migrations or, where that is allowed, calls dropAllTables and recreates the
        // tables.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                // The sku column defaults to '', so rows can be written without a sku. cat_id is
                // the primary key, so inserting the same category again conflicts with the row
                // already there.
                db.execSQL("CREATE TABLE IF NOT EXISTS `menu_items` (`cat_id` TEXT NOT NULL, `folder` TEXT, `name` TEXT, "
                        + "`image` TEXT, `sort` INTEGER NOT NULL, `sku` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`cat_id`))");
                // When no id is given, SQLite generates one, and AUTOINCREMENT keeps ids of
                // deleted rows from being reused.
                db.execSQL("CREATE TABLE IF NOT EXISTS `weekly_schedule_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`book_title` TEXT, `book_id` TEXT, `bell_number` INTEGER NOT NULL, `day_of_week` INTEGER NOT NULL)");
                // Creates Room's own table and writes IDENTITY into it; later opens check the
                // stored value against IDENTITY.
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY));
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLES) db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // Keeps the opened database for the RoomDatabase base class, then starts the
                // invalidation tracker on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, IDENTITY, IDENTITY);
        // The factory from the configuration opens the file named configuration.name, with the
        // callback above handling create and open.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the tables in TABLES are tracked, with no shadow tables or views, so observed
        // queries on them are refreshed after writes.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Getting the writable database may first create or migrate the file.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Using one transaction means both tables are emptied together or not at all.
        beginTransaction();
        try {
            for (String table : TABLES) db.execSQL("DELETE FROM `" + table + "`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public MenuDao menuDao() {
        // The DAO is created on the first call and reused after that.
        if (menuDao == null) menuDao = new MenuItemDaoImpl(this);
        return menuDao;
    }

    @Override
    public WeeklyScheduleDao weeklyScheduleDao() {
        if (weeklyScheduleDao == null) weeklyScheduleDao = new WeeklyScheduleDaoImpl(this);
        return weeklyScheduleDao;
    }
}
