package app.data.repo;

import g.r.v;

import ir.brilabex.zangemadrese.data.model.Profile;
import ir.brilabex.zangemadrese.data.remote.BaseResponse;

import app.data.model.ProductResponse;

import java.util.Objects;

public final class CoinSpendCallback implements v {
    public final int coinAmount;
    public final Profile profile;

    public CoinSpendCallback(Profile profile, int coinAmount) {
        this.profile = profile;
        this.coinAmount = coinAmount;
    }

    @Override
    public final void a(Object o) {
        Profile currentProfile = this.profile;
        int spent = this.coinAmount;
        c.j_2 result = (c.j_2) o;
        c.t.c.j_2.e(currentProfile, "$p");
        c.t.c.j_2.d(result, "it");
        // A failed result gives a null response, so nothing is deducted.
        BaseResponse response = (ProductResponse) (result.b instanceof c.j_2.a ? null : result.b);
        if (response != null && response.isResultOK()) {
            // The deduction is done locally and clamped at zero. For example, 5 coins minus 8
            // spent stores 0, not -3.
            currentProfile.setCoins(currentProfile.getCoins() - spent);
            if (currentProfile.getCoins() < 0) {
                currentProfile.setCoins(0);
            }
            DataRepository dataRepository = DataRepository.instance;
            Objects.requireNonNull(dataRepository);
            // Published to observers and persisted under "profile" so both stay in step.
            DataRepository.profileLiveData.m(currentProfile);
            dataRepository.getPreferences().edit().putString("profile", DataRepository.gson.g(currentProfile)).apply();
        }
        // The status is refetched even after a failed spend.
        DataRepository.instance.getCoinStatus();
    }
}
