/*
 * Delivers one cached menu list into a MediatorLiveData as a successful MenuState, then stops
 * listening to the cache source.
 */
package app.viewmodel;

import app.util.Results;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.List;

import kotlin.Result;

public final class CacheMenuObserver implements Observer {
    public final MediatorLiveData mediator;
    public final LiveData cacheSource;

    @Override
    public final void onChanged(Object obj) {
        MediatorLiveData mediator = this.mediator;
        LiveData cacheSource = this.cacheSource;
        List list = (List) obj;
        // Detaching before setting means later cache emissions are never merged; removeSource and
        // setValue are main-thread calls, and LiveData observers are called on the main thread.
        mediator.removeSource(cacheSource);
        MenuViewModel.MenuState menuState = new MenuViewModel.MenuState(true, list);
        mediator.setValue(Results.success(menuState));
    }
    public CacheMenuObserver(MediatorLiveData mediatorLiveData, LiveData liveData) {
        this.mediator = mediatorLiveData;
        this.cacheSource = liveData;
    }
}
