/*
 * Click callback for a selection dialog: it hands the chosen item to the caller first, then
 * dismisses the dialog; position is ignored.
 */
package app.core2

import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.db.entities.MenuEntity
import lib.core.base.ui.dialog.LayoutDialog as SelectionDialog
import app.base.util.AndroidUtils
import app.core2.LessonCodes

class MenuItemClickHandler(
    private val onItemSelected: (item: MenuEntity) -> Unit,
    private val dialog: SelectionDialog
): (MenuEntity, Int) -> Unit {
    override fun invoke(item: MenuEntity, position: Int) {
        onItemSelected(item)
        dialog.dismiss()

        // Pairs the class id with LessonCodes.codeToIndex(classId, 0), turned into a string.
        val classId = item.classId
        val pairs = arrayOf(
            "class_id" to classId,
            "class" to LessonCodes.codeToIndex(classId, 0).toString()
        )
        AndroidUtils.getString(R.string.event_class_selected)
        if (pairs.isNotEmpty()) {
            mapOf(*pairs)
        }
    }
}
