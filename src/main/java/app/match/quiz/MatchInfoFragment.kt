/*
 * Shows one match's details, a countdown to its start or end, and a purchase flow. loadMatch hands
 * the view model's match detail to MatchDetailRenderer. resetScoreboard puts the status area into
 * a loading state, stops any countdown and hands the match status to MatchStatusRenderer.
 * startCounter runs a ValueAnimator whose natural end calls resetScoreboard again. The lateinit
 * info is read by startCounter, onPurchaseClick and onResume's guard, so it has to be set before
 * the first two run.
 */
package app.match.quiz

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.core2.AppUtils
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import app.main.core.payment.DefaultPaymentSystem
import app.main.core.payment.PaymentSystem
import app.viewmodel.MatchDetailsViewModel
import app.viewmodel.ProfileViewModel
import app.viewmodel.getMatchStatus
import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.match.MatchDetail
import ir.brilabex.zangemadrese.data.model.match.MatchStatus
import ir.brilabex.zangemadrese.payment.ZarinpalPaymentSystem
import ir.brilabex.zangemadrese.ui.activities.AuthenticateActivity
import ir.brilabex.zangemadrese.ui.activities.BaseActivity
import app.ui.base.BaseFragment
import app.ui.util.TimeDifference
import app.ui.util.argument
import app.ui.util.formatStringRes
import app.ui.util.stringRes
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class MatchInfoFragment : BaseFragment(R.layout.match_info) {

    /**
     * Read from the fragment arguments and passed to getMatchDetail on every loadMatch call.
     */
    private val matchId: String by argument("match_id")

    val viewModel by lazy { viewModelProvider.get(MatchDetailsViewModel::class.java) }
    /**
     * Reading this before it is set throws UninitializedPropertyAccessException, which is why
     * onResume checks isInitialized first.
     */
    lateinit var info: MatchDetail
    @JvmField var status: MatchStatus? = null
    /**
     * The one live payment system: setupPaymentSystem replaces it and onDestroy releases it.
     */
    @JvmField var paymentSystem: PaymentSystem? = null
    @JvmField var loadingDialog: LoadingDialog? = null

    /**
     * Releases the previous system first, so only the newest one gets clicks and results. True
     * builds ZarinpalPaymentSystem, false builds DefaultPaymentSystem. It needs a created view,
     * because viewLifecycleOwner and requireView throw before that.
     */
    fun setupPaymentSystem(isMyket: Boolean) {
        paymentSystem?.onDestroy()
        val activity = requireActivity() as BaseActivity
        val paymentSystem: PaymentSystem =
            if (isMyket) ZarinpalPaymentSystem(activity) else DefaultPaymentSystem(activity)
        paymentSystem.paymentResult().observe(
            viewLifecycleOwner,
            FragmentPaymentResultObserver(this, paymentSystem)
        )
        // The purchase button's listener is replaced on each call, so it always points at the
        // system built here.
        requireView().findViewById<AppCompatTextView>(R.id.purchase).setOnClickListener(
            PaymentClickListener(this, paymentSystem)
        )

        this.paymentSystem = paymentSystem
    }

    /**
     * Each call adds a new observer, tied to the view lifecycle, on the LiveData that
     * getMatchDetail returns.
     */
    fun loadMatch() {
        viewModel.getMatchDetail(matchId).observe(viewLifecycleOwner, MatchDetailRenderer(this))
    }

    /**
     * Turns off the scoreboard button, shows the loader, hides the adaptive button and blanks the
     * counter before asking for the status. Listeners are removed before cancel because
     * ValueAnimator.cancel also fires onAnimationEnd, which would call this method again.
     */
    fun resetScoreboard() {
        requireView().findViewById<AppCompatTextView>(R.id.btnScoreboard).isEnabled = false
        requireView().findViewById<View>(R.id.loadingStatus).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.btnAdaptive).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.counter_text).text = ""
        counterAnimator?.removeAllListeners()
        counterAnimator?.removeAllUpdateListeners()
        counterAnimator?.cancel()
        viewModel.getMatchStatus().observe(viewLifecycleOwner, MatchStatusRenderer(this))
    }

    /**
     * A signed-out user is sent to AuthenticateActivity and nothing is bought.
     */
    fun onPurchaseClick() {
        val provider = baseActivity.provider
        val profileViewModel = provider.get(ProfileViewModel::class.java)

        if (!profileViewModel.isSignedIn) {
            context?.startActivity(Intent(context, AuthenticateActivity::class.java))
            return
        }

        // A positive sekke price asks for confirmation with that price. Zero or less goes to the
        // payment system instead.
        if (info.sekke > 0) {
            val context = requireContext()
            val sekke = info.sekke
            AlertDialog.Builder(context)
                .setMessage(formatStringRes(R.string.buy_with_sekke, sekke))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(
                    R.string.confirm,
                    SekkePurchaseClickListener(profileViewModel, sekke, this, context)
                )
                .show()
        } else {
            setupPaymentSystem(AppUtils.isGoogleFlavor())
            // Posted rather than run directly, so it runs on a later pass of the main loop, after
            // this click has been handled.
            AndroidUtils.mainHandler.post(PurchaseClickRunnable(this))
        }
    }

    /**
     * Wires the detail retry, the status retry and the scoreboard button, and starts the first
     * detail load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        loadMatch()
        requireView().findViewById<AppCompatImageView>(R.id.retry)
            .setOnClickListener(ActionClickListener(this))
        requireView().findViewById<AppCompatImageView>(R.id.retryStatus)
            .setOnClickListener(ReloadClickListener(this))
        requireView().findViewById<AppCompatTextView>(R.id.btnScoreboard)
            .setOnClickListener(OpenFragmentClickListener(this))
    }

    /**
     * Start, reset, pause and stop all cancel the countdown held here, so at most one runs at a
     * time.
     */
    private var counterAnimator: ValueAnimator? = null

    /**
     * With true the target is info.startdate, with false it is info.enddate. Both are treated as
     * seconds and turned into milliseconds.
     */
    fun startCounter(showTillEnd: Boolean) {

        // As in resetScoreboard: the old countdown's end must not reload the status (a status that
        // arrives while another loads would otherwise start the loads again, without end).
        counterAnimator?.removeAllListeners()
        counterAnimator?.cancel()
        requireView().findViewById<View>(R.id.counter_text).visibility = View.VISIBLE

        val currentMillis = AppUtils.getServerTime()
        val targetMillis = TimeUnit.SECONDS.toMillis(
            if (showTillEnd) info.startdate else info.enddate
        )
        // For example, a target 3,600 s after the server time gives 3,600,000 ms left.
        val leftMillis = targetMillis - currentMillis

        val currentTime = Calendar.getInstance(TimeZone.getDefault())
        currentTime.timeInMillis = currentMillis

        val tillEndDate = Calendar.getInstance(TimeZone.getDefault())
        tillEndDate.timeInMillis = targetMillis

        // move the current calendar forward week by week until it reaches the target
        while (currentTime.timeInMillis < tillEndDate.timeInMillis) {
            currentTime.add(Calendar.DAY_OF_MONTH, 7)
        }

        // The animator counts from the milliseconds left down to 0 over that same duration. With
        // the linear interpolator, each frame's value is the remaining time in milliseconds.
        val animator = ValueAnimator.ofFloat(leftMillis.toFloat(), 0f)
        animator.duration = leftMillis
        animator.interpolator = LinearInterpolator()

        val timeParts = TimeDifference()
        val resultBuilder = StringBuilder()
        // timeParts and resultBuilder are shared by every frame. They are overwritten and cleared
        // on each update.
        animator.addUpdateListener {
            val animation = it.animatedValue as Float
            val durationInMs = animation.toLong()

            //Get the current date
            val currentDate: Date = currentTime.time

            val diff = durationInMs
            // For example, a value of 3,725,400.0 gives 3,725,400 ms, which becomes 3725 s. The
            // fraction of a second is dropped.
            val remainingSeconds = (diff / 1000).toInt()
            timeParts.computeFromSeconds(remainingSeconds)

            resultBuilder.clear()
            // A unit of zero is skipped, exactly one uses the singular string, and more than one
            // uses the plural string.
            if (timeParts.day > 0) {
                val daySuffix = if (timeParts.day > 1) {
                    R.string.days_x
                } else {
                    R.string.one_day
                }
                // Days come first, so they are appended without a separator. The later units go
                // through appendWithSeparator.
                resultBuilder.append(formatStringRes(daySuffix, timeParts.day))
            }
            if (timeParts.hour > 0) {
                val hourSuffix = if (timeParts.hour > 1) {
                    R.string.hours_x
                } else {
                    R.string.one_hour
                }
                appendWithSeparator(
                    resultBuilder,
                    formatStringRes(hourSuffix, timeParts.hour)
                )
            }
            if (timeParts.minute > 0) {
                val minuteSuffix = if (timeParts.minute > 1) {
                    R.string.minutes_x
                } else {
                    R.string.one_minute
                }
                appendWithSeparator(
                    resultBuilder,
                    formatStringRes(minuteSuffix, timeParts.minute)
                )
            }
            if (timeParts.second > 0) {
                val suffix = if (timeParts.second > 1) {
                    R.string.seconds_x
                } else {
                    R.string.one_second
                }
                appendWithSeparator(
                    resultBuilder,
                    formatStringRes(suffix, timeParts.second)
                )
            }

            // When every part is zero, the builder is empty and the template is filled with an
            // empty string.
            val countdownText = if (showTillEnd) {
                getString(R.string.match_remain_to_start, resultBuilder.toString())
            } else {
                getString(R.string.match_remained_end, resultBuilder.toString())
            }
            requireView().findViewById<AppCompatTextView>(R.id.counter_text).text = countdownText
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Reaching zero asks for the match status again through resetScoreboard.
            override fun onAnimationEnd(animation: Animator) {
                Log.d(logTag, "startCounter: finished")
                resetScoreboard()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })

        animator.start()
        counterAnimator = animator
    }

    override fun onPause() {
        super.onPause()
        // Without its listeners the cancel reloads no status while paused; onResume reloads it.
        counterAnimator?.removeAllListeners()
        counterAnimator?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released at destroy, not at pause: a payment's own screen pauses this one before its result returns.
        paymentSystem?.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        counterAnimator?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Before the first match detail has been stored, the status reload is skipped.
        if (::info.isInitialized) {
            resetScoreboard()
        }
    }

    @JvmField val updateTask = Runnable {

    }

    companion object {

        /**
         * Puts the and string, with a space on each side, before every section except the first.
         * For example, days then hours gives "2 days", the and string, then "3 hours".
         */
        @JvmStatic
        fun appendWithSeparator(resultBuilder: StringBuilder, timeSection: String?) {
            if (resultBuilder.isNotEmpty()) {
                resultBuilder.append(" ${stringRes(R.string.and)} ")
            }
            resultBuilder.append(timeSection)
        }
    }

    /**
     * Tag used for the debug log written when a countdown finishes.
     */
    @JvmField val logTag = "MatchInfoFragment"

    /** Loads the match again. */
    fun reload() = loadMatch()
}
