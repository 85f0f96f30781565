package app.data.repo;

import android.content.SharedPreferences;

import g.r.v;

import ir.brilabex.zangemadrese.data.remote.BaseResponse;
import ir.brilabex.zangemadrese.data.remote.MenuResponse;

import java.util.Objects;

public final class CoinCollectCallback implements v {
    public final String platform;

    public CoinCollectCallback(String platform) {
        this.platform = platform;
    }

    @Override
    public final void a(Object o) {
        String platform = this.platform;
        c.j_2 result = (c.j_2) o;
        c.t.c.j_2.e(platform, "$which");
        c.t.c.j_2.d(result, "r");
        // When b holds a c.j_2.a instance the response is taken as null.
        MenuResponse menuResponse = (MenuResponse) (result.b instanceof c.j_2.a ? null : result.b);
        BaseResponse.Result singleResult = menuResponse == null ? null : menuResponse.getSingleResult();
        // A missing body or result gives status 0, which never marks a reward.
        int statusCode = singleResult == null ? 0 : singleResult.getStatusCode();
        // Only the instagram and telegram rewards are marked as collected here
        if ((statusCode == 100 || statusCode == 202) && (c.t.c.j_2.a(platform, "instagram") ? true : c.t.c.j_2.a(platform, "telegram"))) {
            // The key is "coin-collected-" plus the platform, for example
            // "coin-collected-telegram". These are the same keys CoinStatusCallback writes.
            Objects.requireNonNull(DataRepository.instance);
            ((SharedPreferences) DataRepository.prefsLazy.getValue()).edit().putBoolean(c.t.c.j_2.j("coin-collected-", platform), true).apply();
        }
        // Status is refetched on every response, whether it succeeded or not.
        DataRepository.instance.getCoinStatus();
    }
}
