/*
 * Reads the device's active network from ConnectivityManager and checks the stored profile mobile
 * number against a fixed prefix list. getNetworkState builds a NetworkState, which isConnected
 * reuses.
 */
package app.core2

import android.content.Context
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import app.viewmodel.ProfileViewModel
import ir.brilabex.zangemadrese.ui.activities.BaseActivity

object NetworkUtils {

    class NetworkState(
        val hasActiveNetwork: Boolean,
        isMobileData: Boolean = false,
        @JvmField
        val isWifi: Boolean = false
    )
    {
        // Other names callers read.
        val isMobile: Boolean = isMobileData
        val isConnected: Boolean
            get() = hasActiveNetwork
    }

    /**
     * Compared with the start of the number once a leading zero is ensured.
     */
    private val phonePrefixes = arrayOf("09945", "09944", "09908", "09933", "09932", "09940")

    /** Whether there is an active (or connecting) network. */
    @JvmStatic
    fun isConnected(context: Context): Boolean = getNetworkState(context).hasActiveNetwork

    @JvmStatic
    fun getNetworkState(context: Context): NetworkState {
        // Throws if the connectivity service is unavailable.
        val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)!!
        val activeNetworkInfo = connectivityManager.activeNetworkInfo

        // A connecting network counts as active, and null network info falls to the else branch.
        return if (activeNetworkInfo?.isConnectedOrConnecting == true) {
            NetworkState(true, activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE, activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI)
        } else {
            NetworkState(false)
        }
    }

    fun isIranianMobile(activity: BaseActivity): Boolean {
        val profileViewModel = activity.viewModelHelper.provider.get(ProfileViewModel::class.java)
        val mobile = profileViewModel.profile.value?.mobile

        // A missing profile, a missing number or an empty number never matches.
        if (mobile.isNullOrEmpty()) return false

        // A number stored without its leading zero gets one, so 9123456789 becomes 09123456789 and
        // compares with the zero-prefixed list.
        val phoneNumber = if (!mobile.startsWith("0")) "0$mobile" else mobile

        return phonePrefixes.any { phoneNumber.startsWith(it) }
    }

    /** The mobile prefixes of the partner operator's SIM cards, for Java callers. */
    @JvmField
    val MOBILE_PREFIXES: Array<String> = phonePrefixes
}
