/*
 * Renders the affiliate screen: a panel for signed-out users, or for signed-in users a panel
 * filled from a cached affiliate response that is fetched over the API when it is missing.
 * refreshAffiliatePanels is the one render path. onViewCreated calls it, and observers given the
 * fragment can call it again through updateUI.
 */
package app.ui.screens

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.viewmodel.ProfileViewModel
import app.ui.base.BaseFragment
import app.base.util.AndroidUtils
import app.util.asLiveData
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.remote.UserAffiliateResponse

class AffiliateFragment : BaseFragment(R.layout.affiliate_layout) {
    /**
     * Null until a response is cached. While it is null and the user is signed in, each refresh
     * starts a new fetch instead of filling the views.
     */
    var userAffiliate: UserAffiliateResponse? = null
    val affiliateViewModel: ProfileViewModel by lazy {
        viewModelHost.getViewModel<ProfileViewModel>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to viewLifecycleOwner, so this observer is removed with the view, not with the
        // fragment.
        affiliateViewModel.profile.observe(
            viewLifecycleOwner,
            AffiliateProfileObserver(this)
        )
        refreshAffiliatePanels()
        requireView().findViewById<AppCompatTextView>(R.id.btnProfile)
            .setOnClickListener(OpenProfileClickListener(this))
    }

    internal fun refreshAffiliatePanels() {
        requireView().findViewById<View>(R.id.nonVerifiedUserPanel).visibility =
            if (affiliateViewModel.isSignedIn()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        requireView().findViewById<View>(R.id.verifiedUserPanel).visibility =
            if (((userAffiliate != null) && affiliateViewModel.isSignedIn())) {
                View.VISIBLE
            } else {
                View.GONE
            }

        if (userAffiliate == null && affiliateViewModel.isSignedIn()) {
            // Inside run, this is the view model, so apiService and preference are its members and
            // the observer needs this@AffiliateFragment.
            affiliateViewModel.run {
                apiService.getUserAffiliate(preference.getString("token", "")!!)
                    .asLiveData(true)
                    .observe(
                        viewLifecycleOwner,
                        AffiliateResponseObserver(this@AffiliateFragment)
                    )
            }
        } else if (userAffiliate != null) {
            // Also runs when signed out: the views get filled while the verified panel stays GONE.
            // Inside run, this is the response, so refid, refname and the counts are its fields.
            userAffiliate?.run {
                requireView().findViewById<View>(R.id.verifiedUserPanel).visibility =
                    if (userAffiliate != null && affiliateViewModel.isSignedIn()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                // The two containers are exclusive: a null or empty refid shows only the submit
                // block, and any other refid shows only the info block.
                requireView().findViewById<View>(R.id.refInfoContainer).visibility =
                    when {
                        refid.isNullOrEmpty() -> View.GONE
                        else -> View.VISIBLE
                    }
                requireView().findViewById<View>(R.id.submitRefContainer).visibility =
                    when {
                        refid.isNullOrEmpty() -> View.VISIBLE
                        else -> View.GONE
                    }
                // The count is formatted into u_x first, then that text is formatted into
                // affiliated_users.
                requireView().findViewById<AppCompatTextView>(R.id.tvRefCount).apply {
                    text = AndroidUtils.formatString(
                        R.string.affiliated_users,
                        AndroidUtils.formatString(R.string.u_x, userafficount.toString())
                    )
                }
                // Reading back the visibility set above means tvRefInfo is written only when a
                // refid exists. For example, refid A1 with refname B gives the ref_id text for A1
                // followed by " - B", while an empty or null refname adds nothing.
                if (requireView().findViewById<View>(R.id.refInfoContainer).visibility == View.VISIBLE) {
                    requireView().findViewById<AppCompatTextView>(R.id.tvRefInfo).apply {
                        text = buildString {
                            append(AndroidUtils.formatString(R.string.ref_id, refid))
                            refname?.let { name ->
                                if (name.isNotEmpty()) {
                                    append(" - $name")
                                }
                            }
                        }
                    }
                }
                if (requireView().findViewById<View>(R.id.submitRefContainer).visibility == View.VISIBLE) {
                    requireView().findViewById<AppCompatTextView>(R.id.btnSaveRefInfo).apply {
                        setOnClickListener(ReferralSubmitClickListener(this@AffiliateFragment))
                    }
                }
                requireView().findViewById<AppCompatTextView>(R.id.tvCode).text =
                    AndroidUtils.formatString(R.string.affiliate_code, useraffid)
                // Share receives the response first and the fragment second; copy takes the same
                // two values in the opposite order.
                requireView().findViewById<AppCompatImageView>(R.id.btnShare).setOnClickListener(
                    ShareAffiliateClickListener(this, this@AffiliateFragment)
                )
                requireView().findViewById<AppCompatImageView>(R.id.btnCopy)
                    .setOnClickListener(CopyAffiliateClickListener(this@AffiliateFragment, this))
            }
        }
    }

    /** refreshAffiliatePanels, under the name the observers call. */
    fun updateUI() = refreshAffiliatePanels()
}
