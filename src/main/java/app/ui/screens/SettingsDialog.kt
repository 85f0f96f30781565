package app.ui.screens

import androidx.fragment.app.DialogFragment
import ir.brilabex.zangemadrese.R

/** The "about us" dialog of the "more" menu: a short text about the app and its makers. */
class SettingsDialog : DialogFragment(R.layout.dialog_about)
