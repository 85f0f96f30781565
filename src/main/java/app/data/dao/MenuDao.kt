package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ir.brilabex.zangemadrese.data.db.entities.MenuEntity

@Dao
interface MenuDao {
    /**
     * Rows with an existing primary key are overwritten, not duplicated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMenus(entity: List<MenuEntity>)

    /**
     * Filters on the key1 column; the LiveData re-emits when the table changes.
     */
    @Query("SELECT * FROM MENUS WHERE `key1`=:key")
    fun getMenus(key: String): LiveData<List<MenuEntity>>

}
