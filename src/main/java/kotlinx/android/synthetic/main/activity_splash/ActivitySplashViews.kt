/*
 * Activity extensions for the splash screen's views: the player, the retry text, the two network
 * choices, the progress bar and the no-network frame. Each one is looked up by id again on every
 * read, and all of them search the same activity content.
 */
package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.exoplayer2.ui.StyledPlayerView
import ir.brilabex.zangemadrese.R

/* The views of layout activity_splash, found in the activity by their ids. */

val Activity.player_view: StyledPlayerView get() = findViewById(R.id.player_view)
val Activity.retry: AppCompatTextView get() = findViewById(R.id.retry)
val Activity.mobileData: View get() = findViewById(R.id.mobileData)
val Activity.wifiData: View get() = findViewById(R.id.wifiData)
val Activity.progress_bar: ProgressBar get() = findViewById(R.id.progress_bar)
val Activity.noNetworkLayout: FrameLayout get() = findViewById(R.id.noNetworkLayout)
