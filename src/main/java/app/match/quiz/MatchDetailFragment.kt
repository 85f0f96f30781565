/*
 * Shows one match as a two-page pager, with ParticipateFragment first and MyScoreFragment second,
 * and opens it on the second page. The host fragment reads the "match" and "match_status"
 * arguments and passes both on to each child through withArguments when the pager creates that
 * child. Each child reads the arguments back in onCreate and stores the match on its view models.
 * It then builds its screen in onViewCreated. MyScoreFragment picks one of four screens in
 * bindStatus from server time and the status flags, and setupPaymentSystem swaps payment back
 * ends, releasing the previous one first.
 */
package app.match.quiz

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.main.core.payment.DefaultPaymentSystem
import app.main.core.payment.PaymentSystem
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import app.viewmodel.MatchDetailsViewModel
import app.viewmodel.ScoreboardViewModel
import app.core2.AppUtils as ServerTimeHolder
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.tabs.TabLayoutMediator
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.match.MatchDetail
import ir.brilabex.zangemadrese.data.model.match.MatchStatus
import ir.brilabex.zangemadrese.payment.ZarinpalPaymentSystem
import ir.brilabex.zangemadrese.ui.activities.BaseActivity
import ir.brilabex.zangemadrese.ui.components.MatchToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.ui.base.BaseFragment
import app.ui.util.ContextProvider
import app.ui.util.argument
import app.ui.util.color
import app.ui.util.dp
import app.ui.util.format
import app.ui.util.string
import app.ui.util.withArguments
import java.util.concurrent.TimeUnit

class MatchDetailFragment : BaseFragment(R.layout.fragment_match_detail) {

    /**
     * Backed by the "match" argument, the same key both children read, so each page receives the
     * match this fragment was given.
     */
    private val matchArg by argument<MatchDetail>("match")
    val match get() = matchArg

    /**
     * Set in onCreate, which runs before onViewCreated, so createFragment can pass it to the
     * pages; reading it before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var matchStatus: MatchStatus

    private val viewModel by lazy {
        viewModelProvider.get(ScoreboardViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once here rather than through a delegate, so the value stays fixed for this
        // fragment instance.
        matchStatus = argument<MatchStatus>("match_status").value
        // Stores the match on the ScoreboardViewModel from viewModelProvider; both child fragments
        // set the same property from their own copies of the argument.
        viewModel.matchDetail = match
    }

    /**
     * The font is loaded only on the first read of value, using the context from ContextProvider
     * rather than the fragment's own.
     */
    @JvmField val normalFont = lazy {
        ResourcesCompat.getFont(ContextProvider.get(), R.font.iransans_bold)
    }

    /**
     * Two entries, one per pager page in the same order; the size also picks the start page in
     * onViewCreated.
     */
    @JvmField val tabTitles = arrayOf(
        string(R.string.participate),
        string(R.string.my_score)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<MatchToolbar>(R.id.toolbar).setTitle(
            match.name
        )
        view.findViewById<ViewPager2>(R.id.view_pager)
            .apply {
                // Pages live in childFragmentManager and follow the view lifecycle, so they are
                // torn down and recreated together with this fragment's view.
                adapter = object : FragmentStateAdapter(
                    childFragmentManager, viewLifecycleOwner.lifecycle) {
                    // Fixed at two pages to match createFragment, where position 0 gives
                    // ParticipateFragment and any other position gives MyScoreFragment.
                    override fun getItemCount(): Int {
                        return 2
                    }

                    override fun createFragment(position: Int): Fragment {
                        return if (position == 0)
                            ParticipateFragment()
                                .also { it.withArguments("match" to match, "match_status" to matchStatus) }
                        else
                            MyScoreFragment()
                                .also { it.withArguments("match" to match, "match_status" to matchStatus) }
                    }

                }
            }

        // TabLayoutMediator.attach() requires the pager to already have an adapter, so this must
        // follow the adapter setup. The start page is tabTitles.size - 1 = 1, which is
        // MyScoreFragment, and false turns off the scroll animation.
        TabLayoutMediator(
            view.findViewById(R.id.tab_layout),
            view.findViewById(R.id.view_pager),
            TabTitleConfigurator(this)
        ).attach()

        // Opens on the last tab
        view.findViewById<ViewPager2>(R.id.view_pager)
            .setCurrentItem(
                tabTitles.size - 1,
                false
            )
    }


