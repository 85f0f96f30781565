/*
 * Stores and reads menu rows in the menu_items table for Room. insertMenus writes a whole list in
 * one transaction through a prepared statement that binds six positional parameters per
 * MenuEntity. getMenus returns LiveData that runs a folder-filtered query on a background executor
 * and maps each cursor row back into a MenuEntity by column name. The LiveData reruns the query
 * whenever the invalidation tracker reports a write to menu_items, so inserts made through
 * insertMenus reach its observers without further calls. Writes must happen off the main thread.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

import androidx.lifecycle.LiveData;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.brilabex.zangemadrese.data.db.entities.MenuEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MenuItemDaoImpl implements MenuDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<MenuEntity> __insertionAdapterOfMenuEntity;

    public MenuItemDaoImpl(RoomDatabase database) {
        this.__db = database;
        // OR REPLACE means a row that breaks a key or unique constraint replaces the stored row
        // instead of failing the insert, so re-inserting a menu overwrites it.
        this.__insertionAdapterOfMenuEntity = new EntityInsertionAdapter<MenuEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `menu_items` (`cat_id`,`folder`,`name`,`image`,`sort`,`sku`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MenuEntity value) {
                if (value.catId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.catId);
                }
                if (value.folder == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.folder);
                }
                if (value.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.name);
                }
                if (value.image == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.image);
                }
                // sort is a primitive and so is always bound as a number. A sort of 3 becomes the
                // long 3.
                statement.bindLong(5, value.sort);
                if (value.sku == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.sku);
                }
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public void insertMenus(List<MenuEntity> list) {
        // These checks throw if the call comes from the main thread or from inside a coroutine
        // transaction. The explicit transaction makes the list all-or-nothing: if insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of the list.
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfMenuEntity.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public LiveData<List<MenuEntity>> getMenus(String folderName) {
        // The pooled query is sized for one argument. It is released in finalize only when the
        // Callable is collected, so it lives as long as the returned LiveData.
        final RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM menu_items WHERE folder = ?", 1);
        // The match uses SQL equality, so rows whose folder is NULL are never returned.
        sqlQuery.bindString(1, folderName);
        // Listing menu_items makes any committed write to that table rerun call(). The false flag
        // means the query is not wrapped in a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"menu_items"}, false, new Callable<List<MenuEntity>>() {
            @Override
            public void finalize() {
                sqlQuery.release();
            }

            @Override
            public List<MenuEntity> call() throws Exception {
                String catId;
                String folder;
                String name;
                String image;
                Cursor query = DBUtil.query(MenuItemDaoImpl.this.__db, sqlQuery, false, null);
                try {
                    // Columns are looked up by name, so a database whose schema lacks a column,
                    // such as sku before the 6 to 7 migration, throws here instead of returning
                    // rows.
                    int catIdIndex = CursorUtil.getColumnIndexOrThrow(query, "cat_id");
                    int folderIndex = CursorUtil.getColumnIndexOrThrow(query, "folder");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int imageIndex = CursorUtil.getColumnIndexOrThrow(query, "image");
                    int sortIndex = CursorUtil.getColumnIndexOrThrow(query, "sort");
                    int skuIndex = CursorUtil.getColumnIndexOrThrow(query, "sku");
                    // The list is pre-sized from the row count. A folder with no rows yields an
                    // empty list, not null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        if (query.isNull(catIdIndex)) {
                            catId = null;
                        } else {
                            catId = query.getString(catIdIndex);
                        }
                        if (query.isNull(folderIndex)) {
                            folder = null;
                        } else {
                            folder = query.getString(folderIndex);
                        }
                        if (query.isNull(nameIndex)) {
                            name = null;
                        } else {
                            name = query.getString(nameIndex);
                        }
                        if (query.isNull(imageIndex)) {
                            image = null;
                        } else {
                            image = query.getString(imageIndex);
                        }
                        // sort is read with getInt and so never comes back null. sku gets the same
                        // NULL check as the other strings.
                        arrayList.add(new MenuEntity(catId, folder, name, image, query.getInt(sortIndex), query.isNull(skuIndex) ? null : query.getString(skuIndex)));
                    }
                    return arrayList;
                } finally {
                    // Closing in finally frees the cursor even when mapping a row throws.
                    query.close();
                }
            }
        });
    }
}
