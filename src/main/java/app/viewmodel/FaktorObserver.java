/*
 * Turns a faktor booking response into a LiveData result: an ok response posts its faktor token as
 * success and, when a context is given, logs a "faktor_created" analytics event with the token,
 * the zarinPay flag and a market name. Any other result posts a failure. postValue lets the result
 * reach observers on the main thread whatever thread posts it.
 */
package app.viewmodel;

import app.util.Results;
import android.content.Context;
import androidx.core.os.BundleKt;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.firebase.analytics.FirebaseAnalytics;

import ir.brilabex.zangemadrese.data.model.UserProductResult;
import ir.brilabex.zangemadrese.data.remote.BookFaktorResponse;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class FaktorObserver implements Observer {
    public final MutableLiveData liveData;
    public final Context context;
    /**
     * Only sent as the "zarinPay" event parameter; it does not change which value is posted.
     */
    public final boolean zarinPay;

    @Override
    public final void onChanged(Object obj) {
        MutableLiveData liveData = this.liveData;
        Context context = this.context;
        boolean zarinPay = this.zarinPay;
        Result resource = (Result) obj;
        Object value = Results.getOrNull(resource);
        Object success = null;
        BookFaktorResponse bookFaktorResponse = (BookFaktorResponse) (value instanceof Result.Failure ? null : value);
        if (bookFaktorResponse != null && bookFaktorResponse.isOk()) {
            Object current = Results.getOrNull(resource);
            if (!(current instanceof Result.Failure)) {
                success = current;
            }
            // Intrinsics.checkNotNull throws a NullPointerException, so an ok response without a
            // result or token fails here before anything is posted.
            Intrinsics.checkNotNull(success);
            UserProductResult result = ((BookFaktorResponse) success).getResult();
            Intrinsics.checkNotNull(result);
            String faktorToken = result.getFaktorToken();
            Intrinsics.checkNotNull(faktorToken);
            liveData.postValue(Results.success(faktorToken));
            // A null context skips analytics only; the token has already been posted.
            if (context != null) {
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                Pair[] params = new Pair[3];
                Object eventValue = Results.getOrNull(resource);
                // throwOnFailure rethrows only for a Result.Failure, which the ok check above has
                // already ruled out.
                ResultKt.throwOnFailure(eventValue);
                UserProductResult eventResult = ((BookFaktorResponse) eventValue).getResult();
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
            // When Results.exceptionOrNull gives null, observers still receive a failure carrying
            // a new Exception with "Unknown error", so a non-ok result is never silent.
            Throwable failure = error == null ? new Exception("Unknown error") : error;
            liveData.postValue(Results.failure(failure));
        }
    }
    public FaktorObserver(MutableLiveData mutableLiveData, Context context, boolean zarinPay) {
        this.liveData = mutableLiveData;
        this.context = context;
        this.zarinPay = zarinPay;
    }
}
