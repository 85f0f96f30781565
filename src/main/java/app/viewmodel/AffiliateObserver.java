package app.viewmodel;

import androidx.lifecycle.Observer;

import e.a.t0;

import ir.brilabex.zangemadrese.data.remote.UserAffiliateResponse;

import kotlin.Result;

import kotlinx.coroutines.BuildersKt;

/**
 * Reacts to the affiliate registration result; a failed request or a false status does nothing.
 */
public final class AffiliateObserver implements Observer {
    public final ProfileViewModel owner;

    @Override
    public final void onChanged(Object obj) {
        ProfileViewModel owner = this.owner;
        Result resource = (Result) obj;
        Object value = resource.value;
        UserAffiliateResponse response = (UserAffiliateResponse) (value instanceof Result.Failure ? null : value);
        if (response != null && response.getStatus()) {
            owner.onAffiliateRegistered();
            // The coroutine is launched only after onAffiliateRegistered has run.
            BuildersKt.launch$default(t0.b, e.a.j0.b_4, null, new AffiliateCoroutine(null), 2, null);
        }
    }
    public AffiliateObserver(ProfileViewModel profileViewModel) {
        this.owner = profileViewModel;
    }
}
