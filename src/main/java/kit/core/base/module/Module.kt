/*
 * The contract AppBase calls once per module, in list order, during Application.onCreate.
 */
package kit.core.base.module

import android.app.Application

/**
 * A part of the application's start-up: AppBase creates each module with its no-argument
 * constructor, registers it in AppAgents under its class name and calls init, in the given order.
 */
interface Module {
    fun init(application: Application)
}
