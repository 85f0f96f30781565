/*
 * Shows a purchase screen for an item passed in the launching intent, where the user picks a coin
 * package, enters a voucher and pays. onCreate checks for the item, builds a package list seeded
 * with it, and for a remote product loads more packages by offer token into the same adapter. A
 * payment system is created before the screen is wired up, and its results, activity results and
 * new intents are all passed to it. It is released when replaced and when the activity is
 * destroyed.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.CoinPackageAdapter
import app.main.core.payment.DefaultPaymentSystem
import app.main.core.payment.PaymentSystem
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import app.ui.listeners.ProductsResponseObserver
import app.ui.listeners.PurchaseConfirmDialogRunnable
import app.ui.listeners.PurchaseImageClickListener
import app.ui.listeners.PurchasePaymentClickListener
import app.ui.listeners.PurchasePaymentObserver
import app.ui.listeners.VoucherInputClickListener
import app.ui.listeners.VoucherSubmitClickListener
import app.viewmodel.StoreViewModel
import app.core2.AppUtils as FlavorUtils
import app.core2.GlideImageLoader
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.IPurchasingItem
import ir.brilabex.zangemadrese.data.model.RemoteProduct
import ir.brilabex.zangemadrese.data.model.book.BookDetails
import ir.brilabex.zangemadrese.payment.ZarinpalPaymentSystem
import app.ui.util.extra
import app.util.asLiveData

class PurchaseActivity : BaseActivity() {

    /**
     * Read from the intent extra "product"; when it is absent, onCreate finishes the activity.
     */
    private val purchasingItem: IPurchasingItem? by extra("product")

    private val section: Any? by extra("section")

    var paymentSystem: PaymentSystem? = null

    var purchaseState: LoadingDialog? = null

    val refreshTask: Runnable = PurchaseConfirmDialogRunnable(this)

    var voucherCode: String? = null

    /** The coin packages on show; the one the user picked is the product paid for. */
    var packages: CoinPackageAdapter? = null

    /**
     * Before packages is set this returns purchasingItem. Afterwards it returns the selected
     * adapter item: with 3 items and selectedPosition 1, the second one. An empty list or an
     * out-of-range position gives null from getOrNull, so it falls back to purchasingItem.
     */
    fun getProduct(): IPurchasingItem? = packages?.run { items.getOrNull(selectedPosition) } ?: purchasingItem

    /**
     * The previous system is released first, so calling this again never leaves two systems
     * active. The result observer and the purchase button listener are bound to the new instance
     * before it is stored.
     */
    fun initPaymentSystem(isGoogle: Boolean) {
        paymentSystem?.onDestroy()
        val paymentSystem: PaymentSystem =
            if (isGoogle) ZarinpalPaymentSystem(this)
            else DefaultPaymentSystem(this)

        paymentSystem.result.observe(this, PurchasePaymentObserver(this, paymentSystem))
        findViewById<AppCompatTextView>(R.id.purchase).setOnClickListener(
            PurchasePaymentClickListener(this, paymentSystem)
        )

        // The local val shadows the property, so the qualified this is needed to assign the field.
        this@PurchaseActivity.paymentSystem = paymentSystem
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results from screens the payment flow started to the current payment system.
        paymentSystem?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Checked before setContentView, so no layout is inflated when there is nothing to buy.
        if (getProduct() == null) {
            finish()
            return
        }
        setContentView(R.layout.activity_purchase)

        initPaymentSystem(FlavorUtils.isGoogleFlavor())

        // bind products
        val recyclerView = findViewById<RecyclerView>(R.id.list_view)
        val adapter = CoinPackageAdapter().also { packages = it }
        // packages is already set but empty, so getProduct falls back to purchasingItem, which the
        // check above proved non-null.
        adapter.addItem(getProduct()!!)

        if (getProduct() is RemoteProduct) {
            val offerToken = (getProduct() as RemoteProduct).offerToken
            val viewModel =
                viewModelFactory.provider.get(StoreViewModel::class.java)
            viewModel.apiService.getProductByToken(offerToken).asLiveData(true)
                .observe(this, ProductsResponseObserver(adapter))
        }

        recyclerView.setAdapter(adapter)

        // bind product image
        val productImageUrl = when (getProduct()) {
            is RemoteProduct -> (getProduct() as RemoteProduct).imageUrl
            is BookDetails -> (getProduct() as BookDetails).image
            else -> null
        }

        // The image container is made visible only for a non-empty URL; otherwise it stays as the
        // layout defines it.
        if (!productImageUrl.isNullOrEmpty()) {
            (findViewById<AppCompatImageView>(R.id.image_view).parent as View).visibility = View.VISIBLE
            GlideImageLoader.loadImageFromUrl(
                productImageUrl,
                findViewById<AppCompatImageView>(R.id.image_view)
            )
            findViewById<AppCompatImageView>(R.id.image_view)
                .setOnClickListener(PurchaseImageClickListener(this, productImageUrl))
        }

        val enamadImageView = findViewById<AppCompatImageView>(R.id.enamad_image_view)
        // enamad badge image resource
        GlideImageLoader.loadImage(
            R.raw.enamad_badge,
            enamadImageView
        )

        val voucherCodeInput = findViewById<AppCompatTextView>(R.id.vocher_input)
        voucherCodeInput.setOnClickListener(VoucherInputClickListener(this))

        findViewById<AppCompatTextView>(R.id.apply_code).setOnClickListener(
            VoucherSubmitClickListener(this)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the current payment system along with the activity.
        paymentSystem?.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Forwards a new intent to the current payment system, which may need it to continue a
        // payment flow.
        paymentSystem?.handleNewIntent(intent)
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
