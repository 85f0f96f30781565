/*
 * Records a successful like: when the like response is ok, it stores a true flag in the owner's
 * preferences under a key built from the content id; other results leave preferences unchanged.
 */
package app.viewmodel;

import app.util.Results;
import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.data.remote.BaseResponse;

import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;

public final class LikeObserver implements Observer {
    public final ContentViewModel owner;
    public final String contentId;

    @Override
    public final void onChanged(Object obj) {
        ContentViewModel owner = this.owner;
        String contentId = this.contentId;
        Result resource = (Result) obj;
        Object value = Results.getOrNull(resource);
        BaseResponse response = (BaseResponse) (value instanceof Result.Failure ? null : value);
        if (response != null && response.isOk()) {
            // For contentId "42" the key is "did-like-42"; apply commits the change in memory at
            // once and writes it to disk in the background.
            owner.getPreferences().edit().putBoolean(Intrinsics.stringPlus("did-like-", contentId), true).apply();
        }
    }
    public LikeObserver(ContentViewModel contentViewModel, String contentId) {
        this.owner = contentViewModel;
        this.contentId = contentId;
    }
}
