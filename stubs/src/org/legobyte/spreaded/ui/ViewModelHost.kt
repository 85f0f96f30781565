package org.legobyte.spreaded.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Part of the stand-in for the legobyte "spreaded" UI library: holds an activity's
 * ViewModelProvider and hands it out under the names its callers use (provider, provider(),
 * getProvider(), viewModelProvider(), get(Class), getViewModel<T>()).
 */
class ViewModelHost(private val viewModels: ViewModelProvider) {

    @get:JvmName("providerValue")
    val provider: ViewModelProvider
        get() = viewModels

    fun provider(): ViewModelProvider = viewModels

    fun getProvider(): ViewModelProvider = viewModels

    fun viewModelProvider(): ViewModelProvider = viewModels

    fun getViewModelProvider(): ViewModelProvider = viewModels

    operator fun <T : ViewModel> get(type: Class<T>): T = viewModels.get(type)

    inline fun <reified T : ViewModel> getViewModel(): T = get(T::class.java)
}
