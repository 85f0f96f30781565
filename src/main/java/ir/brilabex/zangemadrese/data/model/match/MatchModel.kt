/*
 * A match's id, name and image; Serializable so it can be passed between screens.
 */
package ir.brilabex.zangemadrese.data.model.match

import java.io.Serializable

class MatchModel(var id: String = "", var name: String = "", var image: String = "") : Serializable
