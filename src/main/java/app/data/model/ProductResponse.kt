package app.data.model

import com.google.gson.annotations.SerializedName
import ir.brilabex.zangemadrese.data.model.Product
import ir.brilabex.zangemadrese.data.remote.BaseResponse

class ProductResponse : BaseResponse() {

    /**
     * Filled by Gson from the JSON "Product" key.
     */
    @SerializedName("Product") private lateinit var products: List<Product>
}
