/*
 * init does nothing; the module is still created and registered like the others.
 */
package kit.core.base.module

import android.app.Application

/**
 * The kit's support part. Nothing of it needs starting in this app: it stays in the module list
 * so the order of the others is kept.
 */
class SupportModule : Module {
    override fun init(application: Application) {
    }
}
