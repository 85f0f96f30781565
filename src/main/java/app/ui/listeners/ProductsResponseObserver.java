/*
 * Observes Kotlin Result values holding a ProductsResponse. When a response carries products, it
 * takes the first one, gives it a new Offer built with 0, and inserts it at position 0 of the
 * coin-package adapter.
 */
package app.ui.listeners;

import app.ui.adapter.CoinPackageAdapter;
import kotlin.Result;
import ir.brilabex.zangemadrese.data.model.Offer;
import ir.brilabex.zangemadrese.data.model.RemoteProduct;
import ir.brilabex.zangemadrese.data.remote.ProductsResponse;
import lib.android.base.ui.adapter.BaseListAdapter;

import java.util.List;
import app.util.Results;

public final class ProductsResponseObserver implements androidx.lifecycle.Observer {
    public final CoinPackageAdapter adapter;

    public ProductsResponseObserver(CoinPackageAdapter coinPackageAdapter) {
        this.adapter = coinPackageAdapter;
    }

    @Override // g.r.Observer
    public final void onChanged(Object obj) {
        CoinPackageAdapter adapter = this.adapter;
        Result result = (Result) obj;
        Object value = Results.getOrNull(result);
        // A failed or null result gives no response, and a missing or empty product list is
        // skipped, so the adapter changes only on a successful, non-empty response.
        ProductsResponse response = (ProductsResponse) (value instanceof Result.Failure ? null : value);
        if (response != null) {
            List<RemoteProduct> products = response.getProducts();
            if (products != null && !products.isEmpty()) {
                RemoteProduct product = products.get(0);
                product.setOffer(new Offer(0));
                adapter.addItem(product, 0);
            }
        }
    }
}
