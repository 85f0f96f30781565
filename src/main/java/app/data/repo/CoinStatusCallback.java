/*
 * Copies the server's coin status into local state. The result is unwrapped into a
 * CoinStatusResponse and the first status is logged. That status then writes the three collected
 * flags, coins and diamonds to preferences, sets coins and diamonds on the current profile (or a
 * new one), saves that profile as JSON and posts it. A failed result, an empty list or a null
 * first entry leaves everything unchanged.
 */
package app.data.repo;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.data.model.CoinStatus;
import ir.brilabex.zangemadrese.data.model.Profile;
import ir.brilabex.zangemadrese.data.remote.CoinStatusResponse;

import java.util.List;

public final class CoinStatusCallback implements Observer {
    /**
     * The observer keeps no state, so one shared instance serves every call.
     */
    public static final CoinStatusCallback INSTANCE = new CoinStatusCallback();

    @Override
    public final void onChanged(Object o) {
        Object result = o;
        String tag = DataRepository.TAG;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "r");
        CoinStatus coinStatus = null;
        CoinStatusResponse coinStatusResponse = (CoinStatusResponse) app.util.Results.getOrNull(result);
        List<CoinStatus> loadedStatuses = coinStatusResponse == null ? null : coinStatusResponse.getStatuses();
        Log.d(tag, kotlin.jvm.internal.Intrinsics.stringPlus("loadCoinStatus: ", loadedStatuses == null ? null : kotlin.collections.CollectionsKt.firstOrNull(loadedStatuses)));
        CoinStatusResponse coinStatusResponse2 = (CoinStatusResponse) app.util.Results.getOrNull(result);
        if (coinStatusResponse2 != null) {
            List<CoinStatus> statuses = coinStatusResponse2.getStatuses();
            // Only the first status is used, and later entries are ignored. A null or empty list
            // stops here with nothing written.
            if (!(statuses == null || statuses.isEmpty()) && (coinStatus = statuses.get(0)) != null) {
                DataRepository dataRepository = DataRepository.instance;
                SharedPreferences.Editor edit = dataRepository.getPreferences().edit();
                edit.putBoolean("coin-collected-profile", coinStatus.getFullprofile());
                edit.putBoolean("coin-collected-instagram", coinStatus.getInstagram());
                edit.putBoolean("coin-collected-telegram", coinStatus.getTelegram());
                edit.putInt("coins", coinStatus.getSekke());
                edit.putInt("diamonds", coinStatus.getDiamonds());
                MutableLiveData<Profile> profileData = DataRepository.profileLiveData;
                Profile profile = profileData.getValue();
                // With no profile loaded yet, a blank Profile is created so the coin totals still
                // reach observers and storage.
                if (profile == null) {
                    profile = new Profile();
                }
                profile.setCoins(coinStatus.getSekke());
                profile.setDiamonds(coinStatus.getDiamonds());
                edit.putString("profile", DataRepository.gson.toJson(profile));
                // postValue can be called from any thread. Observers see the profile on a later
                // main-thread pass, not immediately.
                profileData.postValue(profile);
                // All keys from this editor, including the profile JSON, are written together by
                // one asynchronous apply.
                edit.apply();
            }
        }
    }
}
