package ir.brilabex.zangemadrese.data.remote

import ir.brilabex.zangemadrese.data.model.book.BookModel

/** The server answers a list of books as a plain JSON array. */
class BooksResponse : ArrayList<BookModel>()
