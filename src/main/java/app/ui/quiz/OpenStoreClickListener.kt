/*
 * Dialog button listener that starts MainActivity with the "target" extra set to "store"; the
 * dialog and the button index it receives are not used.
 */
package app.ui.quiz

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import ir.brilabex.zangemadrese.MainActivity

/** Opens the store tab of the main screen (to buy the lesson or coins). */
class OpenStoreClickListener(private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        context.startActivity(Intent(context, MainActivity::class.java).putExtra("target", "store"))
    }
}
