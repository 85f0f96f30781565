/*
 * Passes a mobile number from MobileInputDialog on to InfoDialog.onMobileEntered, which stores it
 * and shows it.
 */
package ir.brilabex.zangemadrese.ui.submitinfo

/** Hands the mobile number entered in the mobile dialog to the info dialog. */
class MobileEnteredCallback(private val owner: InfoDialog) : (String) -> Unit {
    override fun invoke(mobile: String) = owner.onMobileEntered(mobile)
}
