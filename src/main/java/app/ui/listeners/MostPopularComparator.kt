/*
 * The swapped arguments sort descending: like counts 3 and 9 put 9 first, and equal counts compare
 * as 0.
 */
package app.ui.listeners

import ir.brilabex.zangemadrese.data.model.RemoteContent

/** Orders contents by their like count, the most liked first. */
class MostPopularComparator : Comparator<RemoteContent> {
    override fun compare(o1: RemoteContent, o2: RemoteContent): Int {
        return compareValues(o2.likeCount, o1.likeCount)
    }
}
