/*
 * Action parsed from JSON title, type and data, with a settable NotificationData reference.
 */
package app.push.meta

import com.google.gson.annotations.SerializedName

data class ActionMeta(
    @SerializedName("title") val title: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("data") val data: String?,
    var notificationMeta: NotificationData?
)
