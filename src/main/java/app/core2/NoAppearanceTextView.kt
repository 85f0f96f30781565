package app.core2

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

// Ignores text appearances so that a typeface set on it is kept.
class NoAppearanceTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {

    override fun setTextAppearance(resId: Int) {}

    /**
     * Both overloads are emptied, so neither API path can reset the typeface.
     */
    override fun setTextAppearance(context: Context, resId: Int) {}
}
