/*
 * All edits land on a copied Profile held by the fragment. Text fields write to it on each change.
 * The date picker, the class chooser callback and the sex group change it and redraw through
 * refreshProfile. refreshProfile draws the fields that are not free text from the copy, and
 * ProfileObserver watches the view model's profile while the view lives.
 */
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
import app.widgets.datepicker.util.JalaliDate
import ui.persiandatepicker.DatePickerCallback
import ui.persiandatepicker.PersianDatePickerConfig

/**
 * The profile edit form, opened from the profile screen: name, family name, sex, birth date (on the
 * Persian date picker), class, city, school and (for users who have not confirmed a phone) mobile
 * number, edited on a copy of the profile that the submit button sends to the server.
 */
class ProfileEditFragment : BaseFragment(R.layout.fragment_profile_edit) {

    /** The profile being edited: a copy of the current one, taken when the view is created. */
    var profile: Profile = Profile()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = viewModelHolder.getProvider().get(ProfileViewModel::class.java)
        // Edits go to the copy, not to the view model's profile object. With no profile yet, the
        // form starts from a new Profile.
        profile = (viewModel.getProfile().value ?: Profile()).copy()
        view.findViewById<SimpleToolbar>(R.id.toolbar).setTitle(getString(R.string.edit_profile))
        view.findViewById<SimpleToolbar>(R.id.toolbar).setBackButtonClickListener { activity?.onBackPressed() }
        view.findViewById<AppCompatEditText>(R.id.name_input).setText(profile.name)
        // The text is set before the watcher is added, so filling the field does not write back.
        // After that, every change stores the trimmed text; the same holds for the three fields
        // below.
        view.findViewById<AppCompatEditText>(R.id.name_input).doAfterTextChanged { profile.name = it.toString().trim() }
        view.findViewById<AppCompatEditText>(R.id.fname_input).setText(profile.familyName)
        view.findViewById<AppCompatEditText>(R.id.fname_input).doAfterTextChanged { profile.familyName = it.toString().trim() }
        view.findViewById<AppCompatEditText>(R.id.city_input).setText(profile.city)
        view.findViewById<AppCompatEditText>(R.id.city_input).doAfterTextChanged { profile.city = it.toString().trim() }
        view.findViewById<AppCompatEditText>(R.id.school_input).setText(profile.school)
        view.findViewById<AppCompatEditText>(R.id.school_input).doAfterTextChanged { profile.school = it.toString().trim() }
        view.findViewById<AppCompatTextView>(R.id.birth_day_input).setOnClickListener { pickBirthDate() }
        view.findViewById<AppCompatTextView>(R.id.which_class_input).setOnClickListener(ActivityClickListener(this))
        view.findViewById<AppCompatTextView>(R.id.mobile_input).setOnClickListener(SubscriptionClickListener(this))
        view.findViewById<AppCompatButton>(R.id.save).setOnClickListener(ContactClickListener(this))
        // This first refresh fills the non-text fields from the fresh copy.
        refreshProfile()
        viewModel.profile.observe(viewLifecycleOwner, ProfileObserver(this))
    }

    /** The birth date when one was given ("1395/4/12"; a profile without one holds "//" or "0/0/0"). */
    private val birthDate get() = profile.birthDate.takeIf { it.matches(Regex("[1-9]\\d*/[1-9]\\d*/[1-9]\\d*")) }

    /** The Persian date picker at the birth date (none yet: today); the picked date is the new one. */
    private fun pickBirthDate() {
        val config = PersianDatePickerConfig(requireContext())
        // The picker starts at the stored date only when birthDate passed its pattern; otherwise
        // it keeps its own default start.
        if (birthDate != null) profile.simpleBirthDate()!!.run { config.initialDate.setDate(year, month, day) }
        config.listener = object : DatePickerCallback {
            override fun onDateSelected(date: JalaliDate) {
                // The date is stored without zero padding: year 1395, month 4, day 12 gives
                // "1395/4/12", which the birthDate pattern accepts.
                profile.birthDate = "${date.year}/${date.month}/${date.day}"
                refreshProfile()
            }

            // Cancelling keeps the previous date.
            override fun onCancel() {}
        }
        config.show()
    }

    /** Shows the edited profile's sex, birth date, class and mobile number. */
    fun refreshProfile() {
        val view = view ?: return
        val sexGroup = view.findViewById<RadioGroup>(R.id.sex_radio_group)
        // The listener is detached while checking, so setting the group from the profile does not
        // fire SexCheckedListener and write back. It is attached again below.
        sexGroup.setOnCheckedChangeListener(null)
        when (profile.sex) {
            1 -> sexGroup.check(R.id.male)
            // Any other sex value, such as 0, clears the selection.
            2 -> sexGroup.check(R.id.female)
            else -> sexGroup.clearCheck()
        }
        sexGroup.setOnCheckedChangeListener(SexCheckedListener(this))
        // A birth date that fails the pattern shows as an empty field.
        view.findViewById<AppCompatTextView>(R.id.birth_day_input).text = birthDate
        // With no class chosen, the field shows empty.
        view.findViewById<AppCompatTextView>(R.id.which_class_input).text = profile.classEntity?.title ?: ""
        view.findViewById<AppCompatTextView>(R.id.mobile_input).text = profile.mobile
    }
}
