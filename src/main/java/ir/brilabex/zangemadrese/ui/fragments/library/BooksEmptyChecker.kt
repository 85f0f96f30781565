/*
 * Treats a books response as empty exactly when it holds no items.
 */
package ir.brilabex.zangemadrese.ui.fragments.library

import ir.brilabex.zangemadrese.data.remote.BooksResponse

object BooksEmptyChecker : (BooksResponse) -> Boolean {

    override fun invoke(response: BooksResponse): Boolean {
        return response.isEmpty()
    }
}
