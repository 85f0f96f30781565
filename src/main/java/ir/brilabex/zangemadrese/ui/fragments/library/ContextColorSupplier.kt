package ir.brilabex.zangemadrese.ui.fragments.library

import app.ui.util.ContextProvider

/**
 * Reads the resource through the app-wide context, so no fragment is needed.
 */
object ContextColorSupplier : () -> Any? {
    override fun invoke(): Any? {
        return g.i.b.c.g_2.b(ContextProvider.context(), 2131296256)
    }
}
