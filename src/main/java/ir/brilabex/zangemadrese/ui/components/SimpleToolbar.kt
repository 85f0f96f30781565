/*
 * A ConstraintLayout toolbar that shows either a title or a clickable breadcrumb trail, plus back,
 * notification, coins and voice buttons. While it is attached to a window it observes profile data
 * and the notification and message counts. These come from view models that it looks up through
 * the ViewModelAgent registry, and changes are handed to listener objects. On detach it
 * unsubscribes and releases any player. setDefaultRoutes keeps the trailing routes, turns each
 * into a Crumb and passes them to setBreadCrumbs, which renders colored clickable spans. The theme
 * methods change crumb colors only for later setDefaultRoutes calls.
 */
package ir.brilabex.zangemadrese.ui.components

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.components.listeners.ClearTopFlagSetter
import app.components.listeners.SimpleToolbarCoinsObserver
import app.components.listeners.SimpleToolbarEarnCoinClickListener
import app.components.listeners.SimpleToolbarInvokeClickListener
import app.components.listeners.SimpleToolbarNotifIconObserver
import app.components.listeners.SimpleToolbarNotificationsClickListener
import app.components.listeners.SimpleToolbarVoicePlayClickListener
import app.viewmodel.CounterStateViewModel
import app.viewmodel.ProfileViewModel
import com.google.android.exoplayer2.ExoPlayer
import ir.brilabex.zangemadrese.MainActivity
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.activities.NotificationsActivity
import kotlinx.android.synthetic.main.simple_toolbar.view.*
import appagent.ViewModelAgent
import app.ui.util.color
import app.ui.util.findActivity
import app.ui.util.span
import app.ui.util.string
import appagent.AppAgents as AppAgent

