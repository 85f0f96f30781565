/*
 * Runs a live content search. Every edit of the query field drops the previous request's
 * observers, clears the list and starts a new search through AppUtils.loadContent.
 * ContentQueryAction builds the request and records its LiveData in contentsData, and
 * EmptyItemsPredicate decides what counts as no results. ContentResponseHandler fills the adapter,
 * remembers the first root and wires item clicks.
 */
package app.ui.screens

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.core2.AppUtils
import app.ui.adapter.RemoteContentAdapter
import app.ui.base.BaseFragment
import app.base.util.AndroidUtils
import app.util.asLiveData as toLiveData
import app.viewmodel.ContentViewModel
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.RemoteContent
import ir.brilabex.zangemadrese.data.model.Root
import ir.brilabex.zangemadrese.data.remote.ContentResponse
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar
import java.net.URLEncoder

class SearchFragment : BaseFragment(R.layout.fragment_search) {
  val adapter = RemoteContentAdapter(false)
  /**
   * Holds the latest search LiveData so the next edit can detach its observers before a new
   * request starts.
   */
  var contentsData: LiveData<Result<ContentResponse>>? = null
  var selectedRoot: Root? = null

  /**
   * Falls back to an empty list when the argument is missing or not an ArrayList; requireArguments
   * throws without a Bundle, which onViewCreated guards against by creating one.
   */
  val unlockedContents: ArrayList<RemoteContent>
    get() = (requireArguments().getSerializable("unlocked-contents") as? ArrayList<RemoteContent>) ?: arrayListOf()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    if (arguments == null) {
      arguments = Bundle()
    }
    requireView().findViewById<RecyclerView>(R.id.list_view).adapter = adapter

    requireView().findViewById<SimpleToolbar>(R.id.toolbar).useAccentTheme()
    view.findViewById<AppCompatEditText>(R.id.query)?.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        // The watcher can fire after the view is gone, and viewLifecycleOwner throws
        // IllegalStateException without a view.
        if (this@SearchFragment.view != null) {
          val query = s?.toString()?.trim() ?: ""
          contentsData?.removeObservers(viewLifecycleOwner)
          adapter.clearItems()
          val contentLoadAction = ContentQueryAction(this@SearchFragment, query)
          AppUtils.loadContent(viewLifecycleOwner, view, contentLoadAction, EmptyItemsPredicate, ContentResponseHandler(this@SearchFragment))
        }
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }
    })

    requireView().findViewById<SimpleToolbar>(R.id.toolbar).setDefaultRoutes(SimpleToolbar.MenuRoute.Home, SimpleToolbar.MenuRoute.Search)

    // Posted so focusing runs after onViewCreated returns, not during view setup.
    AndroidUtils.handler.post(FocusSearchRunnable(this))
  }

  class ContentQueryAction(private val fragment: SearchFragment, private val query: String) : () -> LiveData<Result<ContentResponse>> {
    override fun invoke(): LiveData<Result<ContentResponse>> {
      val contentViewModel = fragment.viewModelHost().viewModelProvider().get(ContentViewModel::class.java)
      // Leading and trailing dots are stripped, then the rest is URL-encoded as UTF-8: "..a b."
      // becomes "a+b".
      val s = query.trim('.')
      Log.d("ContentViewModel", "queryContent: $s")
      return contentViewModel.apiService.searchContent(
        URLEncoder.encode(s, "utf-8")
      ).toLiveData(true).apply {
        fragment.contentsData = this
      }
    }
  }

  object EmptyItemsPredicate : (ContentResponse) -> Boolean {
    override fun invoke(response: ContentResponse): Boolean {
      // A null item list counts as empty, the same as a list with no entries.
      return response.items?.isEmpty() ?: true
    }
  }

  class ContentResponseHandler(private val fragment: SearchFragment) : (ContentResponse) -> Unit {
    override fun invoke(t: ContentResponse) {
      // A response can arrive while the fragment is leaving; view work is skipped then.
      if (fragment.isRemoving || fragment.view == null) {
        return
      }

      fragment.selectedRoot = t.roots?.firstOrNull()
      val items = t.items
      fragment.adapter.updateItems(items)

      fragment.adapter.onItemClick = ContentItemClickHandler(items, fragment)
    }
  }
}
