/*
 * View extensions for a remote content row, each found by id under the view it is called on and
 * never cached. lock_iv and free_iv are separate image views, and like_container is typed
 * LinearLayout, so its layout members can be reached.
 */
package kotlinx.android.synthetic.main.item_remote_content.view

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import ir.brilabex.zangemadrese.R

// The views of R.layout.item_remote_content that its users read, found in the view they are called on.

val View.image_view: AppCompatImageView
    get() = findViewById(R.id.image_view)

val View.video_title: AppCompatTextView
    get() = findViewById(R.id.video_title)

val View.lock_iv: AppCompatImageView
    get() = findViewById(R.id.lock_iv)

val View.free_iv: AppCompatImageView
    get() = findViewById(R.id.free_iv)

val View.like_count: AppCompatTextView
    get() = findViewById(R.id.like_count)

val View.view_count: AppCompatTextView
    get() = findViewById(R.id.view_count)

val View.like_container: LinearLayout
    get() = findViewById(R.id.like_container)
