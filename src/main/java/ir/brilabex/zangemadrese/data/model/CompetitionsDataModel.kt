package ir.brilabex.zangemadrese.data.model

import java.io.Serializable

/** A quiz competition as the server lists it: its token, name, description and picture. */
data class CompetitionsDataModel(
    val token: String = "",
    val name: String? = null,
    val description: String? = null,
    val imageurl: String? = null,
) : Serializable
