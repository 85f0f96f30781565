package app.ui.screens

import android.os.Bundle
import android.view.View
import app.ui.base.BaseFragment
import app.ui.util.getString
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar

/**
 * Screen with only a titled toolbar.
 */
class SimpleToolbarFragment : BaseFragment(2131558511) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<SimpleToolbar>(R.id.toolbar).setTitle(2131886370.getString())
        // Back finishes the whole activity rather than popping this fragment.
        requireView().findViewById<SimpleToolbar>(R.id.toolbar).setBackButtonClickListener {
            requireActivity().finish()
        }
    }
}
