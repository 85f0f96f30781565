/*
 * Holds the reporters installed for the app and calls init on each one when the registry is built.
 * install builds the registry at most once under a lock, so later calls are ignored even if they
 * pass different reporters.
 */
package app.reporting

import android.app.Application

class ReporterRegistry private constructor(
    val application: Application,
    reporters: Set<ReporterBase>
) {

    private val reporters = mutableSetOf<ReporterBase>().apply {
        addAll(reporters)
    }

    init {
        // Inside init, this name refers to the constructor parameter, which shadows the property.
        reporters.forEach {
            it.init(application)
        }
    }

    companion object {

        private var instance: ReporterRegistry? = null

        fun install(application: Application, reporters: Set<ReporterBase>) {
            synchronized(this) {
                if(instance == null) {
                    instance = ReporterRegistry(
                        application, reporters
                    )
                }
            }
        }
    }
}
