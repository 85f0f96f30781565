// A repeat of app.data.repo.ProfileSaveCallback, which the app uses (this one refreshes the coins on success only).
package app.data.repo;

import android.content.SharedPreferences;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;

import ir.brilabex.zangemadrese.data.db.entities.MenuEntity;
import ir.brilabex.zangemadrese.data.model.Profile;
import ir.brilabex.zangemadrese.data.remote.BaseResponse;
import ir.brilabex.zangemadrese.data.remote.SubmitInfoResponse;

import toolkit.android.base.network.ApiResponseEvent;

/**
 * Persists and publishes the captured profile only when the submit response is OK. A null body or
 * an error response leaves preferences and LiveData untouched.
 */
public final class ProfileSubmitCallback implements Observer {
    public final Profile profile;

    public ProfileSubmitCallback(Profile profile) {
        this.profile = profile;
    }

    @Override
    public final void onChanged(Object o) {
        Profile submitted = this.profile;
        ApiResponseEvent apiResponseEvent = (ApiResponseEvent) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(submitted, "$profile");
        // data is null when the event carries no parsed body, and the null check below treats that
        // as failure.
        BaseResponse response = (SubmitInfoResponse) apiResponseEvent.data;
        if (response != null && response.isOk()) {
            DataRepository dataRepository = DataRepository.instance;
            SharedPreferences.Editor edit = dataRepository.getPreferences().edit();
            Gson gson = DataRepository.gson;
            // This is the same profile key that the coin callbacks write, so whichever apply runs
            // last decides the stored JSON.
            edit.putString("profile", gson.toJson(submitted));
            MenuEntity classEntity = submitted.getClassEntity();
            if (classEntity != null) {
                edit.putString("user-cls-entity", gson.toJson(classEntity));
                // The class entity goes to observers through postValue, so it arrives on the main
                // thread later.
                DataRepository.menuEntityLiveData.postValue(classEntity);
            }
            edit.apply();
            DataRepository.profileLiveData.postValue(submitted);
            // The coin refresh sits inside the success branch, so a failed submit triggers no
            // status request.
            dataRepository.getCoinStatus();
        }
    }
}
