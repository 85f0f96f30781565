package ir.brilabex.zangemadrese.data.model

/** A product named in a coin-spending answer. */
class Product(var producttoken: String = "", var name: String = "")
