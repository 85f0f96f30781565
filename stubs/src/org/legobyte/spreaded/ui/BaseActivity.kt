package org.legobyte.spreaded.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Stand-in for the base activity of the legobyte "spreaded" UI library, which can't be had here:
 * an AppCompatActivity with an optional theme and the activity's ViewModelProvider. Callers reach
 * that one provider under many names: directly (viewModelProvider, provider) or through one
 * [ViewModelHost] (viewModelHost(), viewModelHolder, viewModelFactory, sharedViewModels(), ...).
 */
open class BaseActivity(private val themeId: Int = 0) : AppCompatActivity() {

    val viewModelProvider: ViewModelProvider by lazy { ViewModelProvider(this) }

    private val host: ViewModelHost by lazy { ViewModelHost(viewModelProvider) }

    val provider: ViewModelProvider
        get() = viewModelProvider

    fun viewModelHost(): ViewModelHost = host
    fun viewModelHolder(): ViewModelHost = host
    val viewModelHolder: ViewModelHost
        get() = host
    val viewModelFactory: ViewModelHost
        get() = host
    fun sharedViewModels(): ViewModelHost = host
    fun viewModelOwner(): ViewModelHost = host
    fun viewModelHelper(): ViewModelHost = host
    val viewModelHelper: ViewModelHost
        get() = host
    fun dependencies(): ViewModelHost = host
    fun getViewModels(): ViewModelHost = host
    fun getProviderHolder(): ViewModelHost = host
    fun getApp(): ViewModelHost = host

    override fun onCreate(savedInstanceState: Bundle?) {
        if (themeId != 0) setTheme(themeId)
        super.onCreate(savedInstanceState)
    }
}
