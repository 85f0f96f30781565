package app.db.migrations;

import g.v.r.b;

public class AddMenuSkuMigration extends b {
    public AddMenuSkuMigration() {
        super(6, 7);
    }

    @Override
    public void a(g.x.a.b database) {
        // NOT NULL needs the DEFAULT so rows already in the table receive an empty sku.
        database.B("ALTER TABLE `menu_items` ADD COLUMN `sku` TEXT NOT NULL DEFAULT ''");
    }
}
