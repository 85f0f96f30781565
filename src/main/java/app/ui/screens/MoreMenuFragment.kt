/*
 * Builds the more menu: it styles the toolbar, loads one remote image into whichClassIcon with
 * GlideImageLoader, and gives each card its own click listener. Each listener is constructed with
 * this fragment. All of this wiring lives in onViewCreated, so it runs again every time the view
 * is created.
 */
package app.ui.screens

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.core2.GlideImageLoader
import app.ui.base.BaseFragment
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar

class MoreMenuFragment : BaseFragment(R.layout.more_menu_layout) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Applies the accent theme, then sets Home and Settings as the toolbar's default routes.
        requireView().findViewById<SimpleToolbar>(R.id.toolbar).useAccentTheme()
        requireView().findViewById<SimpleToolbar>(R.id.toolbar)
            .setDefaultRoutes(SimpleToolbar.MenuRoute.Home, SimpleToolbar.MenuRoute.Settings)

        requireView().findViewById<CardView>(R.id.invite_card)
            .setOnClickListener(FragmentDisplayClickListener(this))
        // The icon address is fixed in code, not taken from an argument or a view model.
        GlideImageLoader.loadImageFromUrl(
            "http://cp.content-host.example/Portals/0/koodak/appconfig/kelas-chandom_99.png",
            requireView().findViewById<ImageView>(R.id.whichClassIcon)
        )
        requireView().findViewById<CardView>(R.id.whichClassCard)
            .setOnClickListener(AuthClickListener(this))
        requireView().findViewById<CardView>(R.id.call_card)
            .setOnClickListener(SupportDialogClickListener(this))
        // The pairing of card id and listener class is fixed here. For instance, about_card gets
        // SettingsDialogClickListener and theme_card gets InfoDialogClickListener, so changing
        // what a card does means changing the class passed in.
        requireView().findViewById<CardView>(R.id.about_card)
            .setOnClickListener(SettingsDialogClickListener(this))
        requireView().findViewById<CardView>(R.id.theme_card)
            .setOnClickListener(InfoDialogClickListener(this))
        requireView().findViewById<CardView>(R.id.arashana_website_card)
            .setOnClickListener(WebsiteClickListener(this))
        requireView().findViewById<CardView>(R.id.website_card)
            .setOnClickListener(PublisherWebsiteClickListener(this))
        requireView().findViewById<CardView>(R.id.privacy_card)
            .setOnClickListener(WebViewClickListener(this))
        requireView().findViewById<CardView>(R.id.chat_card)
            .setOnClickListener(MoreMenuWhatsAppClickListener(this))
        requireView().findViewById<CardView>(R.id.instagram_card)
            .setOnClickListener(InstagramClickListener(this))
        requireView().findViewById<CardView>(R.id.telegram_card)
            .setOnClickListener(TelegramClickListener(this))
    }
}
