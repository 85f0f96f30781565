/*
 * Extension properties for any View whose subtree holds the toolbar layout; each read searches by
 * id again.
 */
package kotlinx.android.synthetic.main.simple_toolbar.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import ir.brilabex.zangemadrese.R

/** The views of layout simple_toolbar, looked up under the view that holds them. */
val View.title: AppCompatTextView get() = findViewById(R.id.title)
val View.breadcrumbs_tv: AppCompatTextView get() = findViewById(R.id.breadcrumbs_tv)
val View.back_button: AppCompatImageView get() = findViewById(R.id.back_button)
val View.menu_notif: AppCompatImageView get() = findViewById(R.id.menu_notif)
/**
 * menu_coins is the container, typed LinearLayoutCompat; coins_value is the text view and is read
 * separately from it.
 */
val View.menu_coins: LinearLayoutCompat get() = findViewById(R.id.menu_coins)
val View.coins_value: AppCompatTextView get() = findViewById(R.id.coins_value)
val View.menu_voice: AppCompatImageView get() = findViewById(R.id.menu_voice)
