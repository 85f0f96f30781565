/*
 * Orders RemoteContent by view count, highest first, because the arguments are swapped.
 */
package app.ui.listeners

import ir.brilabex.zangemadrese.data.model.RemoteContent

class ViewCountComparator : Comparator<RemoteContent> {
    override fun compare(o1: RemoteContent, o2: RemoteContent): Int {
        return compareValues(o2.viewCount, o1.viewCount)
    }
}
