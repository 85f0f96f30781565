/*
 * Starts purchases, records completed ones and answers whether a product, book or pack is owned. A
 * purchase request calls the book or the product factor endpoint, and an observer of the response
 * fills the returned LiveData. After payment, confirmFaktorSuccess marks the item owned in the
 * repository lists and preferences. It then confirms the factor with a prefixed token and
 * schedules a coin reload. isPurchased checks those same lists and flags.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.repo.DataRepository
import app.ui.util.getMainHandler
import app.util.asLiveData
import com.google.firebase.analytics.FirebaseAnalytics
import ir.brilabex.zangemadrese.data.model.BasePackItem
import ir.brilabex.zangemadrese.data.model.IPurchasingItem
import ir.brilabex.zangemadrese.data.model.RemoteProduct
import ir.brilabex.zangemadrese.data.model.book.BookDetails
import ir.brilabex.zangemadrese.data.model.book.BookModel

class StoreViewModel(application: Application) : BaseViewModel(application) {

  private val LOG_TAG: String = "StoreViewModel"

  fun requestPurchase(
    product: IPurchasingItem,
    z: Boolean,
    activity: Context?
  ): LiveData<Result<String>> {
    val model = MutableLiveData<Result<String>>()
    // Books go to createBookFactor and everything else to getUserProducts. model stays empty until
    // the observer attached through observeForever sets it.
    if (!product.isBookModel()) {
      // handle individual product
      (
        apiService
          .getUserProducts(product.iToken, preferences.getString("token", "")!!)
        ).asLiveData(true)
        .observeForever(VoucherFaktorObserver(model, product, activity, this, z))

    } else {
      // handle individual book
      (
        apiService
          .createBookFactor(product.iToken, preferences.getString("token", "")!!)
        ).asLiveData(true)
          .observeForever(FaktorObserver(model, activity, z))
    }
    return model
  }

  fun confirmFaktorSuccess(
    faktorToken: String,
    product: IPurchasingItem,
    purchaseToken: String,
    z: Boolean = false,
    s: String? = null,
    context: Context? = null
  ) {
    // Only a RemoteProduct that is not a book gets a local mark; other non-book items are not
    // recorded.
    if (!product.isBookModel() && product is RemoteProduct) {
      (getPurchasedItems() as MutableCollection<IPurchasingItem>).add(product)
      preferences.edit().putBoolean(String.format("purchased-product-%s", product.sku), true).apply()
      // isPurchased reads a product under its name, which an offer's sku extends (e.g. "sku-01-100").
      preferences.edit().putBoolean(String.format("purchased-product-%s", product.name), true).apply()
    } else if (product is BookDetails) {
      (getBookModels() as MutableCollection<BookModel>).add(BookModel.from(product))
      preferences.edit().putBoolean(String.format("purchased-book-%s", product.sku), true)
        .putBoolean(String.format("purchased-book-%s", product.id), true)
        .apply()
    }

    var purchaseToken = purchaseToken
    // An explicit s wins, and z keeps the raw token. Otherwise the market name is a fixed literal,
    // so the first prefix branch is always taken: its market name plus '#' goes before the token.
    purchaseToken = if (s != null) {
      s
    } else if (z) {
      purchaseToken
    } else if ("cafebazar" == "cafebazar") {
      "cafebazar#$purchaseToken"
    } else if ("cafebazar" == "myket") {
      "myket#$purchaseToken"
    } else if ("cafebazar" == "charkhoneh") {
      "charkhone#$purchaseToken"
    } else {
      purchaseToken
    }
    if (product.isBookModel()) {
      apiService.confirmBookFactor(faktorToken, purchaseToken).asLiveData(true)
    } else {
      apiService.confirmFactor(faktorToken, purchaseToken).asLiveData(true)
    }
    // Only purchases that carry coins post WarmupTask, which runs on the main thread one second
    // later.
    if (product.iCoins > 0) {
      Log.d(LOG_TAG, "confirmFaktorSuccess: loading sekke status")
      getMainHandler()
          .postDelayed(WarmupTask.instance, 1000)
    }
    // The analytics event is logged only when a context is passed; the default null skips it.
    if (context != null) {
      FirebaseAnalytics.getInstance(context)
          .logEvent("faktor_paid", bundleOf(
              "faktorToken" to faktorToken,
              "product" to product.sku,
              "market" to "cafebazar",
              "zarinPay" to z
          ))
    }
  }

  /**
   * Returns the first match in list order, or null when none matches.
   */
  fun findProductByName(name: String): RemoteProduct? {
    for (remoteProduct in getRemoteProducts()) {
      if (remoteProduct.name == name) {
        return remoteProduct
      }
    }
    return null
  }

  fun findProductByMenuId(id: String): RemoteProduct? {
    for (remoteProduct in getRemoteProducts()) {
      if (remoteProduct.menuId == id) {
        return remoteProduct
      }
    }
    return null
  }

  fun isPurchased(o: Any?): Boolean {
    var objj: Any? = o
    if (objj is BasePackItem) {
      // A pack with a non-empty productID is checked below as that string; otherwise a key is
      // built from its fields.
      objj = if (objj?.productID == null || objj.productID!!.isEmpty()) objj else objj.productID
    } else if (objj is BookDetails) {
      objj = objj.sku
    } else if (objj is RemoteProduct) {
      objj = objj.name
    }
    Log.d(LOG_TAG, "isProductPurchased: " + objj)
    if (objj is BasePackItem) {
      val localPack = objj as BasePackItem
      val language = localPack.isLanguagePack
      val code = localPack.level
      val className = localPack.whichClass
      val builder: StringBuilder = StringBuilder()
      // Example: a language pack with level 2 and class 3 gives aa-t1l2k3. A non-language pack
      // gives sku-pish for class 0 and sku-05 for class 5.
      if (language) {
        builder.append("aa-t1")
        builder.append("l$code")
        if (className > 0) {
          builder.append("k$className")
        }
      } else {
        builder.append("sku")
        if (className == 0) {
          builder.append("-pish")
        } else {
          builder.append("-0$className")
        }
      }
      val editor = builder.toString()
      Log.d(LOG_TAG, "isPackagePurchased: $editor")
      for (item in getPurchasedItems()) {
        // Packs are matched only against the in-memory list, ignoring case, with no preference
        // fallback.
        if (item.sku.equals(editor, true)) {
          return true
        }
      }
      return false
    }
    if (objj is String) {
      val sku = objj as String
      // An empty key never matches. Otherwise the list is searched ignoring case, and then the
      // stored purchased-product flag decides.
      if (sku.isEmpty()) {
        return false
      }
      for (item in getPurchasedItems()) {
        if (item.sku.equals(sku, true)) {
          return true
        }
      }
      return preferences.getBoolean(String.format("purchased-product-%s", sku), false)
    }
    // Any other type, including null, counts as not purchased.
    return false
  }

  fun getPurchasedItems(): List<IPurchasingItem> {
    return DataRepository.products
  }

  fun getBookModels(): List<BookModel> {
    return DataRepository.books
  }

  fun getRemoteProducts(): List<RemoteProduct> {
    return DataRepository.extraProducts
  }

  // Another name that callers use for isPurchased.
  fun hasAccess(o: Any?) = isPurchased(o)
}