    /**
     * First page: refreshes the scoreboard, shows it through ScoreboardObserver and wires the
     * retry image to LeaderboardRetryListener.
     */
    class ParticipateFragment: BaseFragment(
        R.layout.fragment_participate_item) {

        private val matchArg by argument<MatchDetail>("match")
        val match get() = matchArg

        val viewModel by lazy {
            viewModelProvider.get(ScoreboardViewModel::class.java)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            viewModel.matchDetail = match

        }


        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // Runs in GlobalScope on the IO dispatcher, so the refresh stays off the main thread
            // and is not cancelled when the view or fragment is destroyed; the view reads its
            // results from leaderboardLiveData below.
            GlobalScope.launch(Dispatchers.IO) {
                viewModel.invalidateScoreboard()
            }

            // Both views start hidden on this page, and nothing in this class shows them again.
            view.findViewById<View>(R.id.tvMessage).visibility = View.GONE
            view.findViewById<View>(R.id.participate_state_layout).visibility = View.GONE

            view.findViewById<AppCompatTextView>(R.id.empty_state_text)
                .setText(R.string.empty_participant_list)

            // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and a
            // recreated view registers a fresh observer.
            viewModel.leaderboardLiveData.observe(viewLifecycleOwner, ScoreboardObserver(this))

            view.findViewById<AppCompatImageView>(R.id.retry)
                .setOnClickListener(LeaderboardRetryListener(this))

        }

    }

    /**
     * Second page: shows the player's status, results or purchase option for the match and owns
     * the payment system used to join.
     */
    class MyScoreFragment: BaseFragment(
        R.layout.fragment_my_score) {

        /**
         * Null until setupPaymentSystem first runs; it is replaced there and released in
         * onDestroy.
         */
        @JvmField var paymentSystem: PaymentSystem? = null
        @JvmField var loadingDialog: LoadingDialog? = null

        private val matchDetailLazy by argument<MatchDetail>("match")
        val matchDetail get() = matchDetailLazy

        val match by lazy { matchDetail }

        /**
         * Set in onCreate and read by bindStatus, so bindStatus must not run before onCreate.
         */
        lateinit var matchStatus: MatchStatus

        val viewModel by lazy {
            viewModelProvider.get(MatchDetailsViewModel::class.java)
        }

        private val scoreViewModel by lazy {
            viewModelProvider.get(ScoreboardViewModel::class.java)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            matchStatus = argument<MatchStatus>("match_status").value
            scoreViewModel.matchDetail = match
            // matchId is set only when the match has an id; otherwise the view model keeps its
            // previous value.
            match.id?.let { viewModel.matchId = it }
        }

        /**
         * true selects ZarinpalPaymentSystem and false selects DefaultPaymentSystem. The old
         * instance gets onDestroy before it is replaced. This needs a view, because it observes
         * with viewLifecycleOwner and uses requireView, so call it only between onViewCreated and
         * onDestroyView.
         */
        fun setupPaymentSystem(zarinpalState: Boolean) {
            paymentSystem?.onDestroy()

            val activity = requireActivity() as BaseActivity
            paymentSystem = if (zarinpalState) {
                ZarinpalPaymentSystem(activity)
            } else {
                DefaultPaymentSystem(activity)
            }.apply {
                // Each new system's results go to ActivityPaymentResultObserver, bound to this
                // fragment and that system, for as long as the current view exists.
                paymentResult().observe(
                    viewLifecycleOwner,
                    ActivityPaymentResultObserver(this@MyScoreFragment, this))
            }

            // paymentSystem was assigned just above, so !! does not throw here; every call rebinds
            // the purchase button to the newest instance.
            requireView().findViewById<AppCompatTextView>(R.id.purchase)
                .setOnClickListener(
                    PayButtonClickListener(
                        this@MyScoreFragment, paymentSystem!!))

        }



        /**
         * Start and end dates are in seconds and are converted to milliseconds before comparison
         * with server time, so an enddate of 100 becomes 100000. The when branches are tested in
         * order and the first true one decides the screen.
         */
        fun bindStatus() {
            val matchStartTime = TimeUnit.SECONDS.toMillis(matchDetail.startdate.toLong())
            val matchEndTime = TimeUnit.SECONDS.toMillis(matchDetail.enddate.toLong())
            val now = ServerTimeHolder.getServerTime()
            // Counts as in progress unless flagged finished with "1", and only until now passes
            // the end; now equal to the end still counts.
            val matchInProgress = matchStatus.isfinished != "1" &&
                    now <= matchEndTime
            val participated = matchStatus.iscontribute == "1"
            val science = matchStartTime + 1L<= now &&
                    now < matchEndTime &&
                    participated &&
                    matchStatus.isstarted == "1" && matchStatus.isfinished == "0"

            // Example: if not registered and past the end, the message shows. If registered, not
            // finished and before the end, the result button shows. If not registered, not
            // finished and before the end, the purchase button shows. Anything else, such as a
            // registered player after the end or isfinished "1", reaches the summary and chart.
            when {
                participated.not() && now > matchEndTime -> {
                    requireView().findViewById<View>(R.id.tvMessage).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.tvMessage)
                        .setText(R.string.match_not_registered)
                }
                // The button opens the player's results through OpenResultClickListener.
                participated && matchInProgress -> {
                    requireView().findViewById<View>(R.id.participate_state_layout).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.tvParticipateMsg).setText(R.string.match_already_registered)
                    requireView().findViewById<AppCompatTextView>(R.id.participate_button).setText(R.string.loadLast)
                    requireView().findViewById<AppCompatTextView>(R.id.participate_button)
                        .setOnClickListener(
                            OpenResultClickListener(
                                this@MyScoreFragment))
                }
                // Same panel, but the button starts joining through PurchaseClickListener.
                participated.not() && matchInProgress -> {
                    requireView().findViewById<View>(R.id.participate_state_layout).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.tvParticipateMsg).setText(R.string.match_not_registered)
                    requireView().findViewById<AppCompatTextView>(R.id.participate_button).setText(R.string.participate_btn_title)
                    requireView().findViewById<AppCompatTextView>(R.id.participate_button)
                        .setOnClickListener(
                            PurchaseClickListener(
                                this@MyScoreFragment))
                }
                else -> {
                    // Builds a summary with prize, then playing time formatted from duration, then
                    // rate, each on its own line.
                    requireView().findViewById<View>(R.id.contentPanel).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvDescription).text = StringBuilder().apply {
                        append(string(R.string.prize))
                        append(": ")
                        append(matchStatus.allbonus)
                        append("\n")

                        append(string(R.string.playing_time))
                        append(": ")
                        append(format(R.string.playing_time_format, matchStatus.duration))
                        append("\n")

                        append(string(R.string.quote))
                        append(": ")
                        append(matchStatus.rate)

                    }.toString()
                    // Questions minus wrong minus correct, shown as the unanswered count: 10
                    // questions, 3 wrong and 5 correct give 2.
                    val numberOfFalseAnswers = matchStatus
                        .questioncount.toInt() -
                            matchStatus.falsecount.toInt() -
                            matchStatus.truecount.toInt()

                    requireView().findViewById<TextView>(R.id.tvChartDescription).text = StringBuilder().apply {
                        append(format(R.string.correct_answer, matchStatus.truecount ))
                        append("\n")
                        append(format(R.string.wrong_answer, matchStatus.falsecount ))
                        append("\n")
                        append(format(R.string.unanswered, numberOfFalseAnswers ))
                    }.toString()

                    // The !! throws if the font cannot be loaded; this one typeface is reused for
                    // values, entry labels, no-data text and center text.
                    val firstFarsiLocaleTypeface = ResourcesCompat.getFont(requireContext(),
                        R.font.iransans_bold)!!

                    requireView().findViewById<PieChart>(R.id.pie_chart).also {
                        // Three slices in fixed order: correct, wrong and unanswered, where the
                        // third repeats the subtraction above. Colors are matched to slices by
                        // index, so the color list must keep the same order.
                        it.data = PieData(PieDataSet(listOf(
                            PieEntry(matchStatus.truecount.toFloat()),
                            PieEntry(matchStatus.falsecount.toFloat()),
                            PieEntry(
                                (matchStatus
                                    .questioncount.toInt() -
                                        matchStatus.falsecount.toInt() -
                                        matchStatus.truecount.toInt())
                                    .toFloat()
                            )
                        ), "").apply {
                            colors = listOf(
                                color(R.color.correct_answer),
                                color(R.color.wrong_answer),
                                color(R.color.unanswered)
                            )
                            // Gap between slices, converted from 2 dp to pixels.
                            setSliceSpace(dp(2).toFloat())
                        }).also {
                            it.setValueTypeface(firstFarsiLocaleTypeface)
                            it.setValueTextSize(17f)

                            it.setValueTextColor(Color.WHITE)

                            // Slice values are drawn as whole numbers.
                            it.setValueFormatter(PieValueFormatter())
                        }
                        it.setEntryLabelTypeface(firstFarsiLocaleTypeface)
                        it.setNoDataTextTypeface(firstFarsiLocaleTypeface)
                        it.setCenterTextTypeface(firstFarsiLocaleTypeface)
                        it.setEntryLabelColor(Color.WHITE)
                        it.setEntryLabelTextSize(17f)
                        it.description.isEnabled = false
                        it.legend.isEnabled = false
                        it.setDrawCenterText(false)
                        // Rotation, description, legend and center text are all off; invalidate
                        // redraws with the new data.
                        it.isRotationEnabled = false
                        it.invalidate()
                        it.requestLayout()

                    }

                }

            }
        }

        /**
         * Truncates toward zero when converting to Int, so 5.0 shows as "5" and 2.9 shows as "2".
         */
        class PieValueFormatter: ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        }

        /**
         * Releases the current payment system; setupPaymentSystem does the same before replacing
         * it.
         */
        override fun onDestroy() {
            super.onDestroy()
            paymentSystem?.onDestroy()
        }


        @JvmField val logTag = "MyScoreFragment"

        @JvmField val noOpAction: Runnable = NoOpRunnable.INSTANCE


        /**
         * bindStatus runs every time a view is created, so a recreated view is rebuilt from the
         * matchStatus that was set in onCreate.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


            requireView().findViewById<AppCompatTextView>(R.id.empty_state_text)
                .setText(R.string.empty_log_list)


            bindStatus()


        }

        // Other names callers use.
        fun getStatus() = matchStatus
        fun getDetail() = matchDetail
        /**
         * Re-runs bindStatus. It only ever makes panels visible and rebinds listeners, so a panel
         * shown by an earlier call stays visible.
         */
        fun updateStatusView() = bindStatus()



    }

}
