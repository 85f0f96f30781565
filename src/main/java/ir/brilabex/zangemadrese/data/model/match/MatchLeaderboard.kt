/*
 * A leaderboard row: the user's rate, bonus, sex, avatar and full name, all held as text.
 */
package ir.brilabex.zangemadrese.data.model.match

class MatchLeaderboard(
    var userrate: String = "",
    var bonus: String = "",
    var usersex: String = "",
    var useravatar: String = "",
    var userfullname: String = ""
)
