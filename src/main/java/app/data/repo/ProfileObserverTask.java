package app.data.repo;

import android.os.Handler;

import androidx.lifecycle.LiveData;

import ir.brilabex.zangemadrese.data.model.Profile;

import lib.common.arch.utils.AndroidUtils;
import lib.common.arch.utils.LiveDataObserverWrapper;

/**
 * Submits the profile when run and attaches the shared InfoUploadedCallback to the returned
 * LiveData through a LiveDataObserverWrapper.
 */
public final class ProfileObserverTask implements Runnable {
    public final Profile profile;

    public ProfileObserverTask(Profile profile) {
        this.profile = profile;
    }

    @Override
    public final void run() {
        Profile submitted = this.profile;
        c.t.c.j_2.e(submitted, "$profile");
        LiveData submitProfile = DataRepository.instance.submitProfile(submitted);
        InfoUploadedCallback infoUploadedCallback = InfoUploadedCallback.INSTANCE;
        Handler handler = AndroidUtils.mainHandler;
        c.t.c.j_2.e(submitProfile, "<this>");
        c.t.c.j_2.e(infoUploadedCallback, "onChange");
        submitProfile.g(new LiveDataObserverWrapper(submitProfile, infoUploadedCallback));
    }
}
