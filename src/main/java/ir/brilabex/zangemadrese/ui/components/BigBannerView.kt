/*
 * Full-width banner that loads a random content item by id and shows it in a ViewPager2 that
 * slides on its own. observeContent fetches the data and passes it to an observer built on this
 * view; setAdapter then reveals the banner, attaches the adapter and starts the slide schedule.
 */
package ir.brilabex.zangemadrese.ui.components

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import androidx.lifecycle.LifecycleOwner
import app.util.asLiveData

import ir.brilabex.zangemadrese.R

import app.components.listeners.BannerPagerFactory
import app.components.listeners.BigBannerContentObserver
import app.viewmodel.ContentViewModel

import org.legobyte.spreaded.ui.widget.RatioFrameLayout

import appagent.AppAgents as AppAgent
import appagent.ViewModelAgent as ViewModelProviderModule

class BigBannerView(context: Context, attrs: AttributeSet) : RatioFrameLayout(
    context, attrs
) {

    /**
     * Built on first use, which is the first setAdapter call, by a factory that is given this
     * view.
     */
    private val autoSlider by lazy(BannerPagerFactory(this))


    fun observeContent(id: String,lifecycleOwner:LifecycleOwner) {
        // The cast throws if no module is registered under that class name.
        val provider = AppAgent.getInstance().registry.modules[ViewModelProviderModule::class.java.name] as ViewModelProviderModule
        val viewModel = provider.globalProvider()[ContentViewModel::class.java]
        viewModel.repository().getRandomContent(id).asLiveData(true)
            .observe(lifecycleOwner, BigBannerContentObserver(this))
    }



    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        this.visibility = VISIBLE
        val pager = findViewById<ViewPager2>(R.id.view_pager)
        pager.adapter = adapter
        autoSlider.scheduler.schedule(autoSlider.slideTask)

    }

    companion object {
        const val VISIBLE = 0x00000000
    }

}
