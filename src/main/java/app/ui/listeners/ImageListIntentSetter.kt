/*
 * Wraps one URI in an ArrayList under "URI_LIST_DATA" and sets "IMAGE_FULL_SCREEN_CURRENT_POS" to
 * 0, the list's only index.
 */
package app.ui.listeners

import android.content.Intent

class ImageListIntentSetter(private val uri: String) : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        val imageList = arrayOf(uri)
        it.putExtra("URI_LIST_DATA", arrayListOf(*imageList))
        it.putExtra("IMAGE_FULL_SCREEN_CURRENT_POS", 0)
    }
}
