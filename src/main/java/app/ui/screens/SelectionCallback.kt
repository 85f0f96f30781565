/*
 * A callback that edits the fragment's shared profile object in place.
 */
package app.ui.screens

/** Takes the mobile number entered in the number dialog into the edited profile and shows it. */
class SelectionCallback(private val fragment: ProfileEditFragment) : (String) -> Unit {
    override fun invoke(mobile: String) {
        fragment.profile.mobile = mobile
        // Comes after the write, so the form shows the new number.
        fragment.refreshProfile()
    }
}
