/*
 * Builds the first-run info form over a working Profile and keeps that profile and the form's
 * views in step. Each field's click listener opens its own chooser, and the choosers' callbacks
 * come back through onMobileEntered and onClassTaken, which write the profile first and then the
 * view. Submitting sends this same profile object, and onSubmitted is the reward step that runs
 * after the save.
 */
package ir.brilabex.zangemadrese.ui.submitinfo

import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import app.viewmodel.ProfileViewModel
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.db.entities.MenuEntity
import ir.brilabex.zangemadrese.data.model.Profile
import ir.brilabex.zangemadrese.ui.activities.BaseActivity
import lib.core.base.ui.dialog.LayoutDialog

/**
 * The first-run form (shown until the profile info is submitted): the child's sex, mobile number
 * and class. Submitting it saves the profile on the server and then shows the coin reward
 * ([onSubmitted]); closing it asks first whether to give the reward up.
 */
class InfoDialog(private val activity: BaseActivity) : LayoutDialog(activity, R.layout.dialog_submit_info) {

    /** The profile being filled in: a copy of the current one, or a new one. */
    val profile: Profile = activity.viewModelProvider.get(ProfileViewModel::class.java)
        .getProfile().value?.copy() ?: Profile()

    @JvmField
    val onSubmitted: Runnable = ShowRewardDialogRunnable(activity, this)

    /**
     * The listeners are set before the saved values are filled in, and the fill-in below goes
     * through the same onMobileEntered and onClassTaken as user input, so the view and the profile
     * match from the start.
     */
    init {
        // Back presses and outside taps don't close the form; btn_close is the way out, and it
        // goes through the reward question.
        setCancelable(false)
        findViewById<RadioGroup>(R.id.sex_radio_group).setOnCheckedChangeListener(SexCheckedChangeListener(this))
        findViewById<View>(R.id.phone_value).setOnClickListener(MobileInputClickListener(activity, this))
        findViewById<View>(R.id.which_class_input).setOnClickListener(ChooseClassClickListener(activity, this))
        findViewById<View>(R.id.confirm_button).setOnClickListener(SubmitClickListener(this, activity))
        findViewById<View>(R.id.btn_close).setOnClickListener(ConfirmRewardClickListener(activity, this))
        // Sex 1 checks boy and 2 checks girl; any other value leaves both unchecked.
        when (profile.sex) {
            1 -> findViewById<RadioGroup>(R.id.sex_radio_group).check(R.id.sex_boy)
            2 -> findViewById<RadioGroup>(R.id.sex_radio_group).check(R.id.sex_girl)
        }
        // An empty mobile is skipped, so the field keeps its layout text.
        if (profile.mobile.isNotEmpty()) onMobileEntered(profile.mobile)
        profile.classEntity?.let { onClassTaken(it) }
    }

    /** The mobile number entered in the mobile dialog. */
    fun onMobileEntered(mobile: String) {
        profile.mobile = mobile
        findViewById<AppCompatTextView>(R.id.phone_value).text = mobile
    }

    /** The class chosen in the class chooser. */
    fun onClassTaken(cls: MenuEntity) {
        // classEntity and userClass are set together, so the id always matches the chosen entity.
        profile.classEntity = cls
        profile.userClass = cls.classId
        findViewById<AppCompatTextView>(R.id.which_class_input).text = cls.title
    }
}
