/*
 * Shows the code entry screen and wires its buttons to listeners that read countryCode and phone
 * back from this fragment. Both values are read from the arguments on every access. A missing key
 * gives an empty string, while a missing arguments bundle makes requireArguments throw. The
 * keyboard is raised after the view has been laid out, and raised again by onCodeResent.
 */
package ir.brilabex.zangemadrese.ui.verify

import android.os.Bundle
import android.view.View
import app.ui.base.BaseFragment
import com.google.android.material.textfield.TextInputEditText
import ir.brilabex.zangemadrese.R

/**
 * The sign-in's second screen: the code that the server sent to the phone number of the
 * arguments ("code" = the country code and "phone" of the first screen); the code can be sent
 * again.
 */
class CodeEntryFragment : BaseFragment(R.layout.fragment_code_entry) {

    val countryCode: String
        get() = requireArguments().getString("code").orEmpty()

    val phone: String
        get() = requireArguments().getString("phone").orEmpty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.confirm_button).setOnClickListener(CodeSubmitClickListener(this))
        view.findViewById<View>(R.id.resend_code).setOnClickListener(ResendClickListener(this))
        view.findViewById<View>(R.id.back_button).setOnClickListener(BackButtonClickListener(this))
        view.post(ShowCodeKeyboardRunnable(this))
    }

    /** After the code was sent again: an empty code field, ready for the new code. */
    fun onCodeResent() {
        // view is null once the fragment's view is destroyed, and then the field is left alone.
        view?.findViewById<TextInputEditText>(R.id.code_input)?.text = null
        ShowCodeKeyboardRunnable(this).run()
    }
}
