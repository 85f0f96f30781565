/*
 * Shows one notification from the "notif" extra: its title, its date and an HTML description in
 * which every hashtag can be tapped. The description is parsed with images through
 * HtmlImageGetter. Hashtags are then found in the parsed text and given click spans that pass them
 * to ActionHandler. LinkMovementMethod is set so taps reach those spans.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.os.Bundle
import androidx.core.text.HtmlCompat
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT
import app.action.ActionData
import app.action.ActionHandler
import app.core2.HtmlImageGetter
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.NotificationItem
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar
import app.ui.util.extra

class NotificationInfoActivity : BaseActivity() {

    private val notificationLazy: Lazy<NotificationItem> = extra("notif")
    private val notification: NotificationItem by notificationLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_info)

        findViewById<SimpleToolbar>(R.id.toolbar).setDefaultRoutes(
            SimpleToolbar.MenuRoute.Home,
            SimpleToolbar.MenuRoute.Notifications,
        )
        findViewById<SimpleToolbar>(R.id.toolbar).setBackButtonClickListener { super.onBackPressed() }

        findViewById<AppCompatTextView>(R.id.title_text).text = notification.title
        findViewById<AppCompatTextView>(R.id.date).text = notification.date
        // The last null argument means no custom tag handler. The image getter is given the
        // description view, which will display the result.
        val builder = SpannableStringBuilder(
            HtmlCompat.fromHtml(
                notification.desc,
                FROM_HTML_MODE_COMPACT,
                HtmlImageGetter(
                    findViewById<AppCompatTextView>(R.id.desc),
                    true,
                ),
                null,
            ),
        ).apply {
            // every hashtag becomes a clickable action
            val regex = Regex("#\\w+")
            // The regex runs on the parsed text, so markup never matches. For example, in "see
            // #lesson_12 now" the match covers "#lesson_12" over range 4..13.
            regex.findAll(this).forEach { match ->
                val range = match.range
                setSpan(
                    object : ClickableSpan() {
                        override fun onClick(view: View) {
                            // The value keeps its leading "#" and is parsed only when tapped.
                            ActionHandler.handle(ActionData.parse(this@NotificationInfoActivity, match.value))
                        }
                    },
                    range.first,
                    range.last+1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                )
            }
        }
        // Without this movement method, ClickableSpans get no taps.
        findViewById<AppCompatTextView>(R.id.desc).movementMethod = LinkMovementMethod.getInstance()
        // SPANNABLE keeps the click spans on the displayed text.
        findViewById<AppCompatTextView>(R.id.desc).setText(builder, TextView.BufferType.SPANNABLE)
    }
}
