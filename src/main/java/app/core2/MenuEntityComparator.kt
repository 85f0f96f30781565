/*
 * Orders items by ascending sortOrder; each argument is cast to MenuEntity, so other types throw.
 */
package app.core2

import ir.brilabex.zangemadrese.data.db.entities.MenuEntity

class MenuEntityComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as MenuEntity).sortOrder, (o2 as MenuEntity).sortOrder)
    }
}
