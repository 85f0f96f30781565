/*
 * Fragment extensions for one quiz question's views: title, image, sound row with its play/pause
 * button, list and next button. Each read calls requireView and searches by id again, so they only
 * work while the fragment has a view.
 */
package kotlinx.android.synthetic.main.fragment_quiz_question

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ir.brilabex.zangemadrese.R

// The views of layout fragment_quiz_question, looked up in the fragment's view.
val Fragment.q_title: TextView get() = requireView().findViewById(R.id.q_title)
val Fragment.image_container: View get() = requireView().findViewById(R.id.image_container)
val Fragment.image_view: ImageView get() = requireView().findViewById(R.id.image_view)
val Fragment.sound_view: View get() = requireView().findViewById(R.id.sound_view)
val Fragment.sound_name: TextView get() = requireView().findViewById(R.id.sound_name)
val Fragment.play_pause_button: ImageView get() = requireView().findViewById(R.id.play_pause_button)
/**
 * This resolves R.id.list_view, the same id as the quiz list's property of this name; the view it
 * finds depends only on which layout the fragment inflated.
 */
val Fragment.list_view: RecyclerView get() = requireView().findViewById(R.id.list_view)
val Fragment.next_button: View get() = requireView().findViewById(R.id.next_button)
