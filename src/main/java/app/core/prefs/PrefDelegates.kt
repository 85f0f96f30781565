/*
 * Property delegates that read and write one SharedPreferences key on every access and keep no
 * cached copy, so a value written elsewhere is seen at once.
 */
package app.core.prefs

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A Boolean property kept in preferences under key. */
class PrefBoolean(
    private val preferences: SharedPreferences,
    private val key: String,
    private val default: Boolean,
) : ReadWriteProperty<Any?, Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>) = preferences.getBoolean(key, default)

    /**
     * apply updates memory at once and disk in the background, so a read right after sees the new
     * value.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) =
        preferences.edit().putBoolean(key, value).apply()
}

/** A String property kept in preferences under key. */
class PrefString(
    private val preferences: SharedPreferences,
    private val key: String,
    private val default: String?,
) : ReadWriteProperty<Any?, String?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): String? = preferences.getString(key, default)

    /**
     * Putting null removes the key, so the next read returns the default.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) =
        preferences.edit().putString(key, value).apply()
}
