/*
 * Submits the captured profile through DataRepository.submitProfile when run. It then attaches
 * InfoUploadedCallback to the returned LiveData through a LiveDataObserverWrapper, so the upload
 * result is handled when it arrives.
 */
package app.data.repo;

import android.os.Handler;

import androidx.lifecycle.LiveData;

import ir.brilabex.zangemadrese.data.model.Profile;

import app.base.util.AndroidUtils;
import app.ui.util.LiveDataObserverWrapper;

public final class ProfileObserverTask implements Runnable {
    public final Profile profile;

    public ProfileObserverTask(Profile profile) {
        this.profile = profile;
    }

    @Override
    public final void run() {
        Profile submitted = this.profile;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(submitted, "$profile");
        LiveData submitProfile = DataRepository.instance.submitProfile(submitted);
        InfoUploadedCallback infoUploadedCallback = InfoUploadedCallback.INSTANCE;
        Handler handler = AndroidUtils.getMainHandler();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(submitProfile, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(infoUploadedCallback, "onChange");
        // observeForever has no lifecycle owner, so the observer stays attached until removed.
        // LiveData also requires this call to run on the main thread.
        submitProfile.observeForever(new LiveDataObserverWrapper(submitProfile, (kotlin.jvm.functions.Function1) infoUploadedCallback));
    }
}
