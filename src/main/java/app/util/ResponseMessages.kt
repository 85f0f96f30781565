/*
 * Gives Java the static class ResponseMessages for showing a server message as a toast.
 */
@file:JvmName("ResponseMessages")

package app.util

import android.widget.Toast
import app.ui.util.ContextProvider
import ir.brilabex.zangemadrese.data.remote.BaseResponse

/**
 * Shows the server's message of [response] in a toast: its single result's message, else its own,
 * else [fallback]; nothing when all are empty.
 */
@JvmOverloads
fun showResponseMessage(response: BaseResponse?, fallback: String? = null) {
    // takeUnless turns an empty message into null, so "" falls through to the next source instead
    // of showing an empty toast.
    val message = response?.singleResult?.statusMessage.takeUnless { it.isNullOrEmpty() }
        ?: response?.statusMessage.takeUnless { it.isNullOrEmpty() }
        ?: fallback
    if (!message.isNullOrEmpty()) Toast.makeText(ContextProvider.get(), message, Toast.LENGTH_SHORT).show()
}
