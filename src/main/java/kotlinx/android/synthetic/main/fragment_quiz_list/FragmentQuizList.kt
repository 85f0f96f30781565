/*
 * Fragment extensions for the quiz list screen's views. Each read goes through requireView, so
 * reading one before the fragment's view exists, or after it is destroyed, throws
 * IllegalStateException instead of giving null.
 */
package kotlinx.android.synthetic.main.fragment_quiz_list

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar

// The views of layout fragment_quiz_list, looked up in the fragment's view.
val Fragment.retry: View get() = requireView().findViewById(R.id.retry)
val Fragment.toolbar: SimpleToolbar get() = requireView().findViewById(R.id.toolbar)
val Fragment.loading_state_panel: View get() = requireView().findViewById(R.id.loading_state_panel)
val Fragment.error_state_panel: View get() = requireView().findViewById(R.id.error_state_panel)
/**
 * This has the same name as list_view for fragment_quiz_question, so a file that imports both
 * needs an alias for one of them.
 */
val Fragment.list_view: RecyclerView get() = requireView().findViewById(R.id.list_view)
