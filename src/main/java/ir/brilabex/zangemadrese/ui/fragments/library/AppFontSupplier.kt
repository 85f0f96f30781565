/*
 * Works as a no-argument function wherever a font supplier is expected. Each call asks
 * ResourcesCompat for the app font, using the app-wide context.
 */
package ir.brilabex.zangemadrese.ui.fragments.library

import androidx.core.content.res.ResourcesCompat
import app.ui.util.ContextProvider
import ir.brilabex.zangemadrese.R

/**
 * Reads the resource through the app-wide context, so no fragment is needed.
 */
object AppFontSupplier : () -> Any? {
    override fun invoke(): Any? {
        return ResourcesCompat.getFont(ContextProvider.context(), R.font.app_font)
    }
}
