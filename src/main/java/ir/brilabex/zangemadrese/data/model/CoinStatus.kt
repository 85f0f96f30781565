package ir.brilabex.zangemadrese.data.model

/** The user's coins and diamonds, and which one-time coin tasks are already rewarded. */
class CoinStatus(
    var fullprofile: Boolean = false,
    var instagram: Boolean = false,
    var telegram: Boolean = false,
    var sekke: Int = 0,
    var diamonds: Int = 0,
    var diamondDesc: String? = null,
    var coinDesk: String? = null
)
