/*
 * Builds a plain-text device report and shows it in one text view: the profile's mobile with a
 * sign-in mark, the Android ID outside the Google flavor, market, version, SDK level, device brand
 * and model, and the stored user token. Lines are appended to one StringBuilder in a fixed order.
 * The whole string then gets a black color span and a default-typeface span before it is set on
 * the view.
 */
package app.ui.screens

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.core2.AppUtils
import app.data.repo.DataRepository
import app.ui.base.BaseFragment
import lib.android.core.ui.text.CustomTypefaceSpan
import app.base.util.AndroidUtils
import app.viewmodel.ProfileViewModel
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar
import java.util.Objects

class DeviceInfoFragment : BaseFragment(R.layout.fragment_device_info) {
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		requireView().findViewById<SimpleToolbar>(R.id.toolbar).title = AndroidUtils.getString(R.string.profilename_deviceinfotitle)
		requireView().findViewById<SimpleToolbar>(R.id.toolbar).setBackButtonClickListener { activity?.onBackPressed() }
		Objects.requireNonNull(requireView().findViewById<SimpleToolbar>(R.id.toolbar))
		// Each section after the mobile starts with its own newline, so with no profile the text
		// opens with an empty line. With a set mobile it reads "Mobile: <number> ✓" for a
		// signed-in user and ends in "x" otherwise.
		val deviceInfoBuilder = StringBuilder()
		val userViewModel = viewModelHost().viewModelProvider().get(ProfileViewModel::class.java)
		val profile = userViewModel.profile.value
		if (profile != null) {
			if (profile.mobile.isNullOrEmpty()) {
				deviceInfoBuilder.append("Mobile:")
			} else {
				deviceInfoBuilder.append("Mobile: ").append(profile.mobile).append(" ").append(if (userViewModel.isSignedIn) "✓" else "x")

			}
		}

		if (!AppUtils.isGoogleFlavor()) {
			deviceInfoBuilder.append("\n")
			view.context.getSharedPreferences("ZANG_MAD", Context.MODE_PRIVATE)
			val androidID = Settings.Secure.getString(view.context.contentResolver, Settings.Secure.ANDROID_ID)
			Log.i("AndroidID", "getAndroidId: $androidID, length: ${androidID.length}")
			deviceInfoBuilder.append("Android Id: $androidID")
		}
		deviceInfoBuilder.append("\n").append("Market: cafebazar")
			.append("\n").append("Version: 5.2.700")
			.append("\n").append("Sdk Version: ${Build.VERSION.SDK_INT}")
			.append("\n").append("Device: ${Build.BRAND} ${Build.MODEL}")
			.append("\n")
		viewModelHost().viewModelProvider().get(ProfileViewModel::class.java)
		// DataRepository.token must be set before this screen opens; the !! throws
		// NullPointerException when it is null.
		deviceInfoBuilder.append("User Token: ${DataRepository.token!!}")


		val textView = requireView().findViewById<AppCompatTextView>(R.id.device_info_text)

		val spannable = SpannableString(deviceInfoBuilder.toString())

		// Both spans run from offset 0 to the full length and are exclusive at both ends, so they
		// style exactly the built text.
		spannable.setSpan(ForegroundColorSpan(Color.BLACK), 0, deviceInfoBuilder.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		val typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
		spannable.setSpan(CustomTypefaceSpan(typeface), 0, deviceInfoBuilder.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

		textView.text = spannable
	}
}
