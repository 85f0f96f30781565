/*
 * Builds the store screen from one product request and toggles the loading and error panels around
 * it. ProductsObserver turns the request's result into a local LiveData, and the sections are
 * built when that LiveData gets a value. Both observers end with the fragment's view. The object
 * is both a Runnable and a function, so one instance serves the first load and every retry.
 */
package app.ui.screens

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.ProductAdapter
import app.viewmodel.ProductsObserver
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.StoreSection
import ir.brilabex.zangemadrese.ui.components.SectionView

/**
 * Loads the store's products and shows one section per product group (a titled row of products,
 * a tap on a product starts its purchase). Shows the loading panel while the request runs and the
 * error panel when it fails; the retry button runs this again. The fragment's focus scrolls to the
 * first section with a product whose sku starts with it.
 */
class StoreLoadRunnable(private val fragment: StoreFragment, private val view: View) : Runnable, () -> Unit {

    override fun run() {
        view.findViewById<View>(R.id.loading_state_panel).visibility = View.VISIBLE
        view.findViewById<View>(R.id.error_state_panel).visibility = View.GONE
        val viewModel = fragment.storeViewModel
        // ProductsObserver fills this from the raw request result, and only its value decides what
        // the panels show.
        val sections = MutableLiveData<Result<List<StoreSection>>>()
        // runCatching turns a thrown error into a failure value, so the error panel shows instead
        // of a crash. A new LiveData per run means each retry sends a new request.
        liveData { emit(runCatching { viewModel.apiService.getAppProducts() }) }
            .observe(fragment.viewLifecycleOwner, ProductsObserver(sections, viewModel))
        sections.observe(fragment.viewLifecycleOwner) { result ->
            view.findViewById<View>(R.id.loading_state_panel).visibility = View.GONE
            result.onSuccess { showSections(it) }
                .onFailure { view.findViewById<View>(R.id.error_state_panel).visibility = View.VISIBLE }
        }
    }

    override fun invoke() = run()

    private fun showSections(sections: List<StoreSection>) {
        val container = view.findViewById<LinearLayout>(R.id.sections_container)
        // Cleared first, so a repeated load replaces the sections instead of adding to them. This
        // also keeps each child's index equal to its section's index.
        container.removeAllViews()
        for (section in sections) {
            val sectionView = SectionView(view.context)
            sectionView.setHeaderText(section.title)
            val adapter = ProductAdapter(0)
            adapter.submitItems(section.products)
            adapter.listener = PurchaseLauncher(fragment, adapter, section)
            sectionView.findViewById<RecyclerView>(R.id.list_view).apply {
                layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
                this.adapter = adapter
            }
            container.addView(sectionView)
        }
        val focus = fragment.focus ?: return
        // indexOfFirst gives -1 when no sku starts with the focus, and getChildAt(-1) is null, so
        // nothing scrolls. With focus "ab" and skus [x1] then [ab7], the second section is chosen.
        val focused = container.getChildAt(sections.indexOfFirst { s -> s.products.any { it.sku.startsWith(focus) } }) ?: return
        // Posted so the sections are laid out and their tops are known. The offset adds the
        // container's top to the section's top within it.
        container.post { (container.parent.parent as NestedScrollView).scrollTo(0, container.top + focused.top) }
    }
}
