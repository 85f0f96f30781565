/*
 * The four answers are flat fields numbered a1 to a4 rather than a list. Each answer has its own
 * text, file, image and after-message, so code that reads answer n must pick the fields by number.
 */
package ir.brilabex.zangemadrese.data.model.match

import java.io.Serializable

/** A match question with its four answers. */
class MatchQuestion(
    var qtoken: String = "",
    var qtext: String = "",
    var qimageurl: String = "",
    var qfileurl: String = "",
    var hasImage: Boolean = false,
    var hasSound: Boolean = false,
    var a1text: String = "", var a1fileurl: String = "", var a1imageurl: String = "", var a1aftermsg: String = "",
    var a2text: String = "", var a2fileurl: String = "", var a2imageurl: String = "", var a2aftermsg: String = "",
    var a3text: String = "", var a3fileurl: String = "", var a3imageurl: String = "", var a3aftermsg: String = "",
    var a4text: String = "", var a4fileurl: String = "", var a4imageurl: String = "", var a4aftermsg: String = ""
) : Serializable {
    /**
     * This is not a constructor parameter, so every new instance starts with it false, whatever
     * the constructor is given.
     */
    var answered: Boolean = false
}
