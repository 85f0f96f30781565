/*
 * A callback that puts the profile's mobile number into an Intent as "phone", or leaves the intent
 * unchanged when there is no profile or number.
 */
package app.match.quiz

import android.content.Intent
import app.viewmodel.ProfileViewModel

class PhoneExtraPutter(
    private val fragment: MatchDetailFragment.MyScoreFragment
): (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("phone",
            fragment.baseActivity.viewModelProvider.get(
                ProfileViewModel::class.java)
                .profile.value?.mobile ?: return
        )
    }
}
