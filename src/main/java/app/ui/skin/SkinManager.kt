package app.ui.skin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.util.getColorRes
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.SkinItem

/** The app's colour theme; screens follow it (BaseActivity colours the status bar with it). */
object SkinManager {
    val currentSkin: LiveData<SkinItem> = MutableLiveData(SkinItem(0, getColorRes(R.color.colorPrimary)))
}
