/*
 * The dialog given at construction is the one dismissed, and the dialog passed to onClick is
 * ignored; the dismissal is animated and comes before the action runs.
 */
package app.ui.quiz

import cn.pedant.SweetAlert.SweetAlertDialog

/** The confirm button of a quiz alert: closes [dialog], then runs [action]. */
class ConfirmClickListener(
    private val dialog: SweetAlertDialog,
    private val action: Runnable
) : SweetAlertDialog.OnSweetClickListener {
    override fun onClick(sweetAlertDialog: SweetAlertDialog?) {
        dialog.dismissWithAnimation()
        action.run()
    }
}
