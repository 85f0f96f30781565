/*
 * Reacts to an affiliate registration result: when the response is present and its status is true,
 * it tells the owning ProfileViewModel and then starts a messages-status reload; failures and a
 * false status are ignored.
 */
package app.viewmodel;

import app.util.Results;
import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.data.remote.UserAffiliateResponse;

import kotlin.Result;

public final class AffiliateObserver implements Observer {
    public final ProfileViewModel owner;

    @Override
    public final void onChanged(Object obj) {
        ProfileViewModel owner = this.owner;
        Result resource = (Result) obj;
        Object value = Results.getOrNull(resource);
        // A Result.Failure returned by Results.getOrNull is treated as no response at all.
        UserAffiliateResponse response = (UserAffiliateResponse) (value instanceof Result.Failure ? null : value);
        if (response != null && response.getStatus()) {
            owner.onAffiliateRegistered();
            MessagesStatusReloadKt.launchReloadMessagesStatus();
        }
    }
    public AffiliateObserver(ProfileViewModel profileViewModel) {
        this.owner = profileViewModel;
    }
}
