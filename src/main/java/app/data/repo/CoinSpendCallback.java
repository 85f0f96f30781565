/*
 * Applies a coin purchase locally once the server accepts it. It subtracts the spent amount from
 * the captured profile, floors the total at zero, publishes the profile and saves it as JSON under
 * the profile key. After any outcome it asks the repository for the coin status again.
 */
package app.data.repo;

import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.data.model.Profile;
import ir.brilabex.zangemadrese.data.remote.BaseResponse;

import app.data.model.ProductResponse;

import java.util.Objects;

public final class CoinSpendCallback implements Observer {
    public final int coinAmount;
    public final Profile profile;

    public CoinSpendCallback(Profile profile, int coinAmount) {
        this.profile = profile;
        this.coinAmount = coinAmount;
    }

    @Override
    public final void onChanged(Object o) {
        Profile currentProfile = this.profile;
        int spent = this.coinAmount;
        Object result = o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentProfile, "$p");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "it");
        BaseResponse response = (ProductResponse) app.util.Results.getOrNull(result);
        if (response != null && response.isResultOK()) {
            // The subtraction can go negative, so the result is clamped. With 30 coins and 50
            // spent, -20 becomes 0.
            currentProfile.setCoins(currentProfile.getCoins() - spent);
            if (currentProfile.getCoins() < 0) {
                currentProfile.setCoins(0);
            }
            DataRepository dataRepository = DataRepository.instance;
            Objects.requireNonNull(dataRepository);
            // setValue updates observers at once and must run on the main thread, where LiveData
            // delivers this callback.
            DataRepository.profileLiveData.setValue(currentProfile);
            dataRepository.getPreferences().edit().putString("profile", DataRepository.gson.toJson(currentProfile)).apply();
        }
        // Runs even when the response failed, so the local count is corrected from the server
        // either way.
        DataRepository.instance.getCoinStatus();
    }
}
