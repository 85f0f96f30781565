/*
 * Extension properties that a purchased product row's holder reads; every read repeats the id
 * search under the row's view.
 */
package kotlinx.android.synthetic.main.purchased_product_item.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import ir.brilabex.zangemadrese.R

/* The views of layout purchased_product_item, found in a row's view by their ids. */

val View.title: AppCompatTextView get() = findViewById(R.id.title)
val View.desc: AppCompatTextView get() = findViewById(R.id.desc)
val View.cls_icon: AppCompatImageView get() = findViewById(R.id.cls_icon)
