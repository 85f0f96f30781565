/*
 * Class chooser callback: the chosen MenuEntity goes straight to saveClass on the ProfileViewModel
 * taken from the fragment's viewModelProvider.
 */
package app.ui.screens

import app.viewmodel.ProfileViewModel
import ir.brilabex.zangemadrese.data.db.entities.MenuEntity

/** Makes the class chosen in the class chooser the user's class. */
class AuthCallback(private val fragment: MoreMenuFragment) : (MenuEntity) -> Unit {
    override fun invoke(entity: MenuEntity) {
        fragment.viewModelProvider.get(ProfileViewModel::class.java).saveClass(entity)
    }
}
