/*
 * Holds the selected theme as LiveData that screens observe. skins lists the choices, and setSkin
 * hands a new one to every observer at once.
 */
package app.ui.skin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.util.getColorRes
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.SkinItem

/** The app's colour theme; screens follow it (BaseActivity colours the status bar with it). */
object SkinManager {
    /**
     * Starts as skin 0 with the primary colour, matching the first entry of skins. setSkin sets
     * the value directly, so it must run on the main thread.
     */
    val currentSkin: LiveData<SkinItem> = MutableLiveData(SkinItem(0, getColorRes(R.color.colorPrimary)))

    /** The themes the user can pick; the first is the default. */
    val skins: List<SkinItem> by lazy {
        listOf(R.color.colorPrimary, R.color.green_warm, R.color.colorAccent, R.color.skin_purple)
            .mapIndexed { index, color -> SkinItem(index.toLong(), getColorRes(color)) }
    }

    /** Makes [skin] the current theme. */
    fun setSkin(skin: SkinItem) {
        (currentSkin as MutableLiveData).value = skin
    }
}
