package ir.brilabex.zangemadrese.data.model

import java.io.Serializable

/** A user as the server sends it; Profile.fromUser turns it into the app's profile. */
class User(
    var usertoken: String = "",
    var mobilephone: String = "",
    var sex: String = "",
    var avatar: String = "",
    var userClass: String? = null,
    var fullname: String? = null,
    var family: String? = null,
    var birthyear: String = "",
    var birthmonth: String = "",
    var birthday: String = "",
    var city: String = "",
    var school: String = "",
    var sekke: Int = 0
) : Serializable
