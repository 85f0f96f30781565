/*
 * Text directions; NotificationData uses RTL when no value parses.
 */
package app.push.types

@Suppress("unused")
enum class TextDirection { LTR, RTL }
