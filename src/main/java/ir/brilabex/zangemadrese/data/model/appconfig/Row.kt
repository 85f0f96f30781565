/*
 * Gson model of one config row: the column list is bound to the key written in its SerializedName,
 * and order and ratio stay strings.
 */
package ir.brilabex.zangemadrese.data.model.appconfig

import com.google.gson.annotations.SerializedName

data class Row(
    @SerializedName("backcolor")
    var backcolor: String,
    @SerializedName("colums")
    var columns: List<Column>,
    @SerializedName("order")
    var order: String,
    @SerializedName("ratio")
    var ratio: String
)
