/*
 * Holds a user's profile as a Gson-mapped data class with mutable, defaulted fields, and builds
 * one from a User record. fromUser copies the User's fields with fallbacks, joins the birth year,
 * month and day into one slash-separated string and, when a class code is present, derives a
 * MenuEntity for the class. simpleBirthDate later parses that string back into a SimpleDate.
 */
package ir.brilabex.zangemadrese.data.model

import app.core2.LessonCodes
import app.ui.screens.SimpleDate
import com.google.gson.annotations.SerializedName
import ir.brilabex.zangemadrese.data.db.entities.MenuEntity

data class Profile(
    @SerializedName("mobile")
    var mobile: String = "",
    @SerializedName("sex")
    var sex: Int = 0,
    @SerializedName("avatar")
    var avatar: Int = 0,
    @SerializedName("userClass")
    var userClass: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("familyName")
    var familyName: String = "",
    @SerializedName("birthDate")
    var birthDate: String = "",
    @SerializedName("city")
    var city: String = "",
    @SerializedName("school")
    var school: String = "",
    @SerializedName("coins")
    var coins: Int = 0,
    @SerializedName("diamonds")
    var diamonds: Int = 0,
    @SerializedName("class_entity")
    var classEntity: MenuEntity? = null
) {
    companion object {
        /**
         * Arguments are positional: sekke fills coins and diamonds starts at 0. Null name parts
         * become empty, and each "$" in them becomes a space, so "Ali$Reza" turns into "Ali Reza".
         * A non-numeric sex or avatar falls back to 0.
         */
        fun fromUser(user: User): Profile {
            return Profile(
                user.mobilephone,
                user.sex.toIntOrNull() ?: 0,
                user.avatar.toIntOrNull() ?: 0,
                user.userClass ?: "",
                (user.fullname ?: "").replace("$", " "),
                (user.family ?: "").replace("$", " "),
                "${user.birthyear}/${user.birthmonth}/${user.birthday}",
                user.city,
                user.school,
                user.sekke,
                0,
                user.userClass.let { classCode ->
                    if (classCode.isNullOrEmpty()) {
                        // A null or empty userClass leaves classEntity null.
                        null
                    } else {
                        // The index from LessonCodes.codeToIndex both picks one of the seven
                        // titles below and is stored in the entity, so it must fall within those
                        // seven.
                        val code = LessonCodes.codeToIndex(classCode, 0)
                        MenuEntity(
                            classCode,
                            "",
                            // Grade titles, from preschool up to sixth grade
                            arrayOf(
                                "\u067e\u06cc\u0634 \u062f\u0628\u0633\u062a\u0627\u0646\u06cc",
                                "\u06a9\u0644\u0627\u0633 \u0627\u0648\u0644 \u062f\u0628\u0633\u062a\u0627\u0646",
                                "\u06a9\u0644\u0627\u0633 \u062f\u0648\u0645 \u062f\u0628\u0633\u062a\u0627\u0646",
                                "\u06a9\u0644\u0627\u0633 \u0633\u0648\u0645 \u062f\u0628\u0633\u062a\u0627\u0646",
                                "\u06a9\u0644\u0627\u0633 \u0686\u0647\u0627\u0631\u0645 \u062f\u0628\u0633\u062a\u0627\u0646",
                                "\u06a9\u0644\u0627\u0633 \u067e\u0646\u062c\u0645 \u062f\u0628\u0633\u062a\u0627\u0646",
                                "\u06a9\u0644\u0627\u0633 \u0634\u0634\u0645 \u062f\u0628\u0633\u062a\u0627\u0646"
                            )[code],
                            "",
                            code,
                            ""
                        )
                    }
                }
            )
        }
    }

    /**
     * Reverses the year/month/day join done in fromUser, passing the three parts to SimpleDate in
     * order.
     */
    fun simpleBirthDate(): SimpleDate? {
        // A string with no slash, or one that splits into other than three parts such as "1385/7",
        // yields null.
        if (!birthDate.contains("/")) return null
        val date = birthDate.split("/")
        if (date.size != 3) return null
        // A part that isn't a number falls back by position, to 1380 for the first and 1 for the
        // others, so "x/5/y" gives 1380, 5, 1.
        return SimpleDate(date[0].toIntOrNull() ?: 1380, date[1].toIntOrNull() ?: 1, date[2].toIntOrNull() ?: 1)
    }
}