class SimpleToolbar(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * Released in onDetachedFromWindow; nothing in this class assigns it, so it stays null unless
     * set from outside.
     */
    var player: ExoPlayer? = null
    /**
     * These three colors are read only when setDefaultRoutes builds a BreadCrumbs, so changing
     * them does not repaint crumbs already shown.
     */
    private var crumbColor = color(R.color.gray_color)
    private var crumbActiveColor = color(R.color.green_warm)
    private var separatorColor = color(R.color.green_light)
    /**
     * Number of trailing routes setDefaultRoutes keeps; with 2 and four routes passed, only the
     * third and fourth appear.
     */
    var maxVisibleRoutes = 2

    /**
     * Each lookup casts the registry entry to ViewModelAgent; if no entry exists, the cast fails
     * while the toolbar is being constructed.
     */
    private val profileData = (AppAgent.instance.registry.agents[ViewModelAgent::class.java.name] as ViewModelAgent)
            .provider().get(ProfileViewModel::class.java).profile
    private val unreadCount = (AppAgent.instance.registry.agents[ViewModelAgent::class.java.name] as ViewModelAgent)
            .provider().get(CounterStateViewModel::class.java).notificationCount
    private val messageCount = (AppAgent.instance.registry.agents[ViewModelAgent::class.java.name] as ViewModelAgent)
            .provider().get(CounterStateViewModel::class.java).messageCount
    private val profileObserver = SimpleToolbarCoinsObserver(this)
    /**
     * One observer instance serves both the unread and the message counts, so it is registered on
     * and removed from both.
     */
    private val countObserver = SimpleToolbarNotifIconObserver(this)

    init {
        // The toolbar's own views (title, crumbs, back and menu buttons) come from simple_toolbar.
        inflate(context, R.layout.simple_toolbar, this)
    }


    /**
     * observeForever is used because a View is not a LifecycleOwner; every registration here must
     * be undone in onDetachedFromWindow or the view stays referenced by the LiveData.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        profileData.observeForever(profileObserver)
        unreadCount.observeForever(countObserver)
        messageCount.observeForever(countObserver)
    }

    /**
     * Removal mirrors the three registrations in onAttachedToWindow.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        profileData.removeObserver(profileObserver)
        unreadCount.removeObserver(countObserver)
        messageCount.removeObserver(countObserver)
        player?.release()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Selecting the title lets a marquee ellipsize, if the layout sets one, actually scroll.
        title.isSelected = true
        // Without LinkMovementMethod, the CrumbClickSpan clicks on the breadcrumb text would never
        // fire.
        breadcrumbs_tv.movementMethod = LinkMovementMethod.getInstance()
        menu_notif.setOnClickListener(SimpleToolbarNotificationsClickListener(this))
        menu_coins.setOnClickListener(SimpleToolbarEarnCoinClickListener(this))
    }

    /**
     * show or hide coins or notif side
     */
    fun setMenuVisibility(hideNotif:Boolean,hideCoins:Boolean){
        // A true argument hides its button.
        menu_notif.visibility=if(hideNotif) View.GONE else View.VISIBLE
        menu_coins.visibility=if (hideCoins) View.GONE else View.VISIBLE
    }


    fun setBackButtonClickListener(listener: () -> Unit) {
        back_button.visibility = View.VISIBLE
        back_button.setOnClickListener(SimpleToolbarInvokeClickListener(listener))
        // Right padding is dropped once the back button is visible.
        title.setPadding(title.paddingLeft, title.paddingTop, 0, title.paddingBottom)
    }

    /**
     * A separator span goes before every crumb except the first, so crumbs A and B render as "A /
     * B". Only crumbs marked isLast get the active color.
     */
    fun setBreadCrumbs(breadCrumbs: BreadCrumbs) {
        val view = breadcrumbs_tv
        val builder = SpannableStringBuilder()

        for ((index, crumb) in breadCrumbs.crumbs.withIndex()) {
            if (index > 0) builder.append(span(
                    " / ",
                    ForegroundColorSpan(breadCrumbs.separatorColor)))
            builder.append(span(
                    crumb.title,
                    ForegroundColorSpan(if (crumb.isLast) breadCrumbs.activeColor else breadCrumbs.defaultColor),
                    CrumbClickSpan(crumb)
            ))
        }
        // SpannedString gives the view an immutable copy of the builder's text and spans.
        view.text = SpannedString(builder)
    }

    fun setDefaultRoutes(vararg routes: Any) {
        title.visibility = View.GONE
        val actualRoutes = ArrayList<Any>()
        // Index i is kept when i >= size - maxVisibleRoutes; with five routes and a max of 2,
        // indices 3 and 4 survive. A max at or above the size keeps all of them, and zero keeps
        // none.
        for ((index, route) in routes.withIndex()) {
            if (index >= routes.size - maxVisibleRoutes) actualRoutes.add(route)
        }
        val builder = ArrayList<Crumb>()
        for ((index, route) in actualRoutes.withIndex()) {
            // Routes of any other type are skipped without a crumb. A plain CharSequence is always
            // colored active and does nothing on click.
            when (route) {
                is MenuRoute -> builder.add(Crumb(
                        route.title(),
                        index == actualRoutes.size - 1,
                        RouteClickAction(route, this)
                ))
                is CharSequence ->builder.add(Crumb(
                        route,
                        true,
                        NoOpAction
                ))
                is TextRoute -> {
                    // Clicking a TextRoute crumb finishes the hosting activity, if one is found.
                    builder.add(Crumb(
                            route.title,
                            index == actualRoutes.size - 1
                    ) { context.findActivity()?.finish() })
                }
            }
        }
        setBreadCrumbs(BreadCrumbs(
                crumbColor,
                crumbActiveColor,
                separatorColor,
                builder.toTypedArray()
        ))
    }

    fun setTitle(text: CharSequence) {
        title.visibility = View.VISIBLE
        title.text = text
    }

    @Suppress("unused")
    fun setTitleGravity(gravity: Int) {
        title.gravity = gravity
        // The inner block runs only when the horizontal part is not RIGHT, and then only for exact
        // CENTER. In that case it drops the right-to-left constraint (-1) and pins the title's
        // right edge to the parent (0).
        if (!Gravity.isHorizontal(gravity) || gravity and Gravity.HORIZONTAL_GRAVITY_MASK != Gravity.RIGHT) {
            if (gravity == Gravity.CENTER) {
                (title.layoutParams as LayoutParams).apply {
                    rightToLeft = -1
                    rightToRight = 0
                    // Reassigning layoutParams makes the new constraints take effect.
                    title.layoutParams = this
                }
            }
        }
    }

    /**
     * Returns this for chaining. The coins text color changes at once, but crumb colors wait for
     * the next setDefaultRoutes.
     */
    fun useAccentTheme(): SimpleToolbar {
        crumbColor = color(R.color.text_color_green)
        separatorColor = color(R.color.gray)
        crumbActiveColor = color(R.color.text_color_green)
        coins_value.setTextColor(color(R.color.text_color_green))
        return this
    }

    @Suppress("unused")
    fun useDefaultTheme(): SimpleToolbar {
        crumbColor = color(R.color.gray_color)
        separatorColor = color(R.color.green_warm)
        crumbActiveColor = color(R.color.green_warm)
        return this
    }

    /**
     * The defaults hide coins and show notifications. With playVoice, callOnClick runs the voice
     * listener immediately, as if tapped.
     */
    fun configureMenu(
            voiceUri:String,
            hideCoins:Boolean = true,
            hideNotif:Boolean= false,
            playVoice:Boolean = false
    ){
        menu_voice.visibility = View.VISIBLE
        menu_voice.setOnClickListener(SimpleToolbarVoicePlayClickListener(this,voiceUri))

        //if true - > hide, o.w -> show
        menu_coins.visibility=if (hideCoins) View.GONE else View.VISIBLE
        menu_notif.visibility=if(hideNotif) View.GONE else View.VISIBLE

        if (playVoice) menu_voice.callOnClick()
    }

    private class CrumbClickSpan(private val crumb: Crumb) : ClickableSpan() {
        override fun onClick(widget: View) = crumb.clickListener()
        /**
         * An empty body stops ClickableSpan applying its link color and underline, so the
         * ForegroundColorSpan color shows.
         */
        override fun updateDrawState(ds: TextPaint) {}
    }

    class BreadCrumbs(
            val defaultColor: Int,
            val activeColor: Int,
            val separatorColor: Int,
            val crumbs: Array<Crumb>
    )

    class Crumb(
            val title: CharSequence,
            val isLast: Boolean,
            val clickListener: () -> Unit
    )

    class TextRoute(val title: CharSequence)
    /**
     * route is typed Any and cast to MenuRoute on click. Only Home and Notifications start an
     * activity, with ClearTopFlagSetter applied to the intent; every other route does nothing.
     */
    private class RouteClickAction(private val route: Any,private val toolbar:SimpleToolbar) : () -> Unit {
        override fun invoke() {
            when (route as MenuRoute) {
                MenuRoute.Home -> with(toolbar){
                    val intent = Intent(context, MainActivity::class.java)
                    ClearTopFlagSetter.invoke(intent)
                    context.startActivity(intent)
                }
                MenuRoute.Notifications-> with(toolbar){
                    val intent = Intent(context, NotificationsActivity::class.java)
                    ClearTopFlagSetter.invoke(intent)
                    context.startActivity(intent)
                }
                else -> {}
            }
        }
    }

    /**
     * Each constant supplies its crumb text from a string resource through title(), read when
     * setDefaultRoutes builds the crumbs.
     */
    enum class MenuRoute {
        Home {
            override fun title(): String = string(R.string.main_findSchool)
        },
        Notifications {
            override fun title(): String = string(R.string.profile_notifications)
        },
        Challenge {
            override fun title(): String = string(R.string.profile_challenge)
        },
        RoadMap {
            override fun title(): String = string(R.string.main_roadMap)
        },
        Search {
            override fun title(): String = string(R.string.main_search)
        },
        Store {
            override fun title(): String = string(R.string.menu_store)
        },
        Profile {
            override fun title(): String = string(R.string.profile)
        },
        Settings {
            override fun title(): String = string(R.string.profile_setting)
        },
        ArashAna {
            override fun title(): String = string(R.string.main_arash)
        },
        Language {
            override fun title(): String = string(R.string.profile_changeLanguage)
        },
        Workbook {
            override fun title(): String = string(R.string.workBook_title)
        },
        Entertainment {
            override fun title(): String = string(R.string.newGame_title)
        };

        abstract fun title(): String
    }

    /**
     * A single shared no-op action serves all CharSequence crumbs.
     */
    private object NoOpAction : () -> Unit {
        override fun invoke() {}
    }

    companion object {
        const val NONE = 0
    }

    /** Shows or hides the back button ([showBack]) and the notification and coins buttons ([show]). */
    fun setButtonsVisible(showBack: Boolean, show: Boolean) {
        back_button.visibility = if (showBack) View.VISIBLE else View.GONE
        setMenuVisibility(!show, !show)
    }
}
