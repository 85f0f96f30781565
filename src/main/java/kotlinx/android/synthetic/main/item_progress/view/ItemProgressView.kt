/*
 * View extensions for a progress row: a title, a ProgressBar and two text views, each looked up by
 * id under the given view on every read.
 */
package kotlinx.android.synthetic.main.item_progress.view

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import ir.brilabex.zangemadrese.R

// The views of R.layout.item_progress that its users read, found in the view they are called on.

val View.video_title: AppCompatTextView
    get() = findViewById(R.id.video_title)

val View.book_progress_bar: ProgressBar
    get() = findViewById(R.id.book_progress_bar)

val View.progress_text: AppCompatTextView
    get() = findViewById(R.id.progress_text)

val View.counter_text: AppCompatTextView
    get() = findViewById(R.id.counter_text)
