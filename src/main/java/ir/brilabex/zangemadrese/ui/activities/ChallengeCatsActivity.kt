/*
 * Shows challenge categories in a snapping carousel and opens a new screen for whichever category
 * is tapped. In onCreate, the layout is inflated first. The code then styles the bottom
 * navigation, sets the carousel's scaling and fills the carousel's adapter with three identical
 * items plus a click handler. Last, it sets the toolbar routes and the bottom navigation
 * behaviour. Views are looked up by id each time they are needed rather than kept in fields.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.ScaleTransformer
import app.core2.clearSelection as clearNavSelection
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.ChallengeCatItem
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar
import app.ui.adapter.ChallengeCatAdapter
import app.common.core.ui.activities.ChallengeCatIntentExtras
import app.ui.listeners.ChallengeCatsNavListener
import app.core2.AppUtils as ViewStyles

class ChallengeCatsActivity : BaseActivity() {

    companion object {
        const val defaultIndex = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before any findViewById call, since the lookups below depend on the
        // inflated layout.
        setContentView(R.layout.activity_challange_cats)

        // ------Setting Up BottomNav Background
        findViewById<BottomNavigationView>(R.id.bottom_nav).background = ViewStyles.createRoundedBackground()

        // ------Setting Up DiscreteScrollView
        findViewById<DiscreteScrollView>(R.id.cats_dsv).apply {
            // The centred item draws at full size and items moved off centre shrink toward 0.8, so
            // a neighbour a full step away draws at 80 percent.
            setItemTransformer(
                ScaleTransformer.Builder()
                    .setMaxScale(1.0f)
                    .setMinScale(0.8f)
                    .build()
            )
        }

        // ------Setting Up Categories Adapter
        findViewById<RecyclerView>(R.id.cats_dsv).adapter =
            ChallengeCatAdapter(
                true
            ).apply dsv@{
                // Items keep the order they are added in, giving positions 0 to 2, all with the
                // same image and texts.
                add(
                    ChallengeCatItem(
                        R.raw.challenge_cat_placeholder,
                        "کاردستی",
                        "لورم ایپسوم متن ساختگی با تولید سادگی نامفهوم از صنعت چاپ و با استفاده از طراحان گرافیک است."
                    )
                )
                add(
                    ChallengeCatItem(
                        R.raw.challenge_cat_placeholder,
                        "کاردستی",
                        "لورم ایپسوم متن ساختگی با تولید سادگی نامفهوم از صنعت چاپ و با استفاده از طراحان گرافیک است."
                    )
                )

                add(
                    ChallengeCatItem(
                        R.raw.challenge_cat_placeholder,
                        "کاردستی",
                        "لورم ایپسوم متن ساختگی با تولید سادگی نامفهوم از صنعت چاپ و با استفاده از طراحان گرافیک است."
                    )
                )


                // Opens the entertainment screen for the selected category
                setOnClickListener { item: ChallengeCatItem, _: Int ->
                    val context: Context = this@ChallengeCatsActivity
                    val intent = Intent(context, EntertainmentActivity::class.java)
                    // The tapped item is handed to ChallengeCatIntentExtras, which is applied to
                    // the intent before the intent is used to start the activity.
                    ChallengeCatIntentExtras(item).invoke(intent)
                    context.startActivity(intent)
                }
            }

        // ------Setting Up Toolbar
        findViewById<SimpleToolbar>(R.id.toolbar).setDefaultRoutes(
            SimpleToolbar.MenuRoute.Home,
            SimpleToolbar.MenuRoute.Challenge
        )

        // ------Setting Up BottomNav
        clearNavSelection(findViewById<BottomNavigationView>(R.id.bottom_nav))
        // The listener is attached only after the selection has been cleared.
        findViewById<BottomNavigationView>(R.id.bottom_nav)
            .setOnNavigationItemSelectedListener(ChallengeCatsNavListener(this))

    }
}
