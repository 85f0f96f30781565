/*
 * Builds a notification description from a string map, such as push message data, turning each
 * known key into a typed field. Nested values arrive as JSON strings decoded with Gson. A value
 * that fails to parse becomes null instead of throwing, so one bad key does not stop the others
 * from loading. Only sound can be changed after construction.
 */
package app.push.meta

import android.graphics.Color
import com.google.gson.Gson
import com.push.sdk.json.ListType
import app.push.types.TextDirection
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random

class NotificationData(data: Map<String, String>) {
    companion object {
        // Ids for notifications without an explicit id start at a random offset
        val idCounter: AtomicInteger = AtomicInteger(Random(System.currentTimeMillis()).nextInt(1000, 5000))
    }

    /**
     * A missing or non-numeric id takes the next value of the shared counter, so such
     * notifications get distinct ids within the process: "12" gives 12, while "abc" takes the
     * counter value.
     */
    val id: Int = data["id"]?.toIntOrNull() ?: idCounter.getAndIncrement()
    val title: TextMeta? = data["title"]?.let {
        try {
            Gson().fromJson(it, TextMeta::class.java)
        } catch (e: Exception) {
            null
        }
    }
    val text: TextMeta? = data["text"]?.let {
        try {
            Gson().fromJson(it, TextMeta::class.java)
        } catch (e: Exception) {
            null
        }
    }
    var sound: String? = data["sound"]
    val icon: String? = data["icon"]
    /**
     * Expects a JSON array of numbers such as [0,200,100,200] and converts it to a LongArray;
     * malformed JSON leaves it null.
     */
    val vibration: LongArray? = data["vibration"]?.let {
        try {
            Gson().fromJson<List<Long>>(it, ListType(Long::class.javaObjectType))
        } catch (e: Exception) {
            null
        }
    }?.toLongArray()
    val timeout: Long? = data["timeout"]?.toLongOrNull()
    val color: Int? = data["color"]?.let {
        try {
            Color.parseColor(it)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * An absent or unknown name falls back to RTL; the match is case-sensitive, so "ltr" also
     * gives RTL.
     */
    val direction: TextDirection = data["direction"]?.let {
        try {
            TextDirection.valueOf(it)
        } catch (e: IllegalArgumentException) {
            null
        }
    } ?: TextDirection.RTL
    val bigStyle: BigStyleMeta? = data["big_style"]?.let {
        try {
            Gson().fromJson(it, BigStyleMeta::class.java)
        } catch (e: Exception) {
            null
        }
    }
    val actionDelete: ActionMeta? = data["action_delete"]?.let {
        try {
            Gson().fromJson(it, ActionMeta::class.java)
        } catch (e: Exception) {
            null
        }
    }
    val actionClick: ActionMeta? = data["action_click"]?.let {
        try {
            Gson().fromJson(it, ActionMeta::class.java)
        } catch (e: Exception) {
            null
        }
    }
    val actions: List<ActionMeta>? = data["actions"]?.let {
        try {
            Gson().fromJson<List<ActionMeta>>(it, ListType(ActionMeta::class.java))
        } catch (e: Exception) {
            null
        }
    }
}
