/*
 * Fills an Intent with the given product under "product", and under "section" a StoreSection built
 * from the quiz store-section string.
 */
package app.ui.listeners

import android.content.Intent
import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.RemoteProduct
import ir.brilabex.zangemadrese.data.model.StoreSection

class ProductIntentInit(private val product: RemoteProduct) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("product", product)
        intent.putExtra("section", StoreSection(AndroidUtils.getString(R.string.store_section_quiz)))
    }

}
