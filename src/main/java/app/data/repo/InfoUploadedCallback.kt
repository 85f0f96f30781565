package app.data.repo

import toolkit.android.base.network.ApiResponseEvent

internal object InfoUploadedCallback : (ApiResponseEvent<*>?) -> Unit {

    override fun invoke(event: ApiResponseEvent<*>?) {
        // The flag is set only when the response carries data; a null event or null data leaves it
        // unchanged.
        if (event?.data != null)
            DataRepository.preferences.edit().putBoolean("info-uploaded", true).apply()
    }
}
