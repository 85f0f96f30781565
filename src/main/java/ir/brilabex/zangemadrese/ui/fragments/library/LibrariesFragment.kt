/*
 * Builds a tabbed library screen: a ViewPager2 whose pages come from LibraryPagerAdapter, with tab
 * titles set by TabTitleConfigurator from the same content list. Each page is a
 * LibraryContentFragment that reads its content type from the "content" argument and fills a
 * RecyclerView through showBooks. Sample pages load through a sign-in check, and other pages fetch
 * books through ShellViewModel's API and ResponseObserver. A shown list is saved in the page's
 * arguments, so a recreated page redraws it without loading again.
 */
package ir.brilabex.zangemadrese.ui.fragments.library

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.adapter.BookModelAdapter
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import app.library.purchase.AuthenticateOnClickListener
import app.library.purchase.BookDetailsLoader
import app.library.purchase.ContentType
import app.library.purchase.DigitalContentType
import app.library.purchase.LoadLibrariesRunnable
import app.library.purchase.PdfContentType
import app.library.purchase.PhysicalContentType
import app.library.purchase.SampleContentType
import app.library.purchase.TabTitleConfigurator
import app.viewmodel.ProfileViewModel
import app.viewmodel.ShellViewModel
import app.viewmodel.StoreViewModel
import app.main.core.util.ResponseObserver
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.base.BaseFragment
import app.base.util.AndroidUtils
import app.util.asLiveData
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.book.BookModel
import ir.brilabex.zangemadrese.data.remote.BooksResponse

class LibrariesFragment : BaseFragment(R.layout.fragment_libraries) {

    companion object {
        const val INITIAL_POSITION = 0
    }

    @JvmField val fontLazy = lazy(AppFontSupplier)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After reversing, the order is Sample, Digital, Physical, Pdf, so page positions 0 to 3
        // map to those types.
        val content = listOf<ContentType>(
            PdfContentType(),
            PhysicalContentType(),
            DigitalContentType(),
            SampleContentType()
        ).reversed()

        val pagerAdapter = LibraryPagerAdapter(content, this)
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = pagerAdapter
        // The "tab" argument picks a position in the reversed list. For example, "digital" gives
        // 3, the PdfContentType page, and "mybooks" gives 0, the SampleContentType page. A missing
        // or unknown value falls back to the last page, position 3. Passing false jumps to the
        // page without animation.
        requireView().findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(
            if (arguments?.getString("tab") != null) {
                when (arguments?.getString("tab")) {
                    "digital" -> 3
                    "physical" -> 2
                    "podcast" -> 1
                    "mybooks" -> 0
                    else -> content.size - 1
                }
            } else {
                content.size - 1
            }, false
        )

        TabLayoutMediator(
            requireView().findViewById(R.id.tab_layout),
            requireView().findViewById(R.id.view_pager),
            TabTitleConfigurator(content, this)
        ).attach()
    }

    open class LibraryContentFragment : BaseFragment(R.layout.fragment_library_content) {

        companion object {
            const val INITIAL_POSITION = 0
        }

        /**
         * Read lazily from the "content" argument that the adapter sets, so it is valid only once
         * arguments are attached.
         */
        val contentLazy: Lazy<ContentType> = AndroidUtils.lazyArgument(this, "content")

        val content: ContentType get() = contentLazy.value

        /**
         * For sample content, signed-in users get the store view model's book models redrawn on
         * every resume, and the cast requires that list to be an ArrayList.
         */
        override fun onResume() {
            super.onResume()

            Log.d("LibrariesFragment", "onResume: $content")

            if (content is SampleContentType) {
                viewModelProvider().provider
                    .get(ProfileViewModel::class.java).run {

                        if (isSignedIn()) {
                            showBooks(viewModelProvider().provider.get(StoreViewModel::class.java).getBookModels() as ArrayList<BookModel>)
                        }

                    }
            }


        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // A list saved by an earlier showBooks call is reused, which skips the sign-in check
            // and network loading.
            val booksResponse = arguments?.getSerializable("books") as? BooksResponse
            if (booksResponse != null) {
                showBooks(booksResponse)
                return
            }

            if (content is SampleContentType) {
                val viewModel = viewModelProvider().provider.get(ProfileViewModel::class.java)
                val isSignedIn = viewModel.isSignedIn()

                // The login panel is shown only to signed-out users.
                requireView().findViewById<View>(R.id.login_state_layout).visibility =
                    if (isSignedIn) View.GONE else View.VISIBLE

                val loaderRunnable = LoadLibrariesRunnable(this)
                // Signed-in users load right away; otherwise loading waits until the login
                // button's listener runs the same runnable.
                if (isSignedIn) {
                    loaderRunnable.run()
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.login_button).setOnClickListener(
                        AuthenticateOnClickListener(
                            this,
                            loaderRunnable
                        )
                    )
                }

                return
            }

            // The retry lambda chooses the request by content type. SampleContentType never
            // reaches it because of the early return above, so the throw is only for other types.
            // BooksEmptyChecker detects an empty result, and showBooks handles success.
            ResponseObserver.observeBooks(
                viewLifecycleOwner = viewLifecycleOwner,
                view = view,
                retry = {
                    val shellViewModel = viewModelProvider().provider.get(ShellViewModel::class.java)

                    val bookApi = shellViewModel.api()
                    (
                        when (content) {
                            is PdfContentType       -> bookApi.getBook("2957")
                            is PhysicalContentType -> bookApi.getBook("2958")
                            is DigitalContentType   -> bookApi.getBook("2959")
                            else                    -> throw IllegalArgumentException("Content not supported ${content::class.java.name}")
                        }
                    ).asLiveData(true)
                },
                emptyChecker = BooksEmptyChecker,
                success = { showBooks(it) }
            )
        }

        /**
         * An empty list changes nothing, except that sample content shows the empty-state panel. A
         * non-empty list hides the panel, is saved in the arguments for onViewCreated, and
         * replaces the RecyclerView's layout manager and adapter.
         */
        fun showBooks(booksResponse: ArrayList<BookModel>) {
            if (booksResponse.isEmpty()) {
                if (content is SampleContentType) {
                    requireView().findViewById<View>(R.id.empty_state_panel).visibility = View.VISIBLE
                }
                return
            }

            requireView().findViewById<View>(R.id.empty_state_panel).visibility = View.GONE
            requireArguments().putSerializable("books", booksResponse)

            // Sample content uses a vertical linear list, and other types use
            // ContentLayoutManager.
            val layoutManager =
                if (content is SampleContentType) LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false) else ContentLayoutManager(
                    view?.context
                )
            requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager

            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter =
                BookModelAdapter(content).also {
                    it.setItems(booksResponse)
                    // Tapping a book opens a loading dialog that runs BookDetailsLoader for that
                    // book.
                    it.onItemClick = { book, position ->
                        LoadingDialog.show(requireContext(), BookDetailsLoader(this, book))
                    }
                }
        }
    }

    /**
     * These empty subclasses give each page type its own class for LibraryPagerAdapter to create.
     */
    class MyBooksFragment : LibraryContentFragment()

    class PodcastFragment : LibraryContentFragment()

    class PhysicalBooksFragment : LibraryContentFragment()
}
