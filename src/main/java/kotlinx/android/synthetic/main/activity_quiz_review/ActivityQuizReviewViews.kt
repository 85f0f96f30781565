/*
 * Extension properties on any Activity for the quiz review screen's views. Each read runs
 * findViewById again on the activity's current content and caches nothing, so a view is found only
 * once that layout is the content.
 */
package kotlinx.android.synthetic.main.activity_quiz_review

import android.app.Activity
import android.view.View
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar
import ir.brilabex.zangemadrese.ui.widgets.ShapedView

/* The views of layout activity_quiz_review, found in the activity by their ids. */

val Activity.header_shape: ShapedView get() = findViewById(R.id.header_shape)
val Activity.toolbar: SimpleToolbar get() = findViewById(R.id.toolbar)
val Activity.start_quiz: View get() = findViewById(R.id.start_quiz)
val Activity.start_again: View get() = findViewById(R.id.start_again)
