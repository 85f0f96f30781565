/*
 * Base for reporters started with the Application. Equality is by identity, while the hash
 * combines the id with a constant class-name hash.
 */
package app.reporting

import android.app.Application

abstract class ReporterBase {
    protected abstract val id: Int
    abstract fun init(application: Application)

    final override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    final override fun hashCode(): Int {
        return id * 31 + ReporterBase::class.java.simpleName.hashCode()
    }
}
