/*
 * Fills an Intent so it targets NightlyStoryFragment by class name, with the story attached under
 * the "story" extra.
 */
package app.ui.screens

import android.content.Intent
import ir.brilabex.zangemadrese.data.remote.NightlyStoryResponse

class NightlyStoryIntentPutter(val story: NightlyStoryResponse) : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        it.putExtra("frag-name", NightlyStoryFragment::class.java.name)
        it.putExtra("story", story)
    }
}
