/*
 * Shows the library screen with a back button. It copies the intent's extras into the fragment
 * tagged "library-fragment" if that fragment exists.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import app.ui.listeners.LibraryBackClickListener
import ir.brilabex.zangemadrese.R

class LibraryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_library)

        findViewById<AppCompatImageView>(R.id.back_button).setOnClickListener(
            LibraryBackClickListener(this),
        )

        // If no fragment has this tag, nothing is passed. Missing extras become an empty Bundle,
        // and the copy gives the fragment its own bundle.
        supportFragmentManager.findFragmentByTag("library-fragment")?.run {
            arguments = Bundle(intent.extras ?: Bundle())
        }
    }

    companion object {

        const val defaultValue = 0
    }
}
