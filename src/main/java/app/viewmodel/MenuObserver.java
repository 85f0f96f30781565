/*
 * Converts the first remote menu response into MenuEntity rows for one menu id, saves them through
 * the io executor, and publishes a MenuState into a MediatorLiveData. A missing response or
 * sub-root list becomes a failure instead. Saving and publishing are independent: the state is set
 * right away, while SaveRemoteItemsTask writes to the database later.
 */
package app.viewmodel;

import app.util.Results;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.data.db.entities.MenuEntity;
import ir.brilabex.zangemadrese.data.model.Root;
import ir.brilabex.zangemadrese.data.remote.MenuResponse;

import java.util.ArrayList;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class MenuObserver implements Observer {
    public final MediatorLiveData menuLiveData;
    public final LiveData remoteSource;
    public final String menuId;
    public final MenuViewModel owner;

    @Override
    public final void onChanged(Object obj) {
        MediatorLiveData menuLiveData = this.menuLiveData;
        LiveData remoteSource = this.remoteSource;
        String menuId = this.menuId;
        MenuViewModel owner = this.owner;
        Result resource = (Result) obj;
        // Removing the source first makes this a one-shot handler, so later emissions from the
        // same call are not processed.
        menuLiveData.removeSource(remoteSource);
        Object value = Results.getOrNull(resource);
        MenuResponse response = (MenuResponse) (value instanceof Result.Failure ? null : value);
        Iterable<Root> subRoots;
        ArrayList<MenuEntity> list;
        if (response != null && (subRoots = response.getSubRoots()) != null) {
            // collectionSizeOrDefault uses the collection's size as the initial capacity, or 10 if
            // subRoots is not a Collection.
            list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(subRoots, 10));
            for (Root root : subRoots) {
                Log.d("MenuViewModel", Intrinsics.stringPlus("getMenuItems: ", root.getSku()));
                list.add(new MenuEntity(root.getCategoryId(), menuId, root.getName(), root.getImage(), root.getSortOrder(), root.getSku()));
            }
        } else {
            // A null list is the signal both to skip the save and to publish a failure below.
            list = null;
        }
        if (list != null) {
            // An empty sub-root list still yields an empty, non-null list, so it is saved and
            // published as success.
            owner.getExecutors().io.execute(new SaveRemoteItemsTask(owner, list));
        }
        Object state;
        if (list == null) {
            Throwable error = Results.exceptionOrNull(resource);
            state = Results.failure(error == null ? new Exception("Failure") : error);
        } else {
            Object current = Results.getOrNull(resource);
            MenuViewModel.MenuState menuState = new MenuViewModel.MenuState(false, list,
                    (MenuResponse) (current instanceof Result.Failure ? null : current));
            state = Results.success(menuState);
        }
        menuLiveData.setValue(state);
    }
    public MenuObserver(MediatorLiveData menuLiveData, LiveData remoteSource, String menuId, MenuViewModel menuViewModel) {
        this.menuLiveData = menuLiveData;
        this.remoteSource = remoteSource;
        this.menuId = menuId;
        this.owner = menuViewModel;
    }
}
