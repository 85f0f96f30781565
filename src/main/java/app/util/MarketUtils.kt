/*
 * Checks by package name whether the market app is present.
 */
package app.util

import android.content.pm.PackageManager
import app.ui.util.ContextProvider

/** The market app the build sells through (Cafe Bazaar). */
object MarketUtils {
    private const val MARKET_PACKAGE = "com.farsitel.bazaar"

    /** Whether the market app is installed, so that its in-app billing can be used. */
    @JvmStatic
    fun isMarketAvailable(): Boolean =
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false.
            ContextProvider.context().packageManager.getPackageInfo(MARKET_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}
