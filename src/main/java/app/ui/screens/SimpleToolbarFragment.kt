/*
 * Shows a layout whose toolbar is titled with the certificate string. Its back button finishes the
 * whole host activity instead of only leaving this fragment.
 */
package app.ui.screens

import android.os.Bundle
import android.view.View
import app.ui.base.BaseFragment
import app.ui.util.getString
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar

class SimpleToolbarFragment : BaseFragment(R.layout.fragment_simple_toolbar) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<SimpleToolbar>(R.id.toolbar).setTitle(R.string.certificate.getString())
        requireView().findViewById<SimpleToolbar>(R.id.toolbar).setBackButtonClickListener {
            requireActivity().finish()
        }
    }
}
