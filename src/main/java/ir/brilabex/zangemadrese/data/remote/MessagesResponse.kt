/*
 * Adds a nullable list of messages to the common response fields.
 */
package ir.brilabex.zangemadrese.data.remote

import ir.brilabex.zangemadrese.data.model.MessageModel

class MessagesResponse : BaseResponse() {
    var messages: List<MessageModel>? = null
}
