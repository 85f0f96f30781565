/*
 * Dialog button listener that starts EarnCoinActivity from the stored context; the dialog and the
 * button index it receives play no part.
 */
package app.ui.quiz

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity

/** The help button of the coin dialogs: opens the page that tells how to earn coins. */
class HelpClickListener(private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        context.startActivity(Intent(context, EarnCoinActivity::class.java))
    }
}
