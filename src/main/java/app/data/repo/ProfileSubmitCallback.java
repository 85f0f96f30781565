package app.data.repo;

import android.content.SharedPreferences;

import g.r.v;

import i.f.e.k_2;

import ir.brilabex.zangemadrese.data.db.entities.MenuEntity;
import ir.brilabex.zangemadrese.data.model.Profile;
import ir.brilabex.zangemadrese.data.remote.BaseResponse;
import ir.brilabex.zangemadrese.data.remote.SubmitInfoResponse;

import lib.common.arch.network.ApiResponseEvent;

/**
 * On a successful submit, persists the profile and its class entry, publishes both, then refreshes
 * coin status. On failure nothing changes, and no refresh happens.
 */
public final class ProfileSubmitCallback implements v {
    public final Profile profile;

    public ProfileSubmitCallback(Profile profile) {
        this.profile = profile;
    }

    @Override
    public final void a(Object o) {
        Profile submitted = this.profile;
        ApiResponseEvent apiResponseEvent = (ApiResponseEvent) o;
        c.t.c.j_2.e(submitted, "$profile");
        BaseResponse response = (SubmitInfoResponse) apiResponseEvent.body;
        if (response != null && response.isOk()) {
            DataRepository dataRepository = DataRepository.instance;
            SharedPreferences.Editor edit = dataRepository.getPreferences().edit();
            k_2 gson = DataRepository.gson;
            edit.putString("profile", gson.g(submitted));
            MenuEntity classEntity = submitted.getClassEntity();
            // The class entry is saved and published only when present. Otherwise any earlier
            // "user-cls-entity" value stays in place.
            if (classEntity != null) {
                edit.putString("user-cls-entity", gson.g(classEntity));
                DataRepository.menuEntityLiveData.j(classEntity);
            }
            edit.apply();
            DataRepository.profileLiveData.j(submitted);
            dataRepository.getCoinStatus();
        }
    }
}
