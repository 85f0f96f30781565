/*
 * Shows the social links page: a toolbar titled from string resources whose back button calls the
 * activity's onBackPressed. Its two icons send clicks to TelegramIconClickListener and
 * InstagramClickListener, each given this fragment.
 */
package app.ui.screens

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.ui.base.BaseFragment
import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar
import java.util.Objects

/**
 * A simple [Fragment] subclass.
 *
 */
class SocialLinksFragment : BaseFragment(R.layout.fragment_social_links) {
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		requireView().findViewById<SimpleToolbar>(R.id.toolbar).title = AndroidUtils.getString(R.string.sociallinkstitle)
		// The safe call makes the back button do nothing once the fragment is detached from its
		// activity.
		requireView().findViewById<SimpleToolbar>(R.id.toolbar).setBackButtonClickListener { activity?.onBackPressed() }
		Objects.requireNonNull(requireView().findViewById<SimpleToolbar>(R.id.toolbar))
		requireView().findViewById<AppCompatImageView>(R.id.telegram_icon).setOnClickListener(TelegramIconClickListener(this))
		requireView().findViewById<AppCompatImageView>(R.id.instagram_icon).setOnClickListener(InstagramClickListener(this))

	}

	companion object {
	}
}
