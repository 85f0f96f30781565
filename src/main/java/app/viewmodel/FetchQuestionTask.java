/*
 * Starts a question fetch for the given question and user tokens and feeds its result into a
 * shared MediatorLiveData through a MergeObserver, which detaches the source after its first
 * value.
 */
package app.viewmodel;

import app.util.CallLiveDataKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

public final class FetchQuestionTask implements Runnable {
    public final CompetitionViewModel owner;
    public final String questionToken;
    public final String userToken;
    public final MediatorLiveData mediator;

    @Override
    public final void run() {
        BaseViewModel owner = this.owner;
        String questionToken = this.questionToken;
        String userToken = this.userToken;
        MediatorLiveData mediator = this.mediator;
        LiveData remoteData = CallLiveDataKt.asLiveData(owner.getApiService().getUserQuestion(questionToken, userToken), true);
        // addSource is a main-thread call, so run must execute on the main thread; each run builds
        // a fresh source, so the same source is never added twice.
        mediator.addSource(remoteData, new MergeObserver(mediator, remoteData));
    }
    public FetchQuestionTask(CompetitionViewModel competitionViewModel, String questionToken, String userToken, MediatorLiveData mediatorLiveData) {
        this.owner = competitionViewModel;
        this.questionToken = questionToken;
        this.userToken = userToken;
        this.mediator = mediatorLiveData;
    }
}
