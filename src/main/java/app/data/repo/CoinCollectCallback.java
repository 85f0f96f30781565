/*
 * Handles the result of a coin-collect request made for one platform. On status code 100 or 202,
 * and only when the platform is instagram or telegram, it sets the true flag
 * coin-collected-<platform> in the repository preferences. After any outcome it asks the
 * repository for the coin status again.
 */
package app.data.repo;

import android.content.SharedPreferences;

import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.data.remote.BaseResponse;
import ir.brilabex.zangemadrese.data.remote.MenuResponse;

import java.util.Objects;

public final class CoinCollectCallback implements Observer {
    public final String platform;

    public CoinCollectCallback(String platform) {
        this.platform = platform;
    }

    @Override
    public final void onChanged(Object o) {
        String platform = this.platform;
        Object result = o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(platform, "$which");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "r");
        // A failed result gives a null response.
        MenuResponse menuResponse = (MenuResponse) app.util.Results.getOrNull(result);
        BaseResponse.Result singleResult = menuResponse == null ? null : menuResponse.getSingleResult();
        // A missing response or result gives 0. Since 0 matches neither accepted code, a failure
        // skips the flag and only triggers the refresh. For example, telegram with 202 writes
        // coin-collected-telegram = true.
        int statusCode = singleResult == null ? 0 : singleResult.getStatusCode();
        // Only the instagram and telegram rewards are marked as collected here
        if ((statusCode == 100 || statusCode == 202) && (kotlin.jvm.internal.Intrinsics.areEqual(platform, "instagram") ? true : kotlin.jvm.internal.Intrinsics.areEqual(platform, "telegram"))) {
            Objects.requireNonNull(DataRepository.instance);
            DataRepository.instance.getPreferences().edit().putBoolean(kotlin.jvm.internal.Intrinsics.stringPlus("coin-collected-", platform), true).apply();
        }
        // This runs after every result, success or failure, so the displayed coin data is always
        // reloaded.
        DataRepository.instance.getCoinStatus();
    }
}
