/*
 * Copies the code from the affiliate answer the listener was built with, so a newer answer needs a
 * new listener; a toast confirms the copy.
 */
package app.ui.screens

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Toast
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.remote.UserAffiliateResponse

/** Copies the user's own referral code to the clipboard and says so. */
class CopyAffiliateClickListener(
    private val fragment: AffiliateFragment,
    private val response: UserAffiliateResponse
) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = fragment.requireContext()
        context.getSystemService(ClipboardManager::class.java)
            .setPrimaryClip(ClipData.newPlainText("affiliate-code", response.useraffid ?: ""))
        Toast.makeText(context, R.string.affiliate_code_copied, Toast.LENGTH_SHORT).show()
    }
}
