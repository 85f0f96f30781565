package app.match.quiz

import android.content.DialogInterface
import android.content.Intent
import android.os.Parcelable
import ir.brilabex.zangemadrese.data.model.match.MatchStatus
import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity
import org.legobyte.onactivityresult.Proxy

/**
 * Dialog button handler that opens MatchQuizFragment for the fragment's info with the given
 * status; ActivityResultHandler receives the result.
 */
internal class MatchStatusDialogListener(private val fragment: MatchInfoFragment, private val status: MatchStatus) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        Proxy.with(fragment.requireContext())
            .listener(ActivityResultHandler(fragment))
            .launch(Intent(fragment.requireContext(), FragmentDisplayActivity::class.java).apply {
                putExtra("frag-name", MatchQuizFragment::class.java.name)
                // info is read here, so it must be loaded before this click.
                putExtra("match", fragment.info)
                putExtra("match_status", status)
            })
    }

}
