package app.ui.screens

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.doAfterTextChanged
import app.ui.base.BaseFragment
import app.viewmodel.ProfileViewModel
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.Profile
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar

/**
 * The profile edit form, opened from the profile screen: name, family name, sex, class and (for
 * users who have not confirmed a phone) mobile number, edited on a copy of the profile that the
 * submit button sends to the server.
 */
class ProfileEditFragment : BaseFragment(R.layout.fragment_profile_edit) {

    /** The profile being edited: a copy of the current one, taken when the view is created. */
    var profile: Profile = Profile()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = viewModelHolder.getProvider().get(ProfileViewModel::class.java)
        profile = (viewModel.getProfile().value ?: Profile()).copy()
        view.findViewById<SimpleToolbar>(R.id.toolbar).setTitle(getString(R.string.edit_profile))
        view.findViewById<SimpleToolbar>(R.id.toolbar).setBackButtonClickListener { activity?.onBackPressed() }
        view.findViewById<AppCompatEditText>(R.id.name_input).setText(profile.name)
        view.findViewById<AppCompatEditText>(R.id.name_input).doAfterTextChanged { profile.name = it.toString().trim() }
        view.findViewById<AppCompatEditText>(R.id.fname_input).setText(profile.familyName)
        view.findViewById<AppCompatEditText>(R.id.fname_input).doAfterTextChanged { profile.familyName = it.toString().trim() }
        view.findViewById<AppCompatTextView>(R.id.which_class_input).setOnClickListener(ActivityClickListener(this))
        view.findViewById<AppCompatTextView>(R.id.mobile_input).setOnClickListener(SubscriptionClickListener(this))
        view.findViewById<AppCompatButton>(R.id.save).setOnClickListener(ContactClickListener(this))
        refreshProfile()
        viewModel.profile.observe(viewLifecycleOwner, ProfileObserver(this))
    }

    /** Shows the edited profile's sex, class and mobile number. */
    fun refreshProfile() {
        val view = view ?: return
        val sexGroup = view.findViewById<RadioGroup>(R.id.sex_radio_group)
        sexGroup.setOnCheckedChangeListener(null)
        when (profile.sex) {
            1 -> sexGroup.check(R.id.male)
            2 -> sexGroup.check(R.id.female)
            else -> sexGroup.clearCheck()
        }
        sexGroup.setOnCheckedChangeListener(SexCheckedListener(this))
        view.findViewById<AppCompatTextView>(R.id.which_class_input).text = profile.classEntity?.title ?: ""
        view.findViewById<AppCompatTextView>(R.id.mobile_input).text = profile.mobile
    }

    companion object {
        const val ZERO_FLAG = 0
    }
}
