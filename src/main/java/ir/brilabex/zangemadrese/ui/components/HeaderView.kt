/*
 * Horizontal header row that shows a title and wires its notification icon to a click listener
 * once its children have been inflated.
 */
package ir.brilabex.zangemadrese.ui.components

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import ir.brilabex.zangemadrese.R

import app.components.listeners.HeaderNotificationsClickListener

class HeaderView(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs, 0) {

    init {
        this.orientation = HORIZONTAL
    }

    /**
     * Children from XML exist only after inflation, so the listener is attached here; a layout
     * without R.id.menu_notif makes this call fail.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<AppCompatImageView>(R.id.menu_notif).setOnClickListener(
            HeaderNotificationsClickListener(this)
        )
    }

    fun setTitle(text: CharSequence) {
        findViewById<AppCompatTextView>(R.id.header_title).text = text
    }

    companion object {
        const val NONE = 0
    }
}
