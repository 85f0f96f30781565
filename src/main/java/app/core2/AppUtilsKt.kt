/*
 * Top-level helpers shared by screens. They build a rounded card background, map weekday numbers
 * to Persian names and pick avatar icons. Others launch store, share, link and chooser intents,
 * play media through a throwaway ExoPlayer, and show toasts and dialogs. Most take the Context or
 * activity they act on and keep no state; the only cached value is the lazily computed store
 * flavor flag. observeLoadingState ties the most together: it toggles three panels, subscribes a
 * LoadingStateObserver to a fresh LiveData, and binds the same loading step to the retry button.
 */
@file:JvmName("AppUtilsKt")

package app.core2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.data.repo.DataRepository
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import app.viewmodel.MenuViewModel
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.db.entities.MenuEntity
import ir.brilabex.zangemadrese.ui.activities.BaseActivity
import java.util.Calendar
import app.base.util.AndroidUtils
import ui.persiandatepicker.util.PersianCalendarConstants

/**
 * Type 1 picks the three boy avatars; any other value, including 0 or a negative, falls through to
 * the three girl avatars.
 */
fun getIconIds(type: Int): IntArray {
    return if (type == 1)
        intArrayOf(R.raw.avatar_boy_1, R.raw.avatar_boy_2, R.raw.avatar_boy_3)
    else
        intArrayOf(R.raw.avatar_girl_1, R.raw.avatar_girl_2, R.raw.avatar_girl_3)
}

/**
 * Builds a new white drawable on every call with 8dp elevation and only the two top corners
 * rounded by 16dp; the bottom corners keep the default square shape.
 */
fun createRoundedBackground(): MaterialShapeDrawable {
    val borderRadius = AndroidUtils.dpToPx(16)
    val drawable = MaterialShapeDrawable()
    drawable.elevation = AndroidUtils.dpToPx(8).toFloat()
    drawable.fillColor = ColorStateList.valueOf(Color.WHITE)
    val builder = ShapeAppearanceModel.builder()
    builder.setTopLeftCorner(CornerFamily.ROUNDED, borderRadius.toFloat())
    builder.setTopRightCorner(CornerFamily.ROUNDED, borderRadius.toFloat())
    val shapePathModel = builder.build()
    drawable.shapeAppearanceModel = shapePathModel
    drawable.invalidateSelf()
    return drawable
}

fun getServerTime(): Long = Memory.getServerTime()

fun getPersianWeekDayName(
    dayOfWeek: Int
): String {
    // Calendar numbers Sunday 1 through Saturday 7, while persianWeekDays is read with Saturday at
    // index 0; e.g. Calendar.MONDAY (2) maps to index 2. Friday and any value outside 1–7 both
    // land on index 6.
    return when (dayOfWeek) {
        Calendar.SUNDAY -> PersianCalendarConstants.persianWeekDays.get(1)
        Calendar.MONDAY -> PersianCalendarConstants.persianWeekDays.get(2)
        Calendar.TUESDAY -> PersianCalendarConstants.persianWeekDays.get(3)
        Calendar.WEDNESDAY -> PersianCalendarConstants.persianWeekDays.get(4)
        Calendar.THURSDAY -> PersianCalendarConstants.persianWeekDays.get(5)
        Calendar.SATURDAY -> PersianCalendarConstants.persianWeekDays.get(0)
        else -> PersianCalendarConstants.persianWeekDays.get(6)
    }
}

fun showClassChooser(
    context: BaseActivity,
    onClassTaken: (MenuEntity) -> Unit
) {
    // The menu request starts inside the LoadingDialog callback, and the observer is handed that
    // dialog along with the callback; observation is bound to the activity's lifecycle, so updates
    // stop once it is destroyed.
    LoadingDialog.show(context) { dialog ->
        context.viewModelFactory.provider.get(MenuViewModel::class.java)
            .getMenuItems("2614")
            .observe(context, ClassChooserObserver(dialog, context, onClassTaken))
    }
}

fun isGoogleFlavor(): Boolean {
    // Compares the fixed config name against the two Google-store names, so the answer is fixed
    // for the build.
    return "cafebazarMainConfig" == "google" || "cafebazarMainConfig" == "fakeGoogle"
}

fun isCafebazar(): Boolean {
    return cafebazarFlavor
}

/**
 * Computed once on first read and then reused by isCafebazar; true when the config name contains
 * any of the three store markers.
 */
private val cafebazarFlavor by lazy {
    "cafebazarMainConfig".contains("cafebazar") ||
            "cafebazarMainConfig".contains("myket") ||
            "cafebazarMainConfig".contains(" charkhoneh")
}

fun openAppPage(context: Context) {
    // The store package is fixed here; the billing-service lookup below runs only when it is
    // empty, and then takes the first app that answers the bind intent.
    var bazaarPackage = "com.farsitel.bazaar"
    // Fall back to the app that handles the Bazaar billing service
    if (bazaarPackage.isEmpty()) {
        val bazaarIntent = Intent("ir.cafebazaar.pardakht.InAppBillingService.BIND")
        val services = context.packageManager.queryIntentServices(bazaarIntent, 0)
        if (services.isNotEmpty())
            bazaarPackage = services[0].serviceInfo.packageName
    }
    // Build the intent
    if (bazaarPackage.isNotEmpty()) {
        // Limiting the intent to the store package means only that app may open the details link
        // built from this app's own package name.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
            `package` = bazaarPackage
        }
        // If the store app is missing, the launch throws ActivityNotFoundException, which is
        // swallowed, so the call then does nothing.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}

fun shareApp(context: Context) {
    // Plain-text share carrying the app title as subject and the site link as body, wrapped in a
    // chooser so the user picks the target app each time.
    Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_title))
        putExtra(Intent.EXTRA_TEXT, "https://www.schoolapp.example")
    }.let {
        Intent.createChooser(it, "Share via:")
    }.let {
        context.startActivity(it)
    }

    mapOf(
        "Market" to "cafebazar",
        "Version" to "5.2.700"
    )
    AndroidUtils.getString(R.string.event_share_app)
}

