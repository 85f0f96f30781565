/*
 * A stop is created with only its picture and card side. The loader sets the remaining vars later,
 * so each of them starts as null or false. Serializable, so a stop can travel inside a
 * UserTapTrack.
 */
package ir.brilabex.zangemadrese.data.model

import ir.brilabex.zangemadrese.data.db.entities.MenuEntity
import java.io.Serializable

/**
 * A stop of the road map: its picture (a raw image, [entityId]; [backgroundImageSecond] an
 * optional lower one) and the side its card sits on ([gravity]; Gravity.NO_GRAVITY for scenery
 * without a card). The road map's loader fills in what the stop opens: a unit of a language pack
 * ([entity], with its [id]) or a video lesson ([content]), and whether it is bought, opened for
 * now, free, or has nothing to open ([neutral]).
 */
class RoadMapItem(val entityId: Int, val gravity: Int) : Serializable {
    /**
     * This alias and the next one both read the constructor values.
     */
    val backgroundImage: Int get() = entityId
    val actionButtonGravity: Int get() = gravity
    var backgroundImageSecond: Int = 0

    var entity: MenuEntity? = null
    var content: RemoteContent? = null
    var id: String? = null
    var isPurchased = false
    var temporarilyActivated = false
    var isFree = false
    var neutral = false

    /**
     * Prints only the title and content id, not the whole entity or content.
     */
    override fun toString() =
        "RoadMapItem(entity=${entity?.title}, content=${content?.contentId}, id=$id, isPurchased=$isPurchased)"
}
