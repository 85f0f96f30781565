/*
 * Creates one library page fragment per content type, in the order of the list it is given.
 */
package ir.brilabex.zangemadrese.ui.fragments.library

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.library.purchase.ContentType
import app.library.purchase.DigitalContentType
import app.library.purchase.PdfContentType
import app.library.purchase.PhysicalContentType
import app.base.util.AndroidUtils

/**
 * Pages are owned by LibrariesFragment's child fragment manager and follow its lifecycle.
 */
class LibraryPagerAdapter(
    private val content: List<ContentType>,
    fragment: LibrariesFragment
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {
    override fun getItemCount(): Int {
        return content.size
    }

    override fun createFragment(position: Int): Fragment {
        // Pdf, Physical and Digital types get MyBooksFragment, PhysicalBooksFragment and
        // PodcastFragment; any other type, such as SampleContentType, gets the base
        // LibraryContentFragment. Each page receives its type as the "content" argument that
        // contentLazy reads.
        return when (val c = content[position]) {
            is PdfContentType       -> LibrariesFragment.MyBooksFragment().apply {
                AndroidUtils.withArguments(this, Pair("content", c))
            }

            is PhysicalContentType -> LibrariesFragment.PhysicalBooksFragment().apply {
                AndroidUtils.withArguments(this, Pair("content", c))
            }

            is DigitalContentType   -> LibrariesFragment.PodcastFragment().apply {
                AndroidUtils.withArguments(this, Pair("content", c))
            }

            else                    -> LibrariesFragment.LibraryContentFragment().apply {
                AndroidUtils.withArguments(this, Pair("content", c))
            }
        }
    }
}
