package app.ui.util

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.AnyRes
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Built once with the main looper, so getMainHandler and postDelayedOn share one main-thread
 * handler.
 */
@get:JvmName("mainHandlerValue") val mainHandler = Handler(Looper.getMainLooper())

/**
 * The receiver is scaled as a Float and the result is truncated: 1.5 dp at density 2.0 gives
 * 1.5 * 2.0 = 3 px.
 */
fun Number.dpToPx(): Int = (ContextProvider.density * toFloat()).toInt()
fun Number.dpToPxFloat(): Float = toFloat() * ContextProvider.density

fun Context.findActivity(): Activity? {
    if (this is Activity) return this
    // Unwraps nested wrappers until an Activity is found; a chain ending in a non-wrapper context
    // yields null.
    if (this is ContextWrapper) return baseContext.findActivity()
    return null
}

fun getColorRes(@ColorRes id: Int) = ContextCompat.getColor(ContextProvider.getApplication(), id)

fun @receiver:StringRes Int.getStringRes(): String = ContextProvider.getApplication().getString(this)

fun @receiver:AnyRes Int.getResourceUri(): Uri {
    return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://" +
            "${ContextProvider.getApplication().packageName}/$this")
}

fun getMainHandler(): Handler = mainHandler

/**
 * Delegates reading boolean argument with [key] from the fragment.
 */
fun Fragment.booleanArgument(key: String, defaultValue: Boolean = false) = lazy {
    // A missing arguments bundle and a missing key both give defaultValue.
    arguments?.getBoolean(key, defaultValue)  ?: defaultValue
}

/**
 * Delegates reading int argument with [key] from the fragment.
 */
fun Fragment.intArgument(key: String, defaultValue: Int = 0) =
        lazy(FragmentIntArgument(this, key, defaultValue))

/**
 * Delegates reading parcelable argument with [key] from the fragment.
 */
fun <T: Parcelable> Fragment.parcelableArgument(key: String) = lazy {
    // Throws if the fragment has no arguments or the key holds no value.
    arguments!!.getParcelable<T>(key)!!
}

/**
 * Delegates reading serializable extra with [key] from the intent of this activity.
 * Fails if extra hasn't been set and [defaultValue] is null.
 */
fun <T: Any?> Activity.activityExtra(key: String, defaultValue: T? = null) = lazy {
    (intent.getSerializableExtra(key) ?: defaultValue!!) as T
}

/**
 * Delegates reading serializable argument with [key] from the fragment.
 */
fun <T: Any?> Fragment.serializableArgument(key: String) = lazy {
    (arguments!!).getSerializable(key) as T
}

/**
 * Delegates reading string argument with [key] from the fragment.
 */
fun Fragment.stringArgument(key: String, defaultValue: String = "") =
        lazy(FragmentStringArgument(this, key, defaultValue))

/**
 * Posts [action] to [handler], delayed by [delayMillis] when positive.
 * [handler] is on the main thread by default.
 */
fun postDelayedOn(action: Runnable, handler: Handler = mainHandler, delayMillis: Long = 0) {
    // A zero or negative delay posts at once.
    if (delayMillis <= 0) handler.post(action)
    else handler.postDelayed(action, delayMillis)
}

/**
 * Returns this string resource with values [args].
 */
fun @receiver:StringRes Int.getStringFormatted(vararg args: Any?): String {
    return ContextProvider.getApplication().getString(this, *args)
}

/**
 * Sets the arguments bundle of the fragment built from [pairs].
 */
fun <T: Fragment> T.withArguments(vararg pairs: Pair<String, Any?>): T {
    val bundle = bundleOf(*pairs)
    this.arguments = bundle
    return this
}

fun View.toggleKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager
    // Focus is requested before toggling so input goes to this view.
    requestFocus()
    inputMethodManager.toggleSoftInputFromWindow(
            applicationWindowToken, InputMethodManager.SHOW_IMPLICIT, 0)
}

/**
 * Returns new text styled with spans.
 */
fun CharSequence.applySpans(vararg spans: Any): Spanned {
    val spannable = SpannableString.valueOf(this)
    spans.forEach {
        // Each span covers the whole text, from 0 to length; empty text gets zero-length spans.
        spannable.setSpan(it, 0, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return spannable
}
