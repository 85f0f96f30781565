package ir.brilabex.zangemadrese.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The frame that BaseActivity puts every screen's layout in. */
class TVWrapperView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
