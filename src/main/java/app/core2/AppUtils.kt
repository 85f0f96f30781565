/*
 * Gives each top-level function of AppUtilsKt.kt an object-qualified entry point, so call sites
 * written as AppUtils.x or through an import alias of it keep compiling. Several members are pure
 * aliases: getServerTime and serverTime, showClassPicker and launch, and the three loading
 * wrappers are the same call.
 */
package app.core2

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import ir.brilabex.zangemadrese.data.db.entities.MenuEntity
import ir.brilabex.zangemadrese.ui.activities.BaseActivity

/**
 * The helpers of AppUtilsKt.kt for Kotlin callers that name them through an object (AppUtils,
 * and under import aliases AppUtilsKt, PersianFormatter, Drawables, DialogHelper, StateLoader,
 * FlavorUtils, ViewStyles, ServerTimeHolder); each member calls the top-level function.
 */
object AppUtils {
    /**
     * Each call is named in full because inside this object a bare name would resolve to the
     * member of the same name and recurse.
     */
    fun getServerTime(): Long = app.core2.getServerTime()
    fun serverTime(): Long = app.core2.getServerTime()
    fun isGoogleFlavor(): Boolean = app.core2.isGoogleFlavor()
    fun isIranianUser(): Boolean = app.core2.isIranianUser()
    fun getIconIds(type: Int): IntArray = app.core2.getIconIds(type)
    fun getPersianWeekDayName(dayOfWeek: Int): String = app.core2.getPersianWeekDayName(dayOfWeek)
    fun createRoundedBackground() = app.core2.createRoundedBackground()
    fun showComingSoonDialog(context: Context) = app.core2.showComingSoonDialog(context)
    fun showClassPicker(context: BaseActivity, onClassTaken: (MenuEntity) -> Unit) =
        app.core2.showClassChooser(context, onClassTaken)
    fun launch(context: BaseActivity, onClassTaken: (MenuEntity) -> Unit) =
        app.core2.showClassChooser(context, onClassTaken)
    fun showEmptyMessage(context: Context) = app.core2.showEmptyMessage(context)

    /**
     * load, loadContent and loadWithState pass their arguments unchanged and in order to
     * observeLoadingState; dataProvider is a function rather than a LiveData, which lets
     * observeLoadingState ask for a new one, as its retry does.
     */
    fun <T> load(
        lifecycleOwner: LifecycleOwner,
        viewProvider: View,
        dataProvider: () -> LiveData<Result<T>>,
        emptyIdentifier: (T) -> Boolean,
        acceptor: (T) -> Unit
    ) = observeLoadingState(lifecycleOwner, viewProvider, dataProvider, emptyIdentifier, acceptor)

    fun <T> loadContent(
        lifecycleOwner: LifecycleOwner,
        viewProvider: View,
        dataProvider: () -> LiveData<Result<T>>,
        emptyIdentifier: (T) -> Boolean,
        acceptor: (T) -> Unit
    ) = observeLoadingState(lifecycleOwner, viewProvider, dataProvider, emptyIdentifier, acceptor)

    fun <T> loadWithState(
        lifecycleOwner: LifecycleOwner,
        viewProvider: View,
        dataProvider: () -> LiveData<Result<T>>,
        emptyIdentifier: (T) -> Boolean,
        acceptor: (T) -> Unit
    ) = observeLoadingState(lifecycleOwner, viewProvider, dataProvider, emptyIdentifier, acceptor)
}
