/*
 * Passes the class picked in the class chooser straight to InfoDialog.onClassTaken, which stores
 * it in the profile and shows its title.
 */
package ir.brilabex.zangemadrese.ui.submitinfo

import ir.brilabex.zangemadrese.data.db.entities.MenuEntity

/** Hands the class chosen in the class chooser to the info dialog. */
class ClassChosenCallback(private val owner: InfoDialog) : (MenuEntity) -> Unit {
    override fun invoke(cls: MenuEntity) = owner.onClassTaken(cls)
}
