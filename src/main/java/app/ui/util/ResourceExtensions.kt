/*
 * Forwarding names over the AndroidUtils.kt helpers, plus lazy readers of fragment arguments and
 * activity extras and US-locale number and duration formatting. Every alias calls one underlying
 * helper, so a change in behaviour belongs there.
 */
package app.ui.util

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.text.Spannable
import android.text.Spanned
import androidx.annotation.AnyRes
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import java.util.Locale

// The shapes callers use for the helpers of AndroidUtils.kt (strings, colours, dp, spans,
// fragment arguments, activity extras), and number formatting for prices and durations.

fun string(@StringRes id: Int): String = id.getStringRes()
/**
 * This name and the others up to resolveString return the plain string of id through getStringRes.
 */
fun stringOf(@StringRes id: Int): String = id.getStringRes()
fun stringRes(@StringRes id: Int): String = id.getStringRes()
fun getStringRes(@StringRes id: Int): String = id.getStringRes()
/**
 * Unlike string, this formats with args through getStringFormatted.
 */
fun getString(@StringRes id: Int, vararg args: Any?): String = id.getStringFormatted(*args)
/**
 * The receiver forms call the no-argument getStringRes on the receiver id.
 */
fun @receiver:StringRes Int.getString(): String = getStringRes()
fun @receiver:StringRes Int.resString(): String = getStringRes()
fun @receiver:StringRes Int.resolveString(): String = getStringRes()

fun format(@StringRes id: Int, vararg args: Any?): String = id.getStringFormatted(*args)
fun getStringFormat(@StringRes id: Int, vararg args: Any?): String = id.getStringFormatted(*args)
fun getStringFormatted(@StringRes id: Int, vararg args: Any?): String = id.getStringFormatted(*args)
fun formatStringRes(@StringRes id: Int, vararg args: Any?): String = id.getStringFormatted(*args)
fun @receiver:StringRes Int.formatString(vararg args: Any?): String = getStringFormatted(*args)
fun @receiver:StringRes Int.toStr(vararg args: Any?): String = getStringFormatted(*args)

fun color(@ColorRes id: Int): Int = getColorRes(id)
fun getColor(@ColorRes id: Int): Int = getColorRes(id)
/**
 * This extension and getColor(id) above would both compile to a static getColor(int) in the same
 * JVM class. The JVM name keeps them apart.
 */
@JvmName("colorOf")
fun @receiver:ColorRes Int.getColor(): Int = getColorRes(this)
val @receiver:ColorRes Int.resolveColor: Int
    get() = getColorRes(this)

fun dp(value: Number): Int = value.dpToPx()
fun dpToPx(value: Number): Int = value.dpToPx()
/**
 * The property calls the function extension of the same name, so 8.dpToPx and 8.dpToPx() give the
 * same pixels.
 */
val Number.dpToPx: Int
    get() = dpToPx()

fun getResourceUri(@AnyRes id: Int): Uri = id.getResourceUri()

/** The main-thread handler (mainHandler in AndroidUtils.kt), under another name callers use. */
val sHandler: Handler
    get() = getMainHandler()

/**
 * Both always build through applySpans, while applySpan below changes spannable text in place.
 */
fun span(text: CharSequence, vararg spans: Any): Spanned = text.applySpans(*spans)
fun formatSpanned(text: CharSequence, vararg spans: Any): Spanned = text.applySpans(*spans)

/**
 * Styles this text with [spans] over its whole length: in place when it is already spannable
 * (such as a SpannableStringBuilder), else as a new text.
 */
fun CharSequence.applySpan(vararg spans: Any): Spanned {
    // A plain String can't take spans, so it goes to applySpans.
    if (this !is Spannable) return applySpans(*spans)
    // Each span covers 0 until length. INCLUSIVE_EXCLUSIVE lets text inserted at the start join
    // the span, but not text appended at the end.
    spans.forEach { setSpan(it, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) }
    // Returns the same object, so the caller's builder now carries the spans too.
    return this
}

/** Reads the argument [key] of this fragment on first use, or [defaultValue] when it is missing. */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Fragment.argument(key: String, defaultValue: T? = null): Lazy<T> =
    lazy { (arguments?.get(key) ?: defaultValue) as T }

/** Reads the argument [key] of this fragment on first use; throws if it is missing. */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Fragment.requireArg(key: String): Lazy<T> = lazy { requireArguments().get(key)!! as T }

fun Fragment.argInt(key: String, defaultValue: Int = 0) = intArgument(key, defaultValue)

fun <T : Fragment> T.withArgs(vararg pairs: Pair<String, Any?>): T = withArguments(*pairs)

/** Reads the extra [key] of this activity's intent on first use, or [defaultValue] when absent. */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Activity.extra(key: String, defaultValue: T? = null): Lazy<T> =
    lazy { (intent.extras?.get(key) ?: defaultValue) as T }

/**
 * All of these forward to extra. The read is lazy, so they can be property initializers, and
 * because T is erased a wrong type fails only where the value is used.
 */
fun <T> Activity.extraOrDefault(key: String, defaultValue: T): Lazy<T> = extra(key, defaultValue)
fun <T> Activity.intentExtra(key: String): Lazy<T> = extra(key)
fun <T> Activity.intentExtraOrDefault(key: String, defaultValue: T): Lazy<T> = extra(key, defaultValue)
fun <T> Activity.lazyExtra(key: String, defaultValue: T): Lazy<T> = extra(key, defaultValue)

/** Groups the digits by thousands, e.g. 15000 -> "15,000". */
fun Number.formatNumber(): String = String.format(Locale.US, "%,d", toLong())
/**
 * toLong drops any fraction first: 1234.9 gives "1,234".
 */
fun Number.to3Dig(): String = formatNumber()
fun Number.toIRLocalizedPrice(): String = formatNumber()

/** A duration in milliseconds as minutes and seconds, e.g. 65000 -> "1:05" (hours when any). */
fun Number.formatDuration(): String {
    // Integer division drops the milliseconds, so 65999 ms is 65 s. For 3725000 ms: 3725 s is 1
    // hour, 2 minutes and 5 seconds, giving "1:02:05".
    val totalSeconds = toLong() / 1000
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
    else String.format(Locale.US, "%d:%02d", minutes, seconds)
}
fun Number.toDurationText(): String = formatDuration()

/** The application, under the name some callers read it by (AppCore.application). */
val ContextProvider.application: android.app.Application
    get() = get()
