/*
 * Adds nothing to BaseViewModel, giving screens only its shared members.
 */
package app.viewmodel

import android.app.Application

class SimpleViewModel(application: Application) : BaseViewModel(application)
