/*
 * Lets ViewPump inflate each view, then picks a typeface and applies it by view type. The typeface
 * is chosen first. A view with the reCAPTCHA close-button id gets boldFont. A TextView already
 * using either font gets null, which leaves it alone. Every other view gets normalFont. TextViews
 * inside a BaselineLayout are replaced by a NoAppearanceTextView that carries the typeface. Every
 * other view goes back in a rebuilt InflateResult after its name and context are checked.
 */
package app.core2

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import app.base.util.AndroidUtils
import com.google.android.material.chip.Chip
import com.google.android.material.internal.BaselineLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

class FontInterceptor(
    val normalFont: Typeface,
    val boldFont: Typeface
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val result: InflateResult = chain.proceed(chain.request())
        val view = result.view

        // A null value here means the view keeps its current typeface.
        var typeface: Typeface?

        if (view != null && view.id == com.google.android.gms.
            recaptcha.R.id.text_button_close) {
            typeface = this.boldFont
        } else if (view is TextView) {
            val viewTypeface = view.typeface
            // Skipping views that already carry either font keeps an earlier choice, such as bold,
            // from being reset to normal.
            if (viewTypeface == normalFont || viewTypeface == boldFont) {
                Log.d("PumpTest", "same font")
                typeface = null
            } else {
                typeface = normalFont
            }
        } else {
            typeface = normalFont
        }

        if (typeface != null) {

            // Chip extends CheckBox, so chips are styled in this branch.
            if (view is CheckBox) {
                view.typeface = typeface

                if (typeface === normalFont && view is Chip) {
                    val paddingLeft: Int = view.paddingLeft
                    val paddingTop: Int = view.paddingTop
                    val paddingRight: Int = view.paddingRight
                    val paddingBottom: Int = view.paddingBottom
                    // Top padding grows by dpToPx(4f) on top of its current value. For example, if
                    // that returns 8 and the top padding is 10, the new top is 18.
                    val dp = AndroidUtils.dpToPx(4f)
                    view.setPadding(paddingLeft, dp + paddingTop, paddingRight, paddingBottom)
                }
            } else if (view is TextInputEditText) {
                view.typeface = typeface
            } else if (view is TextView && chain.request().parent !is BaselineLayout) {
                view.setTypeface(typeface)
            } else if (view is TextView && chain.request().parent is BaselineLayout) {
                // text views inside a BaselineLayout are replaced by one that ignores text appearances
                val nomaterialTextView = NoAppearanceTextView(
                    chain.request().context,
                    chain.request().attrs
                )
                // NoAppearanceTextView ignores setTextAppearance, so this typeface is not
                // overridden by a later text appearance.
                nomaterialTextView.typeface = typeface

                val context: Context? = result.context
                val attrs: AttributeSet? = result.attrs
                val name: String = nomaterialTextView.javaClass.name
                if (name != NoAppearanceTextView::class.java.name) {
                    throw IllegalStateException(
                        "name ($name) must be the view's fully qualified name (" + NoAppearanceTextView::class.java.name + ')'
                    )
                }
                if (context == null) {
                    throw IllegalStateException("context == null")
                }
                // Returns early with the replacement standing in for the inflated view, skipping
                // the checks below.
                return InflateResult(nomaterialTextView, name, context, attrs)
            } else if (view is TextInputLayout) {
                // Set only when the layout has no typeface, so one given explicitly is kept.
                if (view.typeface == null) {
                    view.typeface = typeface
                }
            } else if (view is Button) {
                if (view.typeface == null) {
                    view.typeface = typeface
                }
            } else if (view is TextView) {
                view.typeface = typeface
            }
        }

        val name: String? = result.name
        val context: Context? = result.context
        val attrs: AttributeSet? = result.attrs
        // The result is rebuilt only after these checks. An IllegalStateException is thrown when
        // the name is null, differs from the view's class name, or the context is null.
        if (name == null) {
            throw IllegalStateException("name == null")
        }
        if (view != null && name != view.javaClass.name) {
            throw IllegalStateException(
                "name ($name) must be the view's fully qualified name (" + view.javaClass.name + ')'
            )
        }
        if (context == null) {
            throw IllegalStateException("context == null")
        }
        return InflateResult(view, name, context, attrs)
    }
}
