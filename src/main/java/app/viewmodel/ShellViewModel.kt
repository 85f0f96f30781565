/*
 * Adds nothing to the base view model beyond its shared dependencies.
 */
package app.viewmodel

import android.app.Application

class ShellViewModel
	(
		application: Application
	) : BaseViewModel(application)
{

}
