package app.data.repo

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.menu.Prefs
import app.core.prefs.PrefBoolean
import app.core.prefs.PrefString
import app.remote.api.ApiService
import app.init.AppPreferences
import app.init.ServiceModule
import com.google.gson.GsonBuilder
import ir.brilabex.zangemadrese.BuildConfig
import ir.brilabex.zangemadrese.data.db.entities.MenuEntity
import ir.brilabex.zangemadrese.data.model.Profile
import ir.brilabex.zangemadrese.data.model.RemoteProduct
import ir.brilabex.zangemadrese.data.model.book.BookModel
import ir.brilabex.zangemadrese.data.model.match.MatchQuestion
import ir.brilabex.zangemadrese.data.remote.BaseResponse
import ir.brilabex.zangemadrese.data.remote.CoinStatusResponse
import ir.brilabex.zangemadrese.data.remote.IPLocationResponse
import ir.brilabex.zangemadrese.data.remote.MessagesResponse
import ir.brilabex.zangemadrese.data.remote.SubmitInfoResponse
import appagent.AppAgents
import app.util.asLiveData
import toolkit.android.base.network.ApiCallback
import toolkit.android.base.network.ApiResponseEvent
import app.base.util.AndroidUtils
import app.ui.util.ContextProvider

object DataRepository {
    @JvmField
    val instance = this

    /**
     * set by [IPLocationResponse] (at init step)
     */
    var serverTimeMillis = 0L
    var serverTimeElapsedRealtime = 0L

    const val TAG = "DataRepository"
    private val compactPreferences: SharedPreferences by lazy {
        val key = AppPreferences::class.java.name
        (AppAgents.instance.registry.agents[key] as AppPreferences).compactPreference
    }
    val preferences: SharedPreferences by lazy {
        val key = AppPreferences::class.java.name
        (AppAgents.instance.registry.agents[key] as AppPreferences).preferences
    }
    val api: ApiService by lazy {
        val key = ServiceModule::class.java.name
        (AppAgents.instance.registry.agents[key] as ServiceModule).apiService
    }
    @JvmField
    val gson = GsonBuilder().serializeNulls().create()
    val products = mutableListOf<RemoteProduct>()
    val books = ArrayList<BookModel>()
    val extraProducts = mutableListOf<RemoteProduct>()
    private var oldProfileHandled by PrefBoolean(
        preferences,
        "oldprof-handled",
        false,
    )
    var token: String? by PrefString(
        preferences,
        "token",
        null,
    )
        private set
    val unreadPublicIds = mutableListOf<String>()
    val unreadPrivateIds = mutableListOf<String>()
    val unreadPublicCount = MutableLiveData(0)
    val unreadPrivateCount = MutableLiveData(0)
    @JvmField
    val profileLiveData = MutableLiveData<Profile?>()
    @JvmField
    val menuEntityLiveData = MutableLiveData<MenuEntity?>()

    /**
     * NOTE: this is `true` initially
     */
    var isIranCountry = true

    init {
        Log.d(TAG, "caching. prefs=$preferences")
        try {
            val profile = gson.fromJson(
                preferences.getString("profile", null),
                Profile::class.java,
            )
            if (profile != null) {
                profileLiveData.value = profile
                preferences.edit { putBoolean("info-submitted", true) }
            }
            Log.d(TAG, "profile: $profile")
        } catch (t: Throwable) {
            Log.e(TAG, "profile cache error: ", t)
        }
        try {
            menuEntityLiveData.value = profileLiveData.value?.classEntity ?: if (
                preferences.contains("user-cls-entity")
            ) {
                gson.fromJson(
                    preferences.getString("user-cls-entity", null),
                    MenuEntity::class.java,
                )
            } else {
                null
            }
            Log.d(TAG, "user class set: ${menuEntityLiveData.value}")
        } catch (t: Throwable) {
            Log.e(TAG, "user class error", t)
        }
    }

