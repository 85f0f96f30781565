package org.legobyte.spreaded.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Stand-in for the base activity of the legobyte "spreaded" UI library, which can't be had here:
 * an AppCompatActivity with an optional theme and the activity's ViewModelProvider.
 */
open class BaseActivity(private val themeId: Int = 0) : AppCompatActivity() {

    val viewModelProvider: ViewModelProvider by lazy { ViewModelProvider(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (themeId != 0) setTheme(themeId)
        super.onCreate(savedInstanceState)
    }
}
