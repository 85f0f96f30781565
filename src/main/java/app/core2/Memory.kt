/*
 * Keeps no state of its own: both values come from DataRepository and are read fresh on each call,
 * so a later sync moves the result at once.
 */
package app.core2

import android.os.SystemClock
import app.data.repo.DataRepository

/** The server's clock, from the time that the start-up data load synced (see getServerTime). */
object Memory {
    // Last synced server time, advanced by the time elapsed since that sync
    @JvmStatic
    fun getServerTime(): Long {
        // elapsedRealtime is monotonic and ignores device clock changes. E.g. synced at 1,000,000 ms
        // when elapsed was 5,000; at elapsed 8,000 this returns 1,003,000.
        val elapsed = SystemClock.elapsedRealtime() - DataRepository.serverTimeElapsedRealtime
        return DataRepository.serverTimeMillis + elapsed
    }
}