    suspend fun enrichAppData() {
        var token = token
        if (token == null) {
            val activityContext = ContextProvider.get()
            val legacyPreferences = activityContext.getSharedPreferences("ZANG_MAD", Context.MODE_PRIVATE)
            val androidID = if (BuildConfig.FLAVOR == "cafebazar") {
                val androidID = Settings.Secure.getString(
                    activityContext.contentResolver,
                    Settings.Secure.ANDROID_ID,
                )
                Log.i(
                    "AndroidID",
                    "getAndroidId: " + androidID + ", length: " + androidID.length,
                )
                androidID
            } else {
                Prefs.name = legacyPreferences.getString("MOBILE", "")
                var num = ""
                if (Prefs.name != "") {
                    Prefs.name = "98" + Prefs.name.substring(1)
                    num = Prefs.name.trim()
                }
                num
            }
            var finalToken: String? = null
            if (!oldProfileHandled && !androidID.isNullOrEmpty()) {
                val oldProfile = api.getOldProfile(androidID)
                val user = oldProfile.user ?: throw IllegalStateException("OldProfile: user == null")
                val usertoken = user.usertoken
                if (!usertoken.isNullOrEmpty()) {
                    val profile = Profile.fromUser(user)
                    Log.d("ProfileViewModel", "cacheToken: OldProfileHandled $profile")
                    finalToken = user.usertoken
                    preferences.edit {
                        putString("token", finalToken)
                        putBoolean("oldprof-handled", true)
                        putBoolean(
                            "info-submitted",
                            (profile.classEntity != null || profile.sex != 0) || !profile.mobile.isNullOrEmpty(),
                        )
                        putString("profile", gson.toJson(profile))
                    }
                    profileLiveData.postValue(profile)
                    menuEntityLiveData.postValue(profile.classEntity)
                }
            }
            oldProfileHandled = true
            activityContext.getSharedPreferences("ZANG_MAD", Context.MODE_PRIVATE)
                .edit {
                    clear()
                }
            if (finalToken == null) {
                val submitInfo = api.submitNewUser()
                this.token = submitInfo.user!!.usertoken
            }
            token = this.token ?: throw IllegalStateException("token == null")
        }
        val ipLocationResponse = api.getIpLocation(token!!)
        isIranCountry = ipLocationResponse.countryCode!!.lowercase() == "ir"
        serverTimeMillis = ipLocationResponse.timestamp * 1000
        serverTimeElapsedRealtime = SystemClock.elapsedRealtime()

        if (isVerified()) {
            val activeProductsResponse = api.getActiveProducts(token!!)
            activeProductsResponse.products?.let {
                products.clear()
                products.addAll(it)
            }
        }

        val booksResponse = api.getBooksOfUser(token!!)
        books.clear()
        books.addAll(booksResponse)

        val extraProductsResponse = api.getAppProducts()
        extraProductsResponse.products?.let {
            extraProducts.clear()
            extraProducts.addAll(it)
        }

        unreadPublicCount.postValue(0)
        unreadPublicIds.clear()
        unreadPrivateCount.postValue(0)
        unreadPrivateIds.clear()

        val publicMessagesResponse = fetchMessages()
        publicMessagesResponse.messages?.let {
            var count = 0
            for (model in it) {
                val read = isPublicContentRead(model.messageid)
                if (!read) {
                    unreadPublicIds += model.messageid
                    count++
                }
            }
            unreadPublicCount.postValue(count)
        }

        val privateMessagesResponse = api.getUserMessageList(token!!)
        privateMessagesResponse.messages?.let {
            var count = 0
            for (model in it) {
                val messageId = model.messageid
                val read = isPrivateContentRead(messageId)
                if (!read) {
                    unreadPrivateIds += messageId
                    count++
                }
            }
            unreadPrivateCount.postValue(count)
        }

        Log.d(
            TAG,
            "enrichAppData: " +
                    "uneradCount: ${unreadPublicCount.value}, " +
                    "unreadMessages: $unreadPublicIds",
        )

        Log.d(
            TAG,
            "enrichAppData: token set",
        )

        if (!preferences.getBoolean("info-uploaded", false)) {
            if (menuEntityLiveData.value != null) {
                profileLiveData.value?.let {
                    AndroidUtils.handler.post(ProfileObserverTask(it))
                }
            }
        }
    }

    private suspend fun fetchMessages(): MessagesResponse {
        val flavor = BuildConfig.FLAVOR
        return api.getMessageList(
            when (flavor.lowercase()) {
                "google" -> "1270"
                "cafebazar" -> "2961"
                "charkhoneh" -> "1269"
                "myket" -> "1271"
                "fakeGoogle" -> "1270"
                else -> "2809"
            },
        )
    }

    fun isPrivateContentRead(contentId: String): Boolean {
        return preferences.getBoolean("priv-$contentId-read", false)
    }

    fun isPublicContentRead(contentId: String): Boolean {
        return preferences.getBoolean("pub-$contentId-read", false)
    }

    fun isVerified(): Boolean {
        return preferences.getBoolean("verified", false)
    }

