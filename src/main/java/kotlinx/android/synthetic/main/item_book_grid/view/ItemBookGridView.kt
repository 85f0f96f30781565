/*
 * View extensions for a grid book cell, each a fresh findViewById on the view it is called on;
 * card is a Material ShapeableImageView, not a plain image view.
 */
package kotlinx.android.synthetic.main.item_book_grid.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.imageview.ShapeableImageView
import ir.brilabex.zangemadrese.R

// The views of R.layout.item_book_grid that its users read, found in the view they are called on.

val View.image_view: AppCompatImageView
    get() = findViewById(R.id.image_view)

val View.card: ShapeableImageView
    get() = findViewById(R.id.card)
