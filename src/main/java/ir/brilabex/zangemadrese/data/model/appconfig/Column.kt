/*
 * Gson model for one column of a Row in the app config, with each property read from the JSON key
 * named in its SerializedName.
 */
package ir.brilabex.zangemadrese.data.model.appconfig

import com.google.gson.annotations.SerializedName

/**
 * Only dynamicContent and linkUrl are nullable; both default to null.
 */
data class Column(
    @SerializedName("action")
    var action: String,
    @SerializedName("image")
    var image: String,
    @SerializedName("menuid")
    var menuid: String,
    @SerializedName("order")
    var order: String,
    @SerializedName("ratio")
    var ratio: Int,
    @SerializedName("title")
    var title: String,
    @SerializedName("dynamic_content")
    var dynamicContent: DynamicContent? = null,
    @SerializedName("link_url")
    var linkUrl: String? = null
)
