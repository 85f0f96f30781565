/*
 * Writes the chosen class into the fragment's working copy and redraws it; nothing is saved here.
 */
package app.ui.screens

import ir.brilabex.zangemadrese.data.db.entities.MenuEntity

/** Takes the class chosen in the class chooser into the edited profile and shows it. */
class ProfileEditCallback(private val fragment: ProfileEditFragment) : (MenuEntity) -> Unit {
    override fun invoke(entity: MenuEntity) {
        fragment.profile.classEntity = entity
        fragment.profile.userClass = entity.classId
        fragment.refreshProfile()
    }
}
