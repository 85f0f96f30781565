/*
 * Activity extensions for the purchased products screen: a close control, the list, and an empty
 * state panel with its text and button, each found again by id on every read.
 */
package kotlinx.android.synthetic.main.purchased_products_layout

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ir.brilabex.zangemadrese.R

/* The views of layout purchased_products_layout, found in the activity by their ids. */

val Activity.btn_close: View get() = findViewById(R.id.btn_close)
val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
val Activity.empty_state_panel: View get() = findViewById(R.id.empty_state_panel)
val Activity.empty_state_text: AppCompatTextView get() = findViewById(R.id.empty_state_text)
val Activity.empty_state_button: AppCompatButton get() = findViewById(R.id.empty_state_button)
