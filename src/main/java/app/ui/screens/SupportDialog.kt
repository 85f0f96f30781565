package app.ui.screens

import androidx.fragment.app.DialogFragment
import ir.brilabex.zangemadrese.R

/** The "contact us" dialog of the "more" menu: the support phone numbers and e-mail address. */
class SupportDialog : DialogFragment(R.layout.dialog_support)
