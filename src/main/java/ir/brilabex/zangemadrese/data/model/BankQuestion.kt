package ir.brilabex.zangemadrese.data.model

/**
 * An entry of the question bank: a category ([entity], whose own list opens on a tap) or a file
 * ([content]), shown with its title and image.
 */
class BankQuestion(
    val title: String?,
    val image: String?,
    val content: RemoteContent? = null,
    val entity: Root? = null
)
