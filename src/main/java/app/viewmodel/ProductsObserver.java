/*
 * Groups a store products response into StoreSections, one per distinct group name, fills each
 * with its products marked purchased or not by the owner, and posts the list; a failed Result
 * posts its error instead. Sections follow the order of each group's first product, so groups A,
 * B, A, C give sections A, B, C with two products under A.
 */
package app.viewmodel;

import app.util.Results;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.data.model.RemoteProduct;
import ir.brilabex.zangemadrese.data.model.StoreSection;
import ir.brilabex.zangemadrese.data.remote.ProductsResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.NoSuchElementException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProductsObserver implements Observer {
    /**
     * Receives the posted sections or the error.
     */
    public final MutableLiveData viewModel;
    public final StoreViewModel owner;

    @Override
    public final void onChanged(final Object obj) {
        MutableLiveData viewModel = this.viewModel;
        StoreViewModel owner = this.owner;
        Result resource = (Result) obj;
        Object value = Results.getOrNull(resource);
        ProductsResponse productsResponse = (ProductsResponse) (value instanceof Result.Failure ? null : value);
        if (productsResponse != null) {
            Iterable remoteProducts = productsResponse.getProducts();
            if (remoteProducts != null) {
                // keep the first product of every group to build one section per group
                HashSet hashSet = new HashSet();
                // HashSet.add returns false for a name already seen, so filterTo keeps only each
                // group's first product; a null group name counts as one group.
                ArrayList filterTo = new ArrayList();
                for (Object t : remoteProducts) {
                    if (hashSet.add(((RemoteProduct) t).getGroupName())) {
                        filterTo.add(t);
                    }
                }
                ArrayList<StoreSection> sections = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filterTo, 10));
                for (RemoteProduct product : (ArrayList<RemoteProduct>) filterTo) {
                    StoreSection section = new StoreSection(product.getGroupName());
                    section.setToken(product.getGroupToken());
                    sections.add(section);
                }
                products:
                for (RemoteProduct product : (Iterable<RemoteProduct>) remoteProducts) {
                    product.setPrice(product.getPrice());
                    String groupName = product.getGroupName();
                    for (StoreSection section : sections) {
                        if (Intrinsics.areEqual(section.getTitle(), groupName)) {
                            section.getProducts().add(product);
                            // Purchase state is looked up for each product through the owner,
                            // after the product is placed in its section.
                            product.setPurchased(owner.isPurchased(product));
                            continue products;
                        }
                    }
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                viewModel.postValue(Results.success(sections));
            }
        }
        // This check also runs after sections were posted; a null response or product list with no
        // error posts nothing at all.
        Throwable error = Results.exceptionOrNull(resource);
        if (error != null) {
            Intrinsics.checkNotNull(error);
            viewModel.postValue(Results.failure(error));
        }
    }
    public ProductsObserver(MutableLiveData mutableLiveData, StoreViewModel storeViewModel) {
        this.viewModel = mutableLiveData;
        this.owner = storeViewModel;
    }
}
