/*
 * Gives a property delegate backed by SharedPreferences. Reads go through the whole map, and
 * writes pick the putter by runtime type. For example, var city: String? by prefs.nullable()
 * stores under "city".
 */
package app.util

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in these preferences under the property's name (or [key]); null when nothing is
 * stored, and setting null removes it. Holds the types SharedPreferences stores.
 */
@Suppress("UNCHECKED_CAST")
fun <T> SharedPreferences.nullable(key: String? = null): ReadWriteProperty<Any?, T?> =
    object : ReadWriteProperty<Any?, T?> {
        // Reading from all returns whatever type is stored. The cast is unchecked, so a mismatch
        // fails where the value is used.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T? = all[key ?: property.name] as T?

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
            val name = key ?: property.name
            val editor = edit()
            when (value) {
                null -> editor.remove(name)
                is String -> editor.putString(name, value)
                is Int -> editor.putInt(name, value)
                is Long -> editor.putLong(name, value)
                is Float -> editor.putFloat(name, value)
                is Boolean -> editor.putBoolean(name, value)
                is Set<*> -> editor.putStringSet(name, value as Set<String>)
                else -> throw IllegalArgumentException("Preferences cannot hold ${property.name}")
            }
            // apply writes in the background. An unsupported type such as Double throws before
            // anything is written.
            editor.apply()
        }
    }
