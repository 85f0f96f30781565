/*
 * Describes one menu action: the context to launch from, an action name, up to two menu ids, and
 * title and data fields that parse leaves null.
 */
package app.action

import android.content.Context

data class ActionData(val context : Context, val action: String, val menuId: String?=null, val menuId2: String?=null, var title: String?=null, var data: String?=null) {
    /** The action, under the name Java callers read. */
    @JvmField
    val type: String = action

    companion object {
        @JvmStatic
        fun parse(context: Context, str: String): ActionData {
            // For example, "x#Chess-A1-B" yields action "Chess", menuId "a1", menuId2 "b"; with no
            // "#" the whole string is split.
            val attrs = str.substringAfter("#").split("-")
            return ActionData(
                context=context,
                action = attrs[0],
                menuId = if (attrs.size > 1) attrs[1].lowercase().trim() else null,
                menuId2 = if (attrs.size > 2) attrs[2].lowercase().trim() else null,
            )
        }
    }
}
