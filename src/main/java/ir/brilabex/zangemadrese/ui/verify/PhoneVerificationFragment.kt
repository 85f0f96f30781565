/*
 * Prefills the phone field from the "phone" argument and wires the confirm and back buttons.
 * removePrefix drops at most one leading 0: "09xx" becomes "9xx", "9xx" stays as it is, and a
 * missing argument or bundle gives an empty field.
 */
package ir.brilabex.zangemadrese.ui.verify

import android.os.Bundle
import android.view.View
import app.ui.base.BaseFragment
import com.google.android.material.textfield.TextInputEditText
import ir.brilabex.zangemadrese.R

/**
 * The sign-in's first screen: the country code and the phone number that the server sends a
 * code to. The argument "phone" (a mobile number, "09..." or without the 0) fills the number in;
 * the 0 is left out here since the request adds it.
 */
class PhoneVerificationFragment : BaseFragment(R.layout.fragment_phone_verification) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val phone = arguments?.getString("phone").orEmpty().removePrefix("0")
        view.findViewById<TextInputEditText>(R.id.phone_input).setText(phone)
        view.findViewById<View>(R.id.confirm_phone).setOnClickListener(PhoneSubmitClickListener(this))
        view.findViewById<View>(R.id.back_button).setOnClickListener(BackClickListener(this))
    }
}
