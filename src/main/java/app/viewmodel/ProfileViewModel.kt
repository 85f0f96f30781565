/*
 * Reads the user's profile, chosen class and coin balance from the shared DataRepository, and
 * sends coin updates to its API. Collecting or spending coins returns the request's LiveData. A
 * repository callback also observes that LiveData forever, so the response reaches it as well as
 * the caller. The chosen class is stored as JSON in preferences and posted to both repository
 * LiveData objects. The aliases at the end all delegate to these few methods.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import app.core2.Memory
import app.data.model.ProductResponse
import app.data.repo.CoinCollectCallback
import app.data.repo.CoinSpendCallback
import app.data.repo.DataRepository
import app.util.asLiveData
import ir.brilabex.zangemadrese.data.db.entities.MenuEntity
import ir.brilabex.zangemadrese.data.model.Profile
import ir.brilabex.zangemadrese.data.remote.CoinStatusResponse
import ir.brilabex.zangemadrese.data.remote.MenuResponse
import java.util.Calendar
import java.util.concurrent.TimeUnit

class ProfileViewModel(application: Application) : app.viewmodel.BaseViewModel(application) {

  fun getProfile(): LiveData<Profile?> = DataRepository.profileLiveData

  fun getClassEntity(): MenuEntity? = DataRepository.menuEntityLiveData.value

  /**
   * Example: a balance of 10 allows a cost of 10 but not 11; with no profile loaded, only a cost
   * of 0 or less passes.
   */
  fun hasEnoughCoins(coin: Int): Boolean {
    val profile = getProfile().value
    if (profile != null) {
      return coin <= profile.coins
    }

    // without a profile the balance counts as zero
    return coin <= 0
  }

  fun collectCoins(which: String): LiveData<Result<MenuResponse>> {
    val request = (
      DataRepository.api
        .updateUserSekkeByType(DataRepository.token!!, which)
      ).asLiveData(true)
    request.observeForever(CoinCollectCallback(which))

    return request
  }

  fun getCoinStatus(): LiveData<Result<CoinStatusResponse>> {
    return DataRepository.getCoinStatus()
  }

  fun isLuckTestToday(): Boolean {
    val pr = compactPreference
    // default luck test date is 2 days before
    val ts = pr.getLong("luck-test-date", Memory.getServerTime() - TimeUnit.DAYS.toMillis(2))
    // Both times come from server time and are read in the device's default time zone. A stored
    // time of 23:00 yesterday has a different day of year, so the result is false. Checking the
    // year as well stops the same day number in another year from matching.
    val now = java.util.Calendar.getInstance()
    val luckTest = java.util.Calendar.getInstance()
    luckTest.timeInMillis = ts
    now.timeInMillis = Memory.getServerTime()
    return luckTest.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
        luckTest.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
  }

  fun spendCoins(coin: Int, contentId: String): LiveData<Result<ProductResponse>> {
    // Requires a loaded profile and a non-null token; if either is missing, it throws before any
    // request is sent.
    val profile = getProfile().value!!

    val callback = (
      DataRepository.api
        .updateUserSekke(DataRepository.token!!, coin, contentId)
      ).asLiveData(true)
    callback.observeForever(CoinSpendCallback(profile, coin))

    return callback
  }

  fun saveClass(cls: MenuEntity) {
    // Both keys go through one editor and are written by the single apply below. The profile JSON
    // is written only when a profile is loaded, but the class is always stored.
    val options = DataRepository.preferences.edit()
    val profileData = DataRepository.profileLiveData
    val profile = profileData.value
    profile?.classEntity = cls
    profile?.let { value ->
      options.putString("profile", DataRepository.gson.toJson(value))
    }
    options.putString("user-cls-entity", DataRepository.gson.toJson(cls)).apply()
    // Re-posting the same profile object lets observers of profileLiveData see the class that was
    // set on it in place.
    profileData.value?.let { profileData.postValue(it) }
    DataRepository.menuEntityLiveData.postValue(cls)
  }

  fun requireClassEntity(): MenuEntity {
    val classModel = getClassEntity()
    if (classModel == null) {
      throw Exception("User class is not set. Make user choose his/her class through ClassTakerDialog.kt")
    }

    return classModel
  }

  fun isSignedIn(): Boolean = DataRepository.isVerified()

  // Other names and forms that callers use for the members above.
  @get:JvmName("profileValue") val profile get() = getProfile()
  fun profile() = getProfile()
  /**
   * Unlike profile(), this throws when no profile is loaded.
   */
  fun getCurrentProfile(): Profile = getProfile().value!!
  @get:JvmName("classEntityValue") val classEntity get() = getClassEntity()
  fun currentMenu() = getClassEntity()
  @get:JvmName("coinStatusValue") val coinStatus get() = getCoinStatus()
  @get:JvmName("isSignedInValue") val isSignedIn get() = isSignedIn()
  fun isLoggedIn() = isSignedIn()
  fun isVerified() = DataRepository.isVerified()
  fun hasEnoughSekke(coin: Int) = hasEnoughCoins(coin)
  fun logEvent(which: String) = collectCoins(which)

  /** After a referral code is accepted: the reward changes the coins, so they are reloaded. */
  fun onAffiliateRegistered() {
    getCoinStatus()
  }

  /** After a rewarded ad was watched: the server grants its coins for the reward [which]. */
  fun markAdWatched(which: String) = collectCoins(which)
}
