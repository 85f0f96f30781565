/*
 * Adds the profile's mobile number as the "phone" extra only when both the profile and its mobile
 * are non-null; otherwise the intent is left unchanged.
 */
package app.match.quiz

import android.content.Intent
import app.viewmodel.ProfileViewModel

class PhoneIntentInitializer (
	private val fragment: MatchInfoFragment
)
	: (Intent) -> Unit
{
	override fun invoke (intent: Intent)
	{
		val viewModel = fragment.requireBaseActivity().provider.get(ProfileViewModel::class.java)
		val phone = viewModel.profile.value?.mobile

		if (phone != null)
		{
			intent.putExtra("phone" , phone)
		}
	}
}
