/*
 * A message as the server's message list carries it; the class is Serializable so it can be passed
 * between screens.
 */
package ir.brilabex.zangemadrese.data.model

import java.io.Serializable

class MessageModel(
    var messageid: String = "",
    var title: String = "",
    var body: String = "",
    var shamsiDate: String = "",
    var icon: String? = null
) : Serializable
