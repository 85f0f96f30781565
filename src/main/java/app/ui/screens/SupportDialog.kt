/*
 * A dialog fragment whose layout shows the contact details. Its only wired behaviour is the link
 * to the social links screen.
 */
package app.ui.screens

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity

/**
 * The "contact us" dialog of the "more" menu: the support phone numbers and e-mail address, and the
 * link to the social links page (SocialLinksFragment).
 */
class SupportDialog : DialogFragment(R.layout.dialog_support) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.social_links).setOnClickListener {
            // FragmentDisplayActivity is told which fragment to show by class name under
            // "frag-name". dismiss follows, so the dialog is gone when the user comes back.
            startActivity(Intent(requireContext(), FragmentDisplayActivity::class.java)
                .putExtra("frag-name", SocialLinksFragment::class.java.name))
            dismiss()
        }
    }
}
