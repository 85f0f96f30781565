/*
 * Handles the result of a competition lookup for one tapped content item. The loading dialog
 * closes first. From a successful response, the first user competition is given the request token
 * and opened in QuizReviewActivity. After that launch, a visited flag for the item is saved in
 * preferences and the adapter redraws the tapped row. A failed result, a missing list or an empty
 * list all end the call with only the dialog dismissed.
 */
package app.ui.listeners;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.ui.adapter.MixedContentAdapter;
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import app.viewmodel.BaseViewModel;
import ir.brilabex.zangemadrese.data.model.RemoteContent;
import ir.brilabex.zangemadrese.data.model.UserCompetition;
import ir.brilabex.zangemadrese.data.remote.CompetitionsResponse;
import ir.brilabex.zangemadrese.ui.activities.LanguageShortcutsActivity;
import ir.brilabex.zangemadrese.ui.activities.QuizReviewActivity;

import java.util.List;
import app.util.Results;
import kotlin.collections.CollectionsKt;

public final class CompetitionResponseObserver implements Observer {
    public final LoadingDialog loadingDialog;
    public final String token;
    public final LanguageShortcutsActivity activity;
    public final RemoteContent item;
    public final MixedContentAdapter holder;
    public final int position;

    /**
     * The token, item, adapter and position are captured when the request is made, so the callback
     * acts on the row that was tapped even though the answer arrives later.
     */
    public CompetitionResponseObserver(final LoadingDialog loadingDialog, final String token, final LanguageShortcutsActivity activity, final RemoteContent item, final MixedContentAdapter holder, final int position) {
        this.loadingDialog = loadingDialog;
        this.token = token;
        this.activity = activity;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onChanged(final Object t) {
        final LoadingDialog ld = this.loadingDialog;
        final String token = this.token;
        final LanguageShortcutsActivity activity = this.activity;
        final RemoteContent item = this.item;
        final MixedContentAdapter adapter = this.holder;
        final int position = this.position;
        final Object r = t;
        // Dismissing before any check closes the dialog on success and failure alike.
        ld.dismiss();
        final Object data = Results.getOrNull(r);
        // A failed result carries no response
        final CompetitionsResponse response = (CompetitionsResponse) data;
        if (response != null) {
            final List<UserCompetition> userCompetition = response.getUserCompetition();
            if (userCompetition != null) {
                // Only the first competition is used; an empty list gives null here and nothing is
                // opened.
                final UserCompetition uc = (UserCompetition) CollectionsKt.firstOrNull(userCompetition);
                if (uc != null) {
                    // The token from the request is set on the competition before
                    // CompetitionIntentSetter builds the extras from it.
                    uc.setToken(token);
                    final CompetitionIntentSetter extraSetter = new CompetitionIntentSetter(activity, uc);
                    final Intent intent = new Intent(activity, QuizReviewActivity.class);
                    extraSetter.invoke(intent);
                    activity.startActivity(intent);
                    final BaseViewModel viewModel = activity.getViewModel();
                    final String s = item.getContentId();
                    // The key joins a fixed prefix and the content id, so content id 42 gives
                    // did-visit-q-42; apply saves it in the background.
                    viewModel.getPreferences().edit().putBoolean("did-visit-q-" + s, true).apply();
                    // Only the tapped row is rebound, so the rest of the list is not redrawn.
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }
}
