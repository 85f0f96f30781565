/*
 * Handles a product purchase response where a voucher may apply: an ok response posts its faktor
 * token, asks the API to apply the product's offer code to that token when the product has an
 * offer, and, when a context is given, logs analytics; any other result posts a failure. The
 * observed Result is read again and checked before each use of the token. With an offer and a
 * context two events are logged, "vocher_used" and then "faktor_created"; without an offer, only
 * the latter.
 */
package app.viewmodel;

import app.util.CallLiveDataKt;
import app.util.Results;
import android.content.Context;
import androidx.core.os.BundleKt;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.remote.api.ApiService;

import com.google.firebase.analytics.FirebaseAnalytics;

import ir.brilabex.zangemadrese.data.model.IPurchasingItem;
import ir.brilabex.zangemadrese.data.model.Offer;
import ir.brilabex.zangemadrese.data.model.UserProductResult;
import ir.brilabex.zangemadrese.data.remote.UserProductResponse;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class VoucherFaktorObserver implements Observer {
    public final MutableLiveData liveData;
    /**
     * Its getIOffer result decides whether the voucher request and its event happen.
     */
    public final IPurchasingItem product;
    public final Context context;
    public final StoreViewModel owner;
    /**
     * Only sent as an analytics parameter, in both events.
     */
    public final boolean zarinPay;

    @Override
    public final void onChanged(Object obj) {
        MutableLiveData liveData = this.liveData;
        IPurchasingItem product = this.product;
        Context context = this.context;
        StoreViewModel owner = this.owner;
        boolean zarinPay = this.zarinPay;
        Result resource = (Result) obj;
        Object value = Results.getOrNull(resource);
        UserProductResponse userProductResponse = (UserProductResponse) (value instanceof Result.Failure ? null : value);
        if (userProductResponse != null && userProductResponse.isOk()) {
            Object current = Results.getOrNull(resource);
            // throwOnFailure rethrows only for a Result.Failure, which the isOk check has ruled
            // out; checkNotNull below throws a NullPointerException for a missing result or token.
            ResultKt.throwOnFailure(current);
            UserProductResult result = ((UserProductResponse) current).getResult();
            Intrinsics.checkNotNull(result);
            String faktorToken = result.getFaktorToken();
            Intrinsics.checkNotNull(faktorToken);
            // The token is posted before the voucher step, so observers receive it even if a check
            // below throws.
            liveData.postValue(Results.success(faktorToken));
            Offer offer = product.getIOffer();
            if (offer != null) {
                ApiService apiService = owner.getApiService();
                Object offerValue = Results.getOrNull(resource);
                ResultKt.throwOnFailure(offerValue);
                UserProductResult offerResult = ((UserProductResponse) offerValue).getResult();
                Intrinsics.checkNotNull(offerResult);
                String offerToken = offerResult.getFaktorToken();
                Intrinsics.checkNotNull(offerToken);
                String code = offer.getCode();
                // A null offer code throws here, after the token was posted and before the voucher
                // request or any event.
                Intrinsics.checkNotNull(code);
                // The request pairs the faktor token that was just posted with the offer's code.
                CallLiveDataKt.asLiveData(apiService.useVoucher(offerToken, code), true);
                if (context != null) {
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                    Pair[] params = new Pair[4];
                    Object eventValue = Results.getOrNull(resource);
                    ResultKt.throwOnFailure(eventValue);
                    UserProductResult eventResult = ((UserProductResponse) eventValue).getResult();
                    Intrinsics.checkNotNull(eventResult);
                    String eventToken = eventResult.getFaktorToken();
                    Intrinsics.checkNotNull(eventToken);
                    params[0] = new Pair<>("faktorToken", eventToken);
                    Boolean zarinPayValue = zarinPay;
                    params[1] = new Pair<>("zarinPay", zarinPayValue);
                    params[2] = new Pair<>("market", "cafebazar");
                    String voucherCode = offer.getCode();
                    // The voucher event carries the same three parameters as the creation event,
                    // plus the offer code as a fourth.
                    params[3] = new Pair<>("vocherKey", voucherCode);
                    analytics.logEvent("vocher_used", BundleKt.bundleOf(params));
                }
            }
            // This event is logged whether or not an offer exists, so it follows the voucher event
            // when both apply.
            if (context != null) {
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                Pair[] params = new Pair[3];
                Object eventValue = Results.getOrNull(resource);
                ResultKt.throwOnFailure(eventValue);
                UserProductResult eventResult = ((UserProductResponse) eventValue).getResult();
                Intrinsics.checkNotNull(eventResult);
                String eventToken = eventResult.getFaktorToken();
                Intrinsics.checkNotNull(eventToken);
                params[0] = new Pair<>("faktorToken", eventToken);
                Boolean zarinPayValue = zarinPay;
                params[1] = new Pair<>("zarinPay", zarinPayValue);
                params[2] = new Pair<>("market", "cafebazar");
                analytics.logEvent("faktor_created", BundleKt.bundleOf(params));
            }
        } else {
            Throwable error = Results.exceptionOrNull(resource);
            // A null error from Results.exceptionOrNull still produces a failure, carrying a new
            // Exception with "Unknown error".
            Throwable failure = error == null ? new Exception("Unknown error") : error;
            liveData.postValue(Results.failure(failure));
        }
    }
    public VoucherFaktorObserver(MutableLiveData mutableLiveData, IPurchasingItem iPurchasingItem, Context context, StoreViewModel storeViewModel, boolean zarinPay) {
        this.liveData = mutableLiveData;
        this.product = iPurchasingItem;
        this.context = context;
        this.owner = storeViewModel;
        this.zarinPay = zarinPay;
    }
}
