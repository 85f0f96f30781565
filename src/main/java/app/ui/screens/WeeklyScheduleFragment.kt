/*
 * Shows a weekly lesson schedule with a row of weekdays from Saturday to Thursday. Choosing a day
 * stores it in selectedDay and reruns one LessonsLoader, which is created once in onViewCreated.
 * In plain mode the add button gets a ConfirmClickListener and an image is loaded. In edit mode
 * the stored schedules are read from the database into items, the lessons list is shown and an
 * add-book button is enabled. Handlers in this package read the internal state: DataLoadHandler
 * saves items and MenuLoadHandler reads gradeId.
 */
package app.ui.screens

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BellNumberAdapter
import app.core2.GlideImageLoader
import app.viewmodel.SimpleViewModel
import app.ui.base.BaseFragment
import app.ui.util.LiveDataObserverWrapper
import app.ui.util.argument
import app.ui.util.getColor
import app.ui.util.getString
import app.ui.util.stringArgument
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.Root
import ir.brilabex.zangemadrese.data.model.TemporaryBookSchedule
import ir.brilabex.zangemadrese.ui.activities.WeeklyScheduleActivity
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar
import java.util.Calendar

class WeeklyScheduleFragment : BaseFragment(R.layout.fragment_weekly_schedule) {

    /**
     * Read from the "edit-mode" argument; it defaults to false, which is plain mode.
     */
    private val editMode: Boolean by argument("edit-mode", false)
    /**
     * May be null or empty, in which case MenuLoadHandler uses the profile's current menu.
     */
    internal val gradeId: String? by stringArgument("grade-id")
    /**
     * A lazily created list that the handlers share; in edit mode every database row is appended
     * to it.
     */
    internal val items: MutableList<TemporaryBookSchedule> by lazy { ArrayList() }
    /**
     * Starts as the weekday of WeeklyScheduleActivity.calendar, a Calendar.DAY_OF_WEEK value such
     * as Calendar.SATURDAY.
     */
    @JvmField var selectedDay: Int = WeeklyScheduleActivity.calendar.get(Calendar.DAY_OF_WEEK)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // An "initial-wd" argument overrides the calendar's day; with no arguments, or no such
        // key, the current value stays.
        selectedDay = arguments?.getInt("initial-wd", selectedDay) ?: selectedDay

        requireView().findViewById<SimpleToolbar>(R.id.toolbar)
            .setTitle((if (editMode) R.string.edit_weekly_schedule else R.string.weekly_schedule).getString())
        requireView().findViewById<SimpleToolbar>(R.id.toolbar).setMenuVisibility(true, true)
        requireView().findViewById<SimpleToolbar>(R.id.toolbar).setTitleGravity(Gravity.CENTER)
        requireView().findViewById<SimpleToolbar>(R.id.toolbar).setBackButtonClickListener {
            activity?.finish()
        }


        val lessonsLoader = LessonsLoader(this)
        // Loads lessons once for the starting day; the same loader runs again on each day click
        // and on each database update in edit mode.
        lessonsLoader.run()
        requireView().findViewById<RecyclerView>(R.id.week_days_list_view).layoutDirection =
            View.LAYOUT_DIRECTION_RTL

        requireView().findViewById<RecyclerView>(R.id.week_days_list_view).apply {
            adapter = BellNumberAdapter().apply {
                // Only six days are added, with no Friday; the order of the add calls fixes the
                // positions that selectedPosition refers to.
                add(Calendar.SATURDAY)
                add(Calendar.SUNDAY)
                add(Calendar.MONDAY)
                add(Calendar.TUESDAY)
                add(Calendar.WEDNESDAY)
                add(Calendar.THURSDAY)
                // Selects the position whose day equals selectedDay. For example, Calendar.MONDAY
                // is at index 2, so selectedPosition becomes 2 and both the old row and the new
                // row redraw. For Friday no day matches, so no row is selected.
                val c = selectedDay
                val size = size
                if (size > 0) {
                    for (i in 0 until size) {
                        val day = get(i)
                        if (day == c) {
                            val prevSelectedPosition = selectedPosition
                            selectedPosition = i
                            notifyItemChanged(prevSelectedPosition)
                            notifyItemChanged(i)
                            break
                        }
                    }
                }
                // A click stores the day and position, redraws the old and new rows, and reloads
                // the lessons for the new day.
                this.clickListener = { day, position ->
                    selectedDay = day
                    val prevSelectedPosition = selectedPosition
                    selectedPosition = position
                    notifyItemChanged(prevSelectedPosition)
                    notifyItemChanged(position)
                    lessonsLoader.run()
                }
            }

        }

        requireView().findViewById<AppCompatTextView>(R.id.confirm_button)
            .setOnClickListener(
                ScheduleEditClickListener(
                    this,
                    lessonsLoader
                )
            )

        if (editMode.not()) {
            requireView().findViewById<AppCompatTextView>(R.id.add_weekly_schedule_button)
                .setOnClickListener(ConfirmClickListener(this))

            GlideImageLoader.loadImage(
                2131820721,
                requireView().findViewById<ImageView>(R.id.arash_ana_image_view),
                animated = true
            )
        } else {
            // Edit mode shows the lessons list and hides the empty state panel without waiting for
            // data.
            requireView().findViewById<View>(R.id.lessons_list_view).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.empty_state_panel).visibility = View.GONE

            with(viewModelHost().provider().get(SimpleViewModel::class.java)) {
                val data = db.weeklyScheduleDao().getAllSchedules()
                data.observe(viewLifecycleOwner, LiveDataObserverWrapper(data) {
                    // A null list is ignored. Otherwise each entity becomes a
                    // TemporaryBookSchedule whose Root gets an empty string for a missing book id
                    // or title and fixed values for its other fields. The lessons are then
                    // reloaded.
                    if (it != null) {
                        items.addAll(
                            it.map { entity ->
                                TemporaryBookSchedule(
                                    Root(entity.bookId ?: "", entity.bookTitle ?: "", 0, "", image = ""),
                                    entity.dayOfWeek,
                                    entity.bellNumber
                                )
                            }
                        )
                        lessonsLoader.run()
                    }
                })
            }

            requireView().findViewById<AppCompatTextView>(R.id.confirm_button)
                .setText(R.string.save_changes.getString())
            ViewCompat.setBackgroundTintList(
                requireView().findViewById(R.id.confirm_button),
                ColorStateList.valueOf(R.color.correct_answer.getColor())
            )

            // The add-book button only appears in edit mode, and its listener gets the fragment,
            // the button and the loader.
            requireView().findViewById<AppCompatTextView>(R.id.add_book).apply {
                visibility = View.VISIBLE
                setOnClickListener(
                    BookPickerOpenClickListener(
                        this@WeeklyScheduleFragment,
                        this,
                        lessonsLoader
                    )
                )
            }
        }

    }


    // The names other classes read the fragment's state under.
    val isEditMode: Boolean
        get() = editMode
    val dayOfWeek: Int
        get() = selectedDay
    val schedules: MutableList<TemporaryBookSchedule>
        get() = items
    /**
     * Reading this Lazy yields the same items list object that the other accessors return.
     */
    @JvmField
    val temporarySchedules: Lazy<MutableList<TemporaryBookSchedule>> = lazy { items }

    /** The divider the lessons list shows; replaced on every update of the list. */
    var adapter: DividerItemDecoration? = null
}
