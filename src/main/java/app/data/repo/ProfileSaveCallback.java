/*
 * Handles the response to a profile save. On an OK response it writes the profile JSON and, if one
 * is set, the class MenuEntity JSON to preferences and posts both to their LiveData. After any
 * outcome it asks the repository for the coin status again.
 */
package app.data.repo;

import android.content.SharedPreferences;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;

import ir.brilabex.zangemadrese.data.db.entities.MenuEntity;
import ir.brilabex.zangemadrese.data.model.Profile;
import ir.brilabex.zangemadrese.data.remote.BaseResponse;
import ir.brilabex.zangemadrese.data.remote.SubmitInfoResponse;

import toolkit.android.base.network.ApiResponseEvent;

public final class ProfileSaveCallback implements Observer {
    public final Profile profile;

    public ProfileSaveCallback(Profile profile) {
        this.profile = profile;
    }

    @Override
    public final void onChanged(Object o) {
        Profile saved = this.profile;
        ApiResponseEvent apiResponseEvent = (ApiResponseEvent) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(saved, "$profile");
        BaseResponse response = (SubmitInfoResponse) apiResponseEvent.data;
        // A missing body or a non-OK response skips all local writes, leaving the stored profile
        // as it was.
        if (response != null && response.isOk()) {
            SharedPreferences.Editor edit = DataRepository.instance.getPreferences().edit();
            Gson gson = DataRepository.gson;
            edit.putString("profile", gson.toJson(saved));
            MenuEntity classEntity = saved.getClassEntity();
            if (classEntity != null) {
                // The class entity is kept under its own key as well as inside the profile JSON,
                // and posted separately for class observers.
                edit.putString("user-cls-entity", gson.toJson(classEntity));
                DataRepository.menuEntityLiveData.postValue(classEntity);
            }
            // Preferences are queued for writing before the profile is posted to observers.
            edit.apply();
            DataRepository.profileLiveData.postValue(saved);
        }
        // Runs on failure too, unlike the success-only refresh in ProfileSubmitCallback.
        DataRepository.instance.getCoinStatus();
    }
}
