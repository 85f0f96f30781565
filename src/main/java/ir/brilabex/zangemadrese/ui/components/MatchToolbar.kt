/*
 * Toolbar that shows a title and follows the shared profile LiveData while it sits in a window.
 * The stream is looked up once at construction, and the observer is added on attach and removed on
 * detach, so updates arrive only between those calls.
 */
package ir.brilabex.zangemadrese.ui.components

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData

import androidx.lifecycle.Observer

import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.Profile

import app.components.listeners.MatchToolbarProfileObserver
import app.viewmodel.ProfileViewModel

import appagent.AppAgents as AppAgent
import appagent.ViewModelAgent as ViewModelProviderModule

class MatchToolbar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Resolved in the constructor, so the view model module must be registered before this view is
     * inflated.
     */
    val profileData: LiveData<Profile?> =
        (AppAgent.getInstance().registry.modules[ViewModelProviderModule::class.java.name] as ViewModelProviderModule)
            .globalProvider()[ProfileViewModel::class.java].profile()
    val profileObserver: Observer<Profile?> = MatchToolbarProfileObserver(this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever ignores lifecycles, so only the matching removal in onDetachedFromWindow
        // ends delivery.
        profileData.observeForever(profileObserver)
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        profileData.removeObserver(profileObserver)
    }


    fun setTitle(charSequence: CharSequence) {
        findViewById<AppCompatTextView>(R.id.tvTitle).text = charSequence
    }

    companion object {
        const val HIDDEN = 0x00000000
    }
}
