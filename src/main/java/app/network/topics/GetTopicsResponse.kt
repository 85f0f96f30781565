package app.network.topics

import com.google.gson.annotations.SerializedName

/** The answer of the instance-id info request: the token's relations, among them its topics. */
internal data class GetTopicsResponse(@SerializedName("rel") val rel: TopicsRel?)
