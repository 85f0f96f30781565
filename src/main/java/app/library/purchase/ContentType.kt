/*
 * Sealed, serializable base for content kinds, each carrying a text label.
 */
package app.library.purchase

import java.io.Serializable

sealed class ContentType (@JvmField val label: String) : Serializable
