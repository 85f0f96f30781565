/*
 * Gson model of the optional JSON "topics" object, null when absent.
 */
package app.network.topics

import com.google.gson.annotations.SerializedName

internal data class TopicsRel(@SerializedName("topics") val topics: Map<String, Any>?)
