/*
 * Moves the database from version 6 to 7 by adding a non-null sku text column to menu_items.
 * Existing rows get an empty string, so name-based sku lookups in reads succeed.
 */
package app.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class AddMenuSkuMigration extends Migration {
    public AddMenuSkuMigration() {
        super(6, 7);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `menu_items` ADD COLUMN `sku` TEXT NOT NULL DEFAULT ''");
    }
}
