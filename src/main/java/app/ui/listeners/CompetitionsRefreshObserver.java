// A repeat of app.ui.listeners.CompetitionsUpdateObserver, which the app uses.
package app.ui.listeners;

import ir.brilabex.zangemadrese.data.db.entities.MenuEntity;
import ir.brilabex.zangemadrese.data.model.UserCompetition;
import ir.brilabex.zangemadrese.data.remote.CompetitionsResponse;
import ir.brilabex.zangemadrese.ui.activities.LanguageShortcutsActivity;

import app.ui.adapter.MixedContentAdapter;
import app.viewmodel.ContentViewModel;

import java.util.List;
import androidx.lifecycle.Observer;
import app.util.Results;
import kotlin.Result;
import kotlin.collections.CollectionsKt;

/**
 * Observes the competitions result for the language shortcuts screen. It takes the first user
 * competition from a successful response, hands it to the adapter, and records whether the quiz
 * for the screen's road map entry counts as passed.
 */
public final class CompetitionsRefreshObserver implements Observer {
   public final MixedContentAdapter adapter;

   public final LanguageShortcutsActivity activity;

   public @Override void onChanged(Object o) {
      MixedContentAdapter adapter = this.adapter;
      LanguageShortcutsActivity activity = this.activity;
      Object result = o;
      int defaultValue = LanguageShortcutsActivity.defaultValue;
      // a failed result carries no response
      Object value = Results.getOrNull(result);
      // A value that is itself a Result.Failure is treated like no value, so an error leaves both
      // the adapter and the pass state unchanged.
      if (value instanceof Result.Failure) {
         value = null;
      }

      if (value != null) {
         CompetitionsResponse response = (CompetitionsResponse) value;
         List<UserCompetition> competitions = response.getUserCompetition();
         UserCompetition competition;
         // A null list and an empty list both leave competition null, so nothing is updated.
         if (competitions == null) {
            competition = null;
         } else {
            competition = CollectionsKt.firstOrNull(competitions);
         }

         if (competition != null) {
            adapter.setCompetition(competition);
            // passed when there is a correct answer and no more wrong than correct ones
            boolean passed;
            // The counts are strings that are parsed on each use, and a count that is not an
            // integer makes parseInt throw. For example, 3 correct and 3 wrong passes, 0 correct
            // and 0 wrong fails, and 2 correct and 5 wrong fails.
            if (Integer.parseInt(competition.getTruecount()) > 0 && Integer.parseInt(competition.getTruecount()) >= Integer.parseInt(competition.getFalsecount())) {
               passed = true;
            } else {
               passed = false;
            }

            ContentViewModel viewModel = activity.getViewModel();
            MenuEntity entity = activity.getRoadMapItem2().getEntity();
            viewModel.setQuizPassed(entity.catId, passed);
            // The whole list is redrawn only after both the competition and the pass flag have
            // been stored.
            adapter.notifyDataSetChanged();
         }
      }
   }

   public CompetitionsRefreshObserver(MixedContentAdapter adapter, LanguageShortcutsActivity activity) {
      this.adapter = adapter;
      this.activity = activity;
   }
}
