/*
 * Shows a list of ways to earn coins and sends each tap to a store, profile, invite, video ad,
 * Instagram or daily lucky wheel flow. onCreate fills CoinAdapter with seven CoinSource rows,
 * records which row is the wheel in luckIndex, sets up the click handler and then calls
 * startLuckCountdown. The countdown animates from the milliseconds left until one day after the
 * stored "luck-test-date" down to zero. Each frame goes to CountdownUpdateListener, and at the end
 * RefreshRunnable is posted to clear luckStatus and rebind the wheel row. luckStatus, luckIndex
 * and animator are shared state read by the adapter's binding, the click handler and these
 * callbacks.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.data.repo.DataRepository
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import app.ui.listeners.CountdownUpdateListener
import app.ui.listeners.EarnCoinConfirmListener
import app.ui.listeners.EarnCoinDialogRunnable
import app.ui.listeners.EarnCoinRefreshObserver
import app.ui.listeners.EarnCoinWatchAdClick
import app.ui.listeners.AffiliateFragmentIntentSetter as InviteFragmentIntentSetter
import app.ui.listeners.StoreFragmentIntentSetter as ProductFragmentIntentSetter
import app.ui.listeners.ProfileFragmentIntentSetter
import app.ui.listeners.FragmentLaunchDialogListener as ProfileLaunchListener
import app.ui.listeners.StoreTargetIntentSetter
import app.viewmodel.ProfileViewModel
import app.core2.AppUtils
import ir.brilabex.zangemadrese.MainActivity
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar
import lib.android.base.ui.adapter.BaseListAdapter
import app.base.util.AndroidUtils
import java.util.concurrent.TimeUnit

class EarnCoinActivity: BaseActivity() {
    /**
     * Text shown in the wheel row's description instead of "روزانه" while it is not null or empty;
     * a free spin is only allowed while it is null or empty, and RefreshRunnable resets it to
     * null.
     */
    var luckStatus: String? = null
    /**
     * Adapter position of the "round_luck" row, set in onCreate; if no row has that key it stays
     * NO_POSITION, so no row gets the wheel binding.
     */
    var luckIndex = RecyclerView.NO_POSITION
    /**
     * The running countdown, if any; it is cancelled before each restart and in onDestroy.
     */
    var animator: ValueAnimator? = null

    inner class CoinAdapter: BaseListAdapter<CoinViewHolder, CoinSource>() {
        @JvmField
        val viewModel = viewModelHolder().provider.get(ProfileViewModel::class.java)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoinViewHolder {
            val view = inflate(R.layout.item_earn_coin, parent)
            return CoinViewHolder(view)
        }

        override fun onBindViewHolder(holder: CoinViewHolder, position: Int) {
            val item = items[position]
            val view = holder.itemView
            view.findViewById<AppCompatTextView>(R.id.title).text = item.text
            view.findViewById<AppCompatTextView>(R.id.desc).text = item.desc
            view.findViewById<AppCompatImageView>(R.id.icon).setImageResource(item.icon)
            // The wheel row is never dimmed and ignores the claimed flag; its description shows
            // luckStatus, or "روزانه" when there is none.
            if (position == this@EarnCoinActivity.luckIndex) {
                if(luckStatus.isNullOrEmpty()) {
                    view.findViewById<AppCompatTextView>(R.id.desc).text = "روزانه"
                } else {
                    view.findViewById<AppCompatTextView>(R.id.desc).text = luckStatus
                }
                view.alpha = 1.0f
            } else {
                // Other rows are dimmed to half opacity once the preference "coin-collected-<key>"
                // is true, for example "coin-collected-instagram" for the Instagram row.
                val isClaimed = DataRepository.preferences.getBoolean("coin-collected-${item.key}", false)
                view.alpha = if(isClaimed) 0.5f else 1f
            }
            setupClick(holder)
        }
    }

    /**
     * Restarts the wheel countdown from the persisted last spin time, or just rebinds the list
     * when no spin happened today.
     */
    fun startLuckCountdown() {
        animator?.cancel()
        val viewModel = viewModelHolder().provider.get(ProfileViewModel::class.java)
        // With no spin today there is nothing to count down, so the rows are rebound and no
        // animator is left running.
        if (!viewModel.isLuckTestToday()) {
            val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
            recyclerView.adapter?.notifyDataSetChanged()
            return
        }
        val prefs = viewModel.getCompactPreference()
        // When no date is stored, the fallback is exactly one day before now, which makes reminder
        // about zero.
        val lastTest = prefs.getLong("luck-test-date", AppUtils.serverTime() - TimeUnit.DAYS.toMillis(1))
        val nextDay = TimeUnit.DAYS.toMillis(1) + lastTest
        // Example: last spin at 10:00, now 15:00, so nextDay is 10:00 tomorrow and reminder is 19
        // h = 68,400,000 ms. Any reminder up to a day fits in the Int used below.
        val reminder = nextDay - AppUtils.serverTime()
        // A linear run from reminder to 0 over reminder milliseconds, so the animated value at
        // each frame equals the milliseconds still left.
        animator = ValueAnimator.ofInt(reminder.toInt(), 0).apply {
            duration = reminder
            interpolator = LinearInterpolator()
            addUpdateListener(CountdownUpdateListener(this@EarnCoinActivity))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Android's ValueAnimator also calls onAnimationEnd after cancel on a running
                    // animator, so a cancel also leads to this delayed refresh.
                    AndroidUtils.mainHandler.postDelayed(RefreshRunnable(this@EarnCoinActivity), 500L)
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
        }
        animator?.start()
    }

    /**
     * key selects the click branch and forms the "coin-collected-" preference name; text, desc and
     * icon are only displayed.
     */
    data class CoinSource(@JvmField val text: String, @JvmField val desc: String, @JvmField val icon: Int,
                          @JvmField val key: String)
    override fun onDestroy() {
        super.onDestroy()
        animator?.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_earn_coin)
        findViewById<SimpleToolbar>(R.id.toolbar).setTitle(AndroidUtils.getString(R.string.menu_earn_coins))
        findViewById<SimpleToolbar>(R.id.toolbar).setDefaultRoutes(SimpleToolbar.MenuRoute.Home, AndroidUtils.getString(R.string.menu_earn_coins))
        findViewById<SimpleToolbar>(R.id.toolbar).setBackButtonClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = CoinAdapter()
        val viewModel = viewModelHolder().provider.get(ProfileViewModel::class.java)
        // Shows the current coin count from the loaded profile, or "+0" through DEFAULT_VALUE when
        // the profile value is null.
        adapter.addItem(CoinSource(
            "سکه بخر",
            "+" + (viewModel.profile.value?.coins ?: DEFAULT_VALUE).toString(),
            R.drawable.ic_coin_add,
            "purchase_coin",
        ))
        adapter.addItem(CoinSource(
            "تکمیل اطلاعات کاربری",
            "+40",
            R.drawable.ic_coin_account,
            "profile",
        ))
        adapter.addItem(CoinSource(
            "دعوت دوستان",
            "+50",
            R.drawable.ic_coin_invite,
            "invite_friends"
        ))
        // The Google flavor gets an English hint added to the ad row's label.
        val videoAdName = if (AppUtils.isGoogleFlavor())
            "مشاهده تبلیغ (Watch Ad)"
        else
            "مشاهده تبلیغ"
        adapter.addItem(CoinSource(
            videoAdName,
            "+15",
            R.drawable.ic_video,
            "videoad"
        ))
        adapter.addItem(CoinSource(
            "محصول بخر سکه ببر",
            "+150",
            R.drawable.ic_cart,
            "purchase_product"
        ))
        adapter.addItem(CoinSource(
            "گردونه شانس",
            "روزانه",
            R.drawable.ic_lucky_wheel,
            "round_luck"
        ))
        adapter.addItem(CoinSource(
            "فالو صفحه اینستاگرام",
            "+25",
            R.drawable.ic_coin_instagram,
            "instagram"
        ))
        // Finds the wheel row by key instead of by fixed position; with the seven rows above it
        // yields index 5.
        run {
            val itemCount = adapter.itemCount
            if (itemCount > 0) {
                for (index in 0 until itemCount) {
                    if (adapter.getItem(index).key == "round_luck") {
                        luckIndex = index
                        break
                    }
                }
            }
        }
        // Dispatches by key; a key with no branch does nothing.
        adapter.onItemClick = { item, position ->
            when (item.key) {
                "purchase_coin" -> {
                    startActivity(
                        Intent(this@EarnCoinActivity, MainActivity::class.java).apply {
                            StoreTargetIntentSetter(this)
                        }
                    )
                    // Clears this activity and those below it in the task, so MainActivity, opened
                    // on the store target, is what remains.
                    finishAffinity()
                }
                "purchase_product" -> {
                    val intent = Intent(this@EarnCoinActivity,
                        FragmentDisplayActivity::class.java).apply {
                        ProductFragmentIntentSetter(this)
                    }
                    startActivity(intent)
                }
                "profile" -> {
                    Log.d("EarnCoin", "onCreate: ProfileClicked")
                    val intent = Intent(this@EarnCoinActivity,
                        FragmentDisplayActivity::class.java).apply {
                        ProfileFragmentIntentSetter(this)
                    }
                    startActivity(intent)
                }
                "round_luck" -> if(requireVerified()) {
                    Log.d("EarnCoin", "onCreate: isShownToday? " + adapter.viewModel.isLuckTestToday())
                    // A free spin needs both an empty luckStatus and no spin recorded today.
                    val allowed = luckStatus.isNullOrEmpty() && !adapter.viewModel.isLuckTestToday()
                    val task = EarnCoinDialogRunnable(this@EarnCoinActivity, adapter)
                    if (allowed) {
                        // The spin date is saved before the wheel runs, so a later
                        // startLuckCountdown counts a full day from this moment.
                        adapter.viewModel.getCompactPreference().edit()
                            .putLong("luck-test-date", AppUtils.serverTime()).apply()
                        task.run()
                    } else {
                        // Otherwise the user is warned, with 15 passed into the message, and the
                        // same task runs only through EarnCoinConfirmListener on the positive
                        // button.
                        AlertDialog.Builder(this@EarnCoinActivity)
                            .setMessage(AndroidUtils.getString(R.string.earn_coin_luck_warn, 15))
                            .setNegativeButton(R.string.cancel_btn, null)
                            .setPositiveButton(R.string.buy_append, EarnCoinConfirmListener(
                                adapter,
                                this@EarnCoinActivity,
                                task
                            ))
                            .show()
                    }
                }
                "instagram" -> if(requireVerified()) {
                    // The coin claim is requested before Instagram opens, and its result is
                    // observed on this activity's lifecycle to refresh the adapter.
                    adapter.viewModel.collectCoins("instagram")
                        .observe(this@EarnCoinActivity, EarnCoinRefreshObserver(adapter))
                    val uri = android.net.Uri.parse(AndroidUtils.getString(R.string.earn_coin_instagram_uri))
                    val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                "videoad" -> if(requireVerified()) {
                    // A default of 0 means no recorded watch, which makes diff huge and allows the
                    // ad.
                    val adwatch = adapter.viewModel.getPreferences().getLong("ad-watch-time", 0L)
                    val diff = AppUtils.serverTime() - adwatch
                    val duration = TimeUnit.MINUTES.toMillis(5L)
                    Log.d("AdWatch", "onCreate: adwatch: diff $diff")
                    // Example: last ad 3 minutes ago gives diff 180,000 ms, below 300,000, so the
                    // toast reports 120 s formatted as "02:00".
                    if (duration < diff) {
                        LoadingDialog.show(this@EarnCoinActivity, EarnCoinWatchAdClick(
                            this@EarnCoinActivity,
                            adapter,
                            item
                        ))
                    } else {
                        val remainingStr = DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(duration - diff))
                        Toast.makeText(this@EarnCoinActivity, AndroidUtils.getString(R.string.ad_watch_waite, remainingStr), Toast.LENGTH_SHORT).show()
                    }
                }
                "invite_friends" -> if(requireVerified()) {
                    startActivity(Intent(
                        this@EarnCoinActivity,
                        FragmentDisplayActivity::class.java
                    ).apply { InviteFragmentIntentSetter(this) })
                }
            }
        }
        recyclerView.adapter = adapter
        // Item animations are off, so the rebinds from notifyDataSetChanged and notifyItemChanged
        // redraw rows in place.
        recyclerView.itemAnimator = null
        // Runs after the adapter is attached, because its no-spin branch rebinds the list through
        // recyclerView.adapter.
        startLuckCountdown()
    }
    override fun onResume() {
        super.onResume()
        // Rebinds on every return so dimming and descriptions reflect preferences that other
        // screens may have changed.
        findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.notifyDataSetChanged()
    }
    class CoinViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    companion object {
        const val DEFAULT_VALUE: Int = 0
        @JvmStatic
        fun EarnCoinActivity.requireVerified(): Boolean {
            val viewModel = viewModelHolder().provider.get(ProfileViewModel::class.java)
            val verified = viewModel.isVerified()
            if (!verified) {
                // Unverified users are asked to complete their profile first
                val builder = AlertDialog.Builder(this)
                builder.setMessage(R.string.verifyToUseThisFeature)
                builder.setPositiveButton(R.string.goToProfile, ProfileLaunchListener(this)).show()
            }
            return verified
        }
    }
    /**
     * Posted when the countdown ends: it clears luckStatus and rebinds only the wheel row, which
     * then shows "روزانه" again.
     */
    private class RefreshRunnable constructor(val activity: EarnCoinActivity) : Runnable {
        override fun run() {
            activity.luckStatus = null
            activity.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.notifyItemChanged(activity.luckIndex)
        }
    }
}
