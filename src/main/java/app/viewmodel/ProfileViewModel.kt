package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import app.core2.Memory
import app.data.model.ProductResponse
import app.data.repo.CoinCollectCallback
import app.data.repo.CoinSpendCallback
import app.data.repo.DataRepository
import ir.brilabex.zangemadrese.data.db.entities.MenuEntity
import ir.brilabex.zangemadrese.data.model.Profile
import ir.brilabex.zangemadrese.data.remote.CoinStatusResponse
import ir.brilabex.zangemadrese.data.remote.MenuResponse
import java.util.Calendar
import java.util.concurrent.TimeUnit

class ProfileViewModel(application: Application) : app.viewmodel.BaseViewModel(application) {

  fun getProfile(): LiveData<Profile?> = DataRepository.profileLiveData

  fun getClassEntity(): MenuEntity? = DataRepository.menuEntityLiveData.value

  fun hasEnoughCoins(coin: Int): Boolean {
    val profile = getProfile().value
    if (profile != null) {
      return coin <= profile.coins
    }

    // without a profile the balance counts as zero
    return coin <= 0
  }

  fun fetchMenu(which: String): LiveData<Result<MenuResponse>> {
    val setting = g.v.j_2.N(
      DataRepository.api
        .updateUserSekkeOption(DataRepository.token!!, which),
      true)
    setting.observeForever(CoinCollectCallback(which))

    return setting
  }

  fun getCoinStatus(): LiveData<Result<CoinStatusResponse>> {
    return DataRepository.coinStatus
  }

  fun isLuckTestToday(): Boolean {
    val pr = compactPreference
    // default luck test date is 2 days before
    val ts = pr.getLong("luck-test-date", Memory.getServerTime() - TimeUnit.DAYS.toMillis(2))
    val now = java.util.Calendar.getInstance()
    val luckTest = java.util.Calendar.getInstance()
    luckTest.timeInMillis = ts
    now.timeInMillis = Memory.getServerTime()
    return luckTest.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
  }

  fun spendCoins(coin: Int, contentId: String): LiveData<Result<ProductResponse>> {
    val profile = getProfile().value!!
    val needCoin = profile.coins

    val callback = g.v.j_2.N(
      DataRepository.api
        .updateUserSekke(DataRepository.token!!, coin, contentId),
      true)
    callback.observeForever(CoinSpendCallback(profile, coin))

    return callback
  }

  fun saveClass(cls: MenuEntity) {
    val options = DataRepository.preferences.edit()
    val profileData = DataRepository.profileLiveData
    val profile = profileData.value
    profile?.classEntity = cls
    profile?.let { value ->
      options.putString("profile", DataRepository.gson.g(value))
    }
    options.putString("user-cls-entity", DataRepository.gson.g(cls)).apply()
    profileData.value?.let { profileData.j(it) }
    DataRepository.menuEntityLiveData.j(cls)
  }

  fun requireClassEntity(): MenuEntity {
    val classModel = getClassEntity()
    if (classModel == null) {
      throw Exception("User class is not set. Make user choose his/her class through ClassTakerDialog.kt")
    }

    return classModel
  }

  fun isSignedIn(): Boolean = DataRepository.isVerified
}
