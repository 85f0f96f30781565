/*
 * Gathers thin forwarding wrappers, exposed to Java as statics through @JvmStatic and @JvmField,
 * over the app.ui.util extensions for resources, the main handler, activity lookup, the keyboard,
 * fragment arguments and intent extras. Many members are aliases that forward to one another:
 * string and resolveString go through getString, and withArgs, putArgs and the array form all end
 * in withArguments. The object holds no state but the one main Handler, read once when the object
 * is first touched.
 */
package app.base.util

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.text.Spanned
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import app.ui.util.extra
import app.ui.util.applySpans
import app.ui.util.dpToPx
import app.ui.util.findActivity
import app.ui.util.getColorRes
import app.ui.util.getStringFormatted
import app.ui.util.getStringRes
import app.ui.util.postDelayedOn
import kotlin.properties.ReadOnlyProperty

/**
 * Helpers over the application context, the main thread and fragment arguments / activity extras
 * (see app.ui.util), under each of the names their callers use.
 */
object AndroidUtils {
    /**
     * Named in full because inside this object a bare getMainHandler() would resolve to the member
     * below, which returns this very field before it is set.
     */
    @JvmField
    val mainHandler: Handler = app.ui.util.getMainHandler()

    /**
     * handler, instance and mainHandler are the same Handler object, so posts through any of them
     * land on the same queue.
     */
    @JvmField
    val handler: Handler = mainHandler

    /** The main handler again, under the name one Java caller reads. */
    @JvmField
    val instance: Handler = mainHandler

    @JvmStatic
    fun getMainHandler(): Handler = mainHandler

    /**
     * Only the action is passed; anything else postDelayedOn takes comes from its own defaults.
     */
    @JvmStatic
    fun postOnMain(action: Runnable) = postDelayedOn(action)

    /**
     * Takes any Number, so Int and Float dp values both convert; the result is whole pixels as an
     * Int.
     */
    @JvmStatic
    fun dpToPx(dp: Number): Int = dp.dpToPx()

    @JvmStatic
    fun dp(dp: Number): Int = dp.dpToPx()

    @JvmStatic
    fun getColor(id: Int): Int = getColorRes(id)

    @JvmStatic
    fun color(id: Int): Int = getColorRes(id)

    /** The string resource [id], formatted with [args] when any are given. */
    @JvmStatic
    fun getString(id: Int, vararg args: Any?): String =
        if (args.isEmpty()) id.getStringRes() else id.getStringFormatted(*args)

    @JvmStatic
    fun string(id: Int, vararg args: Any?): String = getString(id, *args)

    @JvmStatic
    fun resolveString(id: Int, vararg args: Any?): String = getString(id, *args)

    /**
     * Unlike getString, this always formats, even when args is empty.
     */
    @JvmStatic
    fun formatString(id: Int, vararg args: Any?): String = id.getStringFormatted(*args)

    @JvmStatic
    fun getFormattedString(id: Int, vararg args: Any?): String = id.getStringFormatted(*args)

    @JvmStatic
    fun format(id: Int, vararg args: Any?): String = id.getStringFormatted(*args)

    /** [text] (its string form) styled with [spans] over its whole length. */
    @JvmStatic
    fun span(text: Any?, vararg spans: Any): Spanned = text.toString().applySpans(*spans)

    /**
     * Returns null when findActivity finds no activity behind the context, so callers must handle
     * that.
     */
    @JvmStatic
    fun getActivity(context: Context): Activity? = context.findActivity()

    /** Focuses [view] and shows the soft keyboard for it. */
    @JvmStatic
    fun showKeyboard(view: View) {
        // Focus comes first because the input method serves the focused view; showing it for an
        // unfocused view may do nothing.
        view.requestFocus()
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT marks the request as not made directly by the user, so the system may
        // decline or close the keyboard more readily.
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Sets the arguments of [fragment] from [pairs] and returns it. */
    @JvmStatic
    fun <T : Fragment> withArguments(fragment: T, vararg pairs: Pair<String, Any?>): T {
        // The new bundle replaces any earlier arguments whole rather than merging; bundleOf throws
        // for a value type a Bundle can't hold.
        fragment.arguments = bundleOf(*pairs)
        return fragment
    }

    /**
     * The JvmName is needed because on the JVM a vararg parameter is an array, so both overloads
     * would otherwise share one signature.
     */
    @JvmStatic
    @JvmName("withArgumentsArray")
    fun <T : Fragment> withArguments(fragment: T, pairs: Array<out Pair<String, Any?>>): T =
        withArguments(fragment, *pairs)

    @JvmStatic
    fun <T : Fragment> withArgs(fragment: T, vararg pairs: Pair<String, Any?>): T =
        withArguments(fragment, *pairs)

    @JvmStatic
    fun <T : Fragment> putArgs(fragment: T, vararg pairs: Pair<String, Any?>): T =
        withArguments(fragment, *pairs)

    /** The argument [key] of [fragment], read on first use; throws if it is missing. */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T> argument(fragment: Fragment, key: String): Lazy<T> =
        lazy { fragment.requireArguments().get(key) as T }

    /** The argument [key] of the fragment that delegates to this; throws if it is missing. */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T> argument(key: String): ReadOnlyProperty<Fragment, T> =
        ReadOnlyProperty { fragment, _ -> fragment.requireArguments().get(key) as T }

    /** The argument [key] of [fragment], or [defaultValue] when it or the arguments are missing. */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T> argumentOrDefault(fragment: Fragment, key: String, defaultValue: T): Lazy<T> =
        lazy { (fragment.arguments?.get(key) ?: defaultValue) as T }

    /**
     * Like argumentOrDefault, but the default may be left out; an absent or null argument then
     * yields null cast to T. The lazy reads once, so later changes to the arguments aren't seen.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T> lazyArgument(fragment: Fragment, key: String, defaultValue: T? = null): Lazy<T> =
        lazy { (fragment.arguments?.get(key) ?: defaultValue) as T }

    /** The argument [key] of this fragment if there is one, else null. */
    @Suppress("DEPRECATION")
    fun Fragment.handlePossibleArg(key: String): Lazy<Any?> = lazy { arguments?.get(key) }

    /** The extra [key] of [activity]'s intent, or [defaultValue] when it is absent. */
    fun <T> extra(activity: Activity, key: String, defaultValue: T? = null): Lazy<T> =
        activity.extra(key, defaultValue)

    /**
     * Same as extra; both hand the default to the Activity.extra extension.
     */
    fun <T> intentExtra(activity: Activity, key: String, defaultValue: T? = null): Lazy<T> =
        activity.extra(key, defaultValue)
}
