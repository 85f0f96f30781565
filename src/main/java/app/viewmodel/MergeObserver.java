/*
 * Forwards the first Result from a source LiveData into a MediatorLiveData and detaches that
 * source, so each source contributes one value.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.Result;

public final class MergeObserver implements Observer {
    public final MediatorLiveData mediator;
    public final LiveData remoteSource;

    @Override
    public final void onChanged(Object obj) {
        MediatorLiveData mediator = this.mediator;
        LiveData remoteSource = this.remoteSource;
        Result resource = (Result) obj;
        mediator.removeSource(remoteSource);
        // postValue delivers on the main thread; of several posts made before delivery, observers
        // see only the last.
        mediator.postValue(resource);
    }
    public MergeObserver(MediatorLiveData mediatorLiveData, LiveData liveData) {
        this.mediator = mediatorLiveData;
        this.remoteSource = liveData;
    }
}
