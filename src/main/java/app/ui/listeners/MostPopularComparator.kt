package app.ui.listeners

import ir.brilabex.zangemadrese.data.model.RemoteContent

/** Orders contents by like count, most liked first (the "most popular" section). */
class MostPopularComparator : Comparator<RemoteContent> {
    override fun compare(o1: RemoteContent, o2: RemoteContent): Int = compareValues(o2.likeCount, o1.likeCount)
}