fun playVideo(
    context: Context,
    uri: String
) {
    // A new player is built on each call and never handed back, so the listener below is the only
    // place it gets released; no view is attached to it.
    val player = SimpleExoPlayer.Builder(context).build()
    player.setMediaItem(MediaItem.fromUri(uri))
    // Released once the clip has ended or failed (a failure leaves the player idle).
    player.addListener(object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            if (state == Player.STATE_ENDED || state == Player.STATE_IDLE) player.release()
        }
    })
    // prepare follows setMediaItem so the item is loaded; playWhenReady then starts playback as
    // soon as buffering allows.
    player.prepare()
    player.playWhenReady = true
}

fun showComingSoonDialog(context: Context) {
    // Message-only dialog whose OK button has no listener, so tapping it just dismisses the
    // dialog.
    val builder = AlertDialog.Builder(context)
        .setMessage(R.string.feature_coming_soon)
        .setPositiveButton(R.string.ok, null)
    builder.show()
}

/**
 * Precondition: viewProvider must contain the loading, empty and error panels and the retry image
 * under these ids, since each is looked up and used without a null check.
 */
fun <T> observeLoadingState(
	lifecycleOwner: LifecycleOwner,
	viewProvider: View,
	dataProvider: () -> LiveData<Result<T>>,
	emptyIdentifier: (T) -> Boolean,
	acceptor: (T) -> Unit
) {
	// Every run shows the loading panel, hides the other two and calls dataProvider again,
	// attaching a new LoadingStateObserver to the LiveData it returns; earlier observers are not
	// removed here.
	val load: () -> Unit = {
		viewProvider.findViewById<FrameLayout>(R.id.loading_state_panel).visibility = View.VISIBLE
		viewProvider.findViewById<LinearLayoutCompat>(R.id.empty_state_panel).visibility = View.GONE
		viewProvider.findViewById<LinearLayoutCompat>(R.id.error_state_panel).visibility = View.GONE

		dataProvider().observe(lifecycleOwner, LoadingStateObserver(viewProvider, emptyIdentifier, acceptor))
	}

	// initial load
	load()
	// retry action
	viewProvider.findViewById<AppCompatImageView>(R.id.retry).setOnClickListener {
		// Retry repeats the whole load step, so the panels reset to loading before the new data
		// request starts.
		load()
	}
}

// The helpers callers call that had no body, most under another name for one above.

/** Whether the user is in Iran, as the start-up location check found (DataRepository). */
fun isIranianUser(): Boolean = DataRepository.isIranCountry

/** Plays the sound at [uri] once (same player as playVideo). */
fun playSound(context: Context, uri: String) = playVideo(context, uri)

/** Tells the user there is nothing to show here. */
fun showEmptyMessage(context: Context) {
    // Short toast with the fixed empty-list text; nothing else on screen changes.
    Toast.makeText(context, R.string.empty_list, Toast.LENGTH_SHORT).show()
}

/** Starts [intent] when some app handles it; tells whether one did. */
fun startIfResolvable(context: Context, intent: Intent): Boolean =
    try {
        // Gives true once the launch call returns; a missing handler gives false instead of an
        // exception.
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }

/** Opens [url] in the app that views such links (the browser for web links). */
fun openUrl(context: Context, url: String) {
    // The Boolean result is dropped, so a link with no handler fails silently.
    startIfResolvable(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/** Toasts the message the server sent with [response], or [fallback] when it sent none. */
@JvmOverloads
fun showResponseMessage(response: ir.brilabex.zangemadrese.data.remote.BaseResponse, fallback: String? = null) {
    // Takes the first non-blank text: the response's own message, then its singleResult's, then
    // fallback. For example, a blank statusMessage with a singleResult message of "Saved" shows
    // "Saved". When all three are missing, the function returns without a toast.
    val message = response.statusMessage?.takeIf { it.isNotBlank() }
        ?: response.singleResult?.statusMessage?.takeIf { it.isNotBlank() }
        ?: fallback
        ?: return
    Toast.makeText(app.ui.util.ContextProvider.context(), message, Toast.LENGTH_SHORT).show()
}

/** Leaves no item of [navigation] checked, while a tab outside its menu is showing. */
fun clearSelection(navigation: com.google.android.material.bottomnavigation.BottomNavigationView) {
    val menu = navigation.menu
    // While the group is exclusive the menu keeps one item checked, so exclusivity is switched off
    // before every item is cleared and switched back on afterwards, letting normal tab taps check
    // exactly one again.
    menu.setGroupCheckable(0, true, false)
    for (i in 0 until menu.size()) menu.getItem(i).isChecked = false
    menu.setGroupCheckable(0, true, true)
}
