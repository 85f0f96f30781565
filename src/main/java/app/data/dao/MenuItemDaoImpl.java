package app.data.dao;

import android.database.Cursor;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.lifecycle.LiveData;

import g.v.e_2;
import g.v.k_2;
import g.v.m_2;
import g.x.a.f_2;

import ir.brilabex.zangemadrese.data.db.entities.MenuEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MenuItemDaoImpl implements MenuDao {
    public final k_2 __db;
    public final e_2<MenuEntity> __insertionAdapterOfMenuEntity;

    public MenuItemDaoImpl(k_2 database) {
        this.__db = database;
        this.__insertionAdapterOfMenuEntity = new e_2<MenuEntity>(database) {
            @Override
            public String c() {
                // INSERT OR REPLACE: a row that clashes with a uniqueness constraint is deleted
                // and written again, so inserting the same menu twice updates it instead of
                // failing.
                return "INSERT OR REPLACE INTO `menu_items` (`cat_id`,`folder`,`name`,`image`,`sort`,`sku`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void e(f_2 statement, MenuEntity value) {
                if (value.catId == null) {
                    statement.t0(1);
                } else {
                    statement.r(1, value.catId);
                }
                if (value.folder == null) {
                    statement.t0(2);
                } else {
                    statement.r(2, value.folder);
                }
                if (value.name == null) {
                    statement.t0(3);
                } else {
                    statement.r(3, value.name);
                }
                if (value.image == null) {
                    statement.t0(4);
                } else {
                    statement.r(4, value.image);
                }
                statement.a0(5, value.sort);
                if (value.sku == null) {
                    statement.t0(6);
                } else {
                    statement.r(6, value.sku);
                }
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public void insertMenus(List<MenuEntity> list) {
        this.__db.b();
        this.__db.a();
        this.__db.i();
        try {
            this.__insertionAdapterOfMenuEntity.f(list);
            this.__db.n();
        } finally {
            this.__db.j();
        }
    }

    @Override
    public LiveData<List<MenuEntity>> getMenus(String folderName) {
        // Rows whose folder is NULL are never returned, since '=' never matches NULL in SQL.
        final m_2 sqlQuery = m_2.g("SELECT * FROM menu_items WHERE folder = ?", 1);
        sqlQuery.r(1, folderName);
        return this.__db.e.b(new String[]{"menu_items"}, false, new Callable<List<MenuEntity>>() {
            @Override
            public void finalize() {
                sqlQuery.h();
            }

            @Override
            public List<MenuEntity> call() throws Exception {
                String catId;
                String folder;
                String name;
                String image;
                Cursor query = g.v.s.b.c(MenuItemDaoImpl.this.__db, sqlQuery, false, null);
                try {
                    // Positions are looked up by name on each call, so SELECT * keeps working
                    // whatever the column order, including the sku column the migration appends.
                    int catIdIndex = MediaSessionCompat.I(query, "cat_id");
                    int folderIndex = MediaSessionCompat.I(query, "folder");
                    int nameIndex = MediaSessionCompat.I(query, "name");
                    int imageIndex = MediaSessionCompat.I(query, "image");
                    int sortIndex = MediaSessionCompat.I(query, "sort");
                    int skuIndex = MediaSessionCompat.I(query, "sku");
                    // getCount() only presizes the list. Rows are still added one by one.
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
                        arrayList.add(new MenuEntity(catId, folder, name, image, query.getInt(sortIndex), query.isNull(skuIndex) ? null : query.getString(skuIndex)));
                    }
                    return arrayList;
                } finally {
                    // Closed in finally so the cursor is released even when mapping a row throws.
                    query.close();
                }
            }
        });
    }
}
