/*
 * Shows matches in three ViewPager2 tabs and opens on the last one. Each tab is a
 * MatchListFragment told its position through the "tab" argument. Each page maps its position
 * through tabLabelIds to the value passed to getMatches. The page whose value is 0 first requires
 * sign-in: it shows a login layout whose button starts LoginClickListener's flow instead of
 * loading. Tapping a match opens FragmentDisplayActivity filled by MatchIdExtras.
 */
package app.match.quiz

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ir.brilabex.zangemadrese.R
import app.ui.adapter.MatchAdapter
import ir.brilabex.zangemadrese.data.model.match.MatchModel
import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity
import app.viewmodel.MatchListViewModel
import app.viewmodel.ProfileViewModel
import app.viewmodel.getMatches
import app.ui.util.string
import app.ui.base.BaseFragment
import app.ui.util.ContextProvider
import app.ui.util.argInt
import app.ui.util.withArgs

class MatchTabsFragment : BaseFragment(R.layout.fragment_match_tabs) {
    @JvmField val tabTitles = arrayOf(string(R.string.completed),
        string(R.string.live),
        string(R.string.upcoming))

    /**
     * This is a Lazy, not a font: the font is loaded from ContextProvider's context only on first
     * access to value.
     */
    @JvmField val normalFont = lazy {
        ResourcesCompat.getFont(ContextProvider.context(), R.font.app_font)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = TabPagerAdapter(this)

        TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.tab_layout), requireView().findViewById<ViewPager2>(R.id.view_pager), TabConfigurator(this))
            .attach()

        // tabTitles.size - 1 is 2, so the pager opens on the third page without a scroll
        // animation.
        requireView().findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(tabTitles.size - 1, false)

    }

    class TabPagerAdapter(fragment: MatchTabsFragment) :
        FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {
        /**
         * Fixed at 3 pages, matching the three tabTitles and the three tabLabelIds entries indexed
         * by position.
         */
        override fun getItemCount(): Int { return 3 }
        override fun createFragment(position: Int): Fragment {
            return MatchListFragment().apply { withArgs("tab" to position) }
        }
    }

    class MatchListFragment : BaseFragment(R.layout.fragment_matches) {
        private val tabArg by argInt("tab")
        private val viewModel by lazy { viewModelProvider.get(MatchListViewModel::class.java) }
        /**
         * Indexed by tab position. Position 1 maps to 0, the value that gates loading on sign-in;
         * the other values go straight to getMatches.
         */
        private val tabLabelIds = arrayOf(2965, 0, 2964)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            val list = requireView().findViewById<RecyclerView>(R.id.recycler_view)
            val adapter = MatchAdapter()
            adapter.onItemClick = MatchItemClickHandler()

            if (tabLabelIds[tabArg] == 0) {
                // When the user is not signed in nothing loads, but the adapter is still attached
                // below, so a later loadMatchList call fills the same list.
                if (!baseActivity.provider.get(ProfileViewModel::class.java).isSignedIn) {

                    requireView().findViewById<View>(R.id.login_state_layout).isVisible = true

                    requireView().findViewById<AppCompatTextView>(R.id.login_button).setOnClickListener(LoginClickListener(this, adapter))
                } else {
                    loadMatchList(adapter)
                }
            } else loadMatchList(adapter)

            list.adapter = adapter

        }

        /**
         * Hides the login layout, then observes getMatches for this tab's value with
         * viewLifecycleOwner, so observation ends with the view.
         */
        fun loadMatchList(adapter: MatchAdapter) {
            requireView().findViewById<View>(R.id.login_state_layout).isVisible = false
            viewModel.getMatches(tabLabelIds[tabArg]).observe(viewLifecycleOwner, MatchListObserver(this, adapter))
        }

        private inner class MatchItemClickHandler : (MatchModel, Int) -> Unit {

            override fun invoke(match: MatchModel, position: Int) {
                // position is unused; if the fragment is detached, context is null and nothing
                // starts.
                context?.startActivity(Intent(context, FragmentDisplayActivity::class.java).apply { MatchIdExtras(match)(this) })
            }
        }

        companion object {
            @JvmStatic
            fun loadMatchList(fragment: MatchListFragment, adapter: MatchAdapter) = fragment.loadMatchList(adapter)
        }
    }
}
