/*
 * Refreshes the lessons screen of the weekly schedule fragment from a list of items. It toggles
 * the empty panel, the confirm button and the list so that either the panel or the button and list
 * show. When there are items, it installs a fresh adapter and swaps the divider decoration kept on
 * the fragment.
 */
package app.ui.screens

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.WeeklyScheduleAdapter
import app.ui.util.ContextProvider
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.db.entities.WeeklyScheduleEntity

class LessonsListUpdater(private val fragment: WeeklyScheduleFragment) : (List<Any>?) -> Unit {
    override fun invoke(items: List<Any>?) {
        val view = fragment.requireView()

        val empty = view.findViewById<View>(R.id.empty_state_panel)

        empty.visibility = if (items.isNullOrEmpty()) View.VISIBLE else View.GONE
        val confirmButton = view.findViewById<View>(R.id.confirm_button)
        // The button and the list both follow the empty panel's visibility, so a null list and an
        // empty list both hide them and leave only the panel showing.
        confirmButton.visibility =
            if (empty.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        val lessonsList = view.findViewById<RecyclerView>(R.id.lessons_list_view)
        lessonsList.visibility =
            if (confirmButton.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        if (!items.isNullOrEmpty()) {
            lessonsList.setAdapter(
                WeeklyScheduleAdapter().also {
                    @Suppress("UNCHECKED_CAST")
                    it.submitItems(items as List<WeeklyScheduleEntity>)
                }
            )
            // The old divider is removed before the new one is added, or each non-empty call would
            // stack one more divider. The fragment's adapter field holds this decoration, not a
            // RecyclerView adapter.
            fragment.adapter?.let { lessonsList.removeItemDecoration(it) }
            fragment.adapter =
                DividerItemDecoration(fragment.requireContext(), DividerItemDecoration.VERTICAL).apply {
                    setDrawable(
                        ContextCompat.getDrawable(
                            ContextProvider.get(),
                            R.drawable.divider
                        )!!
                    )
                }.also {
                    lessonsList.addItemDecoration(it)
                }
        }
    }
}
