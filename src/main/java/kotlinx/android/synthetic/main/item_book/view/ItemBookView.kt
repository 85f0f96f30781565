/*
 * View extensions for a book row. Each read searches the row's subtree with findViewById, so a
 * holder that reads them on every bind repeats that search each time.
 */
package kotlinx.android.synthetic.main.item_book.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import ir.brilabex.zangemadrese.R

// The views of R.layout.item_book that its users read, found in the view they are called on.

val View.image_view: AppCompatImageView
    get() = findViewById(R.id.image_view)

val View.title: AppCompatTextView
    get() = findViewById(R.id.title)

val View.book_writer: AppCompatTextView
    get() = findViewById(R.id.book_writer)
