package app.data.repo;

import android.content.SharedPreferences;
import android.util.Log;

import g.r.u;
import g.r.v;

import ir.brilabex.zangemadrese.data.model.CoinStatus;
import ir.brilabex.zangemadrese.data.model.Profile;
import ir.brilabex.zangemadrese.data.remote.CoinStatusResponse;

import java.util.List;

/**
 * Copies the first server status into preferences and the shared profile. Further entries are
 * ignored, and an empty or missing list changes nothing.
 */
public final class CoinStatusCallback implements v {
    public static final CoinStatusCallback INSTANCE = new CoinStatusCallback();

    @Override
    public final void a(Object o) {
        c.j_2 result = (c.j_2) o;
        String tag = DataRepository.TAG;
        c.t.c.j_2.d(result, "r");
        CoinStatus coinStatus = null;
        CoinStatusResponse coinStatusResponse = (CoinStatusResponse) (result.b instanceof c.j_2.a ? null : result.b);
        List<CoinStatus> loadedStatuses = coinStatusResponse == null ? null : coinStatusResponse.getStatuses();
        // Logged before any check, so failed responses also appear, with null in the message.
        Log.d(tag, c.t.c.j_2.j("loadCoinStatus: ", loadedStatuses == null ? null : c.q.g_2.q(loadedStatuses)));
        CoinStatusResponse coinStatusResponse2 = (CoinStatusResponse) (result.b instanceof c.j_2.a ? null : result.b);
        if (coinStatusResponse2 != null) {
            List<CoinStatus> statuses = coinStatusResponse2.getStatuses();
            if (!(statuses == null || statuses.isEmpty()) && (coinStatus = statuses.get(0)) != null) {
                DataRepository dataRepository = DataRepository.instance;
                SharedPreferences.Editor edit = dataRepository.getPreferences().edit();
                // These keys match the "coin-collected-" prefix that CoinCollectCallback writes
                // for each platform.
                edit.putBoolean("coin-collected-profile", coinStatus.getFullprofile());
                edit.putBoolean("coin-collected-instagram", coinStatus.getInstagram());
                edit.putBoolean("coin-collected-telegram", coinStatus.getTelegram());
                edit.putInt("coins", coinStatus.getSekke());
                edit.putInt("diamonds", coinStatus.getDiamonds());
                u<Profile> profileData = DataRepository.profileLiveData;
                Profile profile = profileData.d();
                if (profile == null) {
                    // With no profile yet, a blank one is built just to carry the coin and diamond
                    // counts.
                    profile = new Profile(null, 0, 0, null, null, null, null, null, null, 0, 0, null, 4095, null);
                }
                profile.setCoins(coinStatus.getSekke());
                profile.setDiamonds(coinStatus.getDiamonds());
                // The stored profile JSON and the "coins" and "diamonds" entries are written in
                // the same edit, so they agree once applied.
                edit.putString("profile", DataRepository.gson.g(profile));
                profileData.j(profile);
                edit.apply();
            }
        }
    }
}
