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
 * Same writes as ProfileSubmitCallback on success, except that coin status is refreshed whatever
 * the response.
 */
public final class ProfileSaveCallback implements v {
    public final Profile profile;

    public ProfileSaveCallback(Profile profile) {
        this.profile = profile;
    }

    @Override
    public final void a(Object o) {
        Profile saved = this.profile;
        ApiResponseEvent apiResponseEvent = (ApiResponseEvent) o;
        c.t.c.j_2.e(saved, "$profile");
        BaseResponse response = (SubmitInfoResponse) apiResponseEvent.body;
        // A null body or a response that is not OK skips all writes.
        if (response != null && response.isOk()) {
            SharedPreferences.Editor edit = DataRepository.instance.getPreferences().edit();
            k_2 gson = DataRepository.gson;
            edit.putString("profile", gson.g(saved));
            MenuEntity classEntity = saved.getClassEntity();
            if (classEntity != null) {
                edit.putString("user-cls-entity", gson.g(classEntity));
                DataRepository.menuEntityLiveData.j(classEntity);
            }
            edit.apply();
            DataRepository.profileLiveData.j(saved);
        }
        DataRepository.instance.getCoinStatus();
    }
}
