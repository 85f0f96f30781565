/*
 * Gson root of the config layout: a list of Row models.
 */
package ir.brilabex.zangemadrese.data.model.appconfig

import com.google.gson.annotations.SerializedName

data class HomeItems(
    @SerializedName("rows")
    var rows: List<Row>
)
