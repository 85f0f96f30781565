package ir.brilabex.zangemadrese.data.model

/** The invoice ("faktor") made for a purchase. */
class UserProductResult(var faktorToken: String? = null)
