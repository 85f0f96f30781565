/*
 * Loads a list of messages and lets a retry button load it again. Each load shows the loading
 * panel and hides the error panel. It then fetches either the user's own messages with the stored
 * token or a shared list by a fixed id, and hands the resulting LiveData to MessagesObserver,
 * bound to the view lifecycle.
 */
package app.ui.screens

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.ui.base.BaseFragment
import app.base.util.AndroidUtils
import app.util.asLiveData as toLiveData
import app.viewmodel.CounterStateViewModel
import ir.brilabex.zangemadrese.R
import java.util.Locale
import app.core2.RetryClickListener

/**
 * A simple [Fragment] subclass.
 */
open class MessagesFragment : BaseFragment(R.layout.fragment_messages) {
  @JvmField val notifsPreference = AndroidUtils.lazyArgument(this, "user-notifs", true)

  /**
   * The value is cast to Boolean, so a null or non-Boolean argument value throws.
   */
  val isNotifsEnabled
    get() = notifsPreference.value as Boolean

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val counterStateViewModel = viewModelHost().viewModelProvider().get(CounterStateViewModel::class.java)

    // Local so the retry listener can call it again with the same view model; each call creates
    // and observes a new LiveData.
    fun loadMessages() {
      requireView().findViewById<View>(R.id.loading_state_panel).visibility = View.VISIBLE
      requireView().findViewById<View>(R.id.error_state_panel).visibility = View.GONE
      val apiService = (if (isNotifsEnabled) {
        counterStateViewModel.apiService.getUserMessages(
            counterStateViewModel.preferences.getString("token", "")!!
        )
      } else {
        // Message id depends on the market the build was made for
        counterStateViewModel.apiService.getMessages(
            when ("cafebazarMainConfig".toLowerCase(Locale.ROOT)) {
              "google" -> "1270"
              "myket" -> "1271"
              "fakeGoogle" -> "1270"
              "charkhoneh" -> "1269"
              "cafebazar" -> "2961"
              else -> "2809"
            }
        )
      }).toLiveData(true)
      apiService.observe(viewLifecycleOwner, MessagesObserver(this, counterStateViewModel))
    }

    loadMessages()
    requireView().findViewById<AppCompatImageView>(R.id.retry).setOnClickListener(RetryClickListener { loadMessages() })
  }

  companion object {
  }
}
