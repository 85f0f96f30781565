/*
 * The coin request goes out before the link opens, so the visit is recorded even if no app can
 * show the link and startActivity throws.
 */
package app.ui.screens

import android.content.Intent
import android.net.Uri
import android.view.View
import app.base.util.AndroidUtils
import app.viewmodel.ProfileViewModel
import ir.brilabex.zangemadrese.R

/**
 * The Telegram icon of the social links screen: records the visit (collectCoins with the telegram key)
 * and opens telegram_url, like the more menu's Telegram card.
 */
class TelegramIconClickListener(private val fragment: SocialLinksFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewModelProvider.get(ProfileViewModel::class.java).collectCoins("telegram")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(AndroidUtils.getString(R.string.telegram_url)))
        // NEW_TASK starts the viewing app in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        fragment.startActivity(intent)
    }
}
