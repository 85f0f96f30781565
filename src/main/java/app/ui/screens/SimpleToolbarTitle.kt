package app.ui.screens

import androidx.appcompat.widget.AppCompatTextView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar

/** A toolbar's title text, as the screens of this package set it (toolbar.title = ...). */
internal var SimpleToolbar.title: CharSequence
    get() = findViewById<AppCompatTextView>(R.id.title).text
    set(value) = setTitle(value)