    fun getCoinStatus(): LiveData<Result<CoinStatusResponse>> {
        val liveData = api.getUserSekkeStatus(token!!).asLiveData(true)
        liveData.observeForever(CoinStatusCallback.INSTANCE)
        return liveData;
    }

    fun requestVerification(code: String, mobile: String): LiveData<Result<BaseResponse>> {
        return api.subscribeAppUser("0" + mobile).asLiveData(true)
    }

    suspend fun reloadMessagesStatus() {
            val userToken = token ?: return
            unreadPublicCount.postValue(0)
            unreadPublicIds.clear()
            unreadPrivateCount.postValue(0)
            unreadPrivateIds.clear()

            val publicMessages = fetchMessages().messages
            publicMessages?.let {
                var count = 0
                for (model in it) {
                    val read = isPublicContentRead(model.messageid)
                    if (!read) {
                        count++
                        unreadPublicIds += model.messageid
                    }
                }
                unreadPublicCount.postValue(count)
            }
            val privateMessages = api.getUserMessageList(userToken).messages
            if (privateMessages != null) {
                var count = 0
                for (model in privateMessages) {
                    val id = model.messageid
                    val read = isPrivateContentRead(id)
                    if (!read) {
                        count++
                        unreadPrivateIds += id
                    }
                }
                unreadPrivateCount.postValue(count)
            }
    }

    fun submitProfile(profile: Profile): LiveData<ApiResponseEvent<SubmitInfoResponse>> {
        val call = api.updateUserProfile(
            token!!,
            profile.name ?: "",
            profile.familyName ?: "",
            profile.mobile ?: "",
            profile.simpleBirthDate()?.day ?: 0,
            profile.simpleBirthDate()?.month ?: 0,
            profile.simpleBirthDate()?.year ?: 0,
            profile.sex,
            profile.city ?: "",
            profile.avatar,
            profile.userClass ?: "",
            profile.school ?: "",
        )
        val liveData = MutableLiveData<ApiResponseEvent<SubmitInfoResponse>>()
        call.enqueue(ApiCallback(true, liveData))
        liveData.observeForever(ProfileSaveCallback(profile))
        return liveData
    }

    suspend fun verify(mobile: String?, code: String?): BaseResponse {
        val response = api.confirmAppUser("0" + mobile, code!!)
        if (!response.isResultOK) {
            return response;
        }
        preferences.edit {
            putBoolean("verified", true)
        }
        try {
            val user = api.getOldProfileByPhone("0" + mobile).user ?: return response
            val usertoken = user.usertoken
            if (usertoken.isNullOrEmpty()) {
                return response
            }
            val profile = Profile.fromUser(user)

            preferences.edit {
                putString("token", user.usertoken)
                putBoolean("oldprof-handled", true)
                putBoolean(
                    "info-submitted",
                    (profile.classEntity != null || profile.sex != 0) || !profile.mobile.isNullOrEmpty(),
                )
                putString("profile", gson.toJson(profile))
            }
            profileLiveData.postValue(profile)
            menuEntityLiveData.postValue(profile.classEntity)
            Log.w(TAG, "verify: tokenChanged")
            val userToken = user.usertoken
            products.clear()
            val activeProductsResponse = api.getActiveProducts(userToken)
            activeProductsResponse.products?.let {
                products.addAll(it)
            }
            books.clear()
            val booksResponse = api.getBooksOfUser(userToken)
            books.addAll(booksResponse)
            unreadPrivateCount.postValue(0)
            unreadPrivateIds.clear()
            val privateMessages = api.getUserMessageList(userToken).messages
            if (privateMessages != null) {
                var count = 0
                for (model in privateMessages) {
                    val id = model.messageid
                    if (!isPrivateContentRead(id)) {
                        count++
                        unreadPrivateIds += id
                    }
                }
                unreadPrivateCount.postValue(count)
            }
        } catch (th: Throwable) {
            return response
        }
        return response
    }
}


// Sends each locally stored answer position (as 1-based), then finishes the match for the user.
suspend fun DataRepository.setMatchAnswers(
    questions: List<MatchQuestion>,
    matchToken: String, userToken: String
) {
    questions.forEach {
        // -1 marks a question with no stored answer; such questions are skipped.
        val pos = DataRepository.preferences.getInt("${it.qtoken}-answer-position", -1)
        // A failed submission is logged, so the remaining answers are still sent.
        if (pos >= 0) try {
            DataRepository.api
                .submitMatchAnswer(userToken, it.qtoken, (pos + 1).toString())
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    // Runs even if some answers failed; its own exceptions propagate to the caller.
    DataRepository.api.finishMatch(userToken, matchToken)
}
