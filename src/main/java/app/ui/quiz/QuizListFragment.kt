/*
 * Shows a question-bank list for one starter, loading either its top-level menu or a chosen
 * category's content. The UserTapTrack comes from the "utt" argument. When its root is null, the
 * menu is fetched and handled by ClassObserver; otherwise the root category's content goes to
 * CategoryObserver. loadQuestions runs when the view is created and again from the retry button,
 * showing the loading panel and hiding the error panel each time.
 */
package app.ui.quiz

import android.os.Bundle
import android.view.View
import app.util.asLiveData
import app.viewmodel.ContentViewModel
import app.viewmodel.ProfileViewModel
import app.ui.base.BaseFragment
import lib.android.base.ui.adapter.BaseListAdapter
import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.UserTapTrack
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar
import kotlinx.android.synthetic.main.fragment_quiz_list.*

class QuizListFragment : BaseFragment(R.layout.fragment_quiz_list) {
    private val userTapTrackLazy = AndroidUtils.argument<UserTapTrack>(this, "utt")
    val userTapTrack: UserTapTrack by userTapTrackLazy

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadQuestions()

        retry.setOnClickListener(app.core2.RetryClickListener { loadQuestions() })

        toolbar.run {
            useDefaultTheme()
            setDefaultRoutes(
                SimpleToolbar.MenuRoute.Home,
                if (userTapTrack.isLanguagePack) SimpleToolbar.MenuRoute.Language else SimpleToolbar.MenuRoute.ArashAna,
                SimpleToolbar.TextRoute(userTapTrack.starterTitle),
                AndroidUtils.getString(R.string.bank_question)
            )
        }
    }

    fun loadQuestions() {
        loading_state_panel.visibility = View.VISIBLE
        error_state_panel.visibility = View.GONE

        val viewModel = viewModelHolder().provider().get(ContentViewModel::class.java)
        // Prefers the track's own starterSubId, then the profile's class subId, then an empty
        // string.
        val starterSubId = userTapTrack.starterSubId ?:
                viewModelHolder().provider()
                    .get(ProfileViewModel::class.java).classEntity?.subId ?: ""
        // The adapter is absent on the first load; on a retry the old rows are cleared and
        // announced as removed so the list is empty before new results arrive.
        val listView = list_view.adapter as? BaseListAdapter<*, *>

        if (listView != null) {
            val itemCount = listView.items.size
            listView.items.clear()
            listView.notifyItemRangeRemoved(0, itemCount)
        }

        if (userTapTrack.root == null) {
            val api = viewModel.api
            // Fixed lookup from starter sub-id to menu id, for example "2617" gives "2762"; any
            // other value, including the empty fallback, requests an empty id.
            val questionId =
                when (starterSubId) {
                    "2615" -> "2760"
                    "2616" -> "2761"
                    "2617" -> "2762"
                    "2618" -> "2763"
                    "2619" -> "2764"
                    "2620" -> "2765"
                    else -> ""
                }

            api.getMenu(questionId)
                .asLiveData(true)
                .observe(viewLifecycleOwner, ClassObserver(this))
        }
        else {
            // root is known to be non-null here because this is the else branch of the null check.
            viewModel.api.getContent(userTapTrack.root!!.categoryId)
                .asLiveData(true)
                .observe(viewLifecycleOwner, CategoryObserver(this, viewModel))
        }
    }
}
