/*
 * Sets up the profile screen: an accent toolbar with home and profile routes, an edit-profile
 * button, a messages card, a message counter and profile fields filled by observers. Both view
 * models come from the same host provider. Every observer is tied to viewLifecycleOwner, so it
 * stops when the view is destroyed.
 */
package app.ui.screens

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import app.ui.base.BaseFragment
import app.viewmodel.CounterStateViewModel
import app.viewmodel.ProfileViewModel
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar
import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity
import app.ui.screens.OpenFragmentClickListener as EditProfileClickListener
import app.ui.screens.MessagesCountObserver as CounterObserver
import app.ui.screens.NotificationsClickListener as MessagesCardClickListener

/**
 * A simple [Fragment] subclass.
 *
 */
class ProfileFragment : BaseFragment(R.layout.fragment_profile) {
  /**
   * Resolved on first use, not at construction; ProfileLoadObserver also reads it through this
   * property.
   */
  val viewModel: ProfileViewModel by lazy {
    viewModelHost().viewModelProvider().get(ProfileViewModel::class.java)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    requireView().findViewById<SimpleToolbar>(R.id.toolbar).useAccentTheme()
    requireView().findViewById<SimpleToolbar>(R.id.toolbar).setDefaultRoutes(SimpleToolbar.MenuRoute.Home, SimpleToolbar.MenuRoute.Profile)
    requireView().findViewById<AppCompatButton>(R.id.edit_profile).setOnClickListener(EditProfileClickListener(this))
    val counterStateViewModel = viewModelHost().viewModelProvider().get(CounterStateViewModel::class.java)
    counterStateViewModel.apply {
      // Inside apply the receiver is the view model, so this@ProfileFragment is needed to pass the
      // fragment.
      messageCount.observe(viewLifecycleOwner, CounterObserver(this@ProfileFragment))
    }

    requireView().findViewById<CardView>(R.id.messagesCard).setOnClickListener(MessagesCardClickListener(this))

    // ProfileBinder gets the fragment, so it can reach its views and viewModel.
    viewModel.profile.observe(viewLifecycleOwner, ProfileBinder(this))
    // The name, held down, opens the device info page (titled as the profile name's device info).
    requireView().findViewById<View>(R.id.name).setOnLongClickListener {
      // The extra carries the fully qualified class name; returning true consumes the long press
      // so no ordinary click follows.
      startActivity(Intent(requireContext(), FragmentDisplayActivity::class.java).putExtra("frag-name", DeviceInfoFragment::class.java.name))
      true
    }
  }
}
