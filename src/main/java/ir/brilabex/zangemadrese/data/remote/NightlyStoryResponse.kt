/*
 * Adds a story's coins, title, image count and images, page and files to the common response
 * fields.
 */
package ir.brilabex.zangemadrese.data.remote

class NightlyStoryResponse : BaseResponse() {
    var coins: Int = 0
    var title: String? = null
    var imagecount: Int = 0
    var images: List<String>? = null
    /** The story page, as HTML. */
    var mainpage: String? = null
    /** Podcast URLs. */
    var files: List<String>? = null
}
