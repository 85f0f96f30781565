package app.data.repo

import lib.android.core.network.ApiResponseEvent

internal object InfoUploadedCallback : (ApiResponseEvent?) -> Unit {

    override fun invoke(event: ApiResponseEvent?) {
        // The flag is set only when the response carries data; a null event or null data leaves it
        // unchanged.
        if (event?.data != null)
            DataRepository.getPreferences().edit().putBoolean("info-uploaded", true).apply()
    }
}
