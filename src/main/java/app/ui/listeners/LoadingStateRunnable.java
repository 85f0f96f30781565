/*
 * Puts the language shortcuts screen into its loading state and starts loading its content. It
 * shows the loading panel and hides the error and empty panels. It then asks the view model for
 * the content of the screen's road map entry and observes that LiveData with the activity as
 * lifecycle owner, so updates stop when the screen is destroyed.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.viewmodel.ContentViewModel;
import app.core2.LoadingStateObserver;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.activities.LanguageShortcutsActivity;

public final class LoadingStateRunnable implements Runnable {
   public final LanguageShortcutsActivity activity;

   public @Override void run() {
      LanguageShortcutsActivity activity = this.activity;
      int defaultValue = LanguageShortcutsActivity.defaultValue;


      FrameLayout loadingPanel = (activity.findViewById(R.id.loading_state_panel));
      // Only the loading panel shows.
      loadingPanel.setVisibility(View.VISIBLE);
      LinearLayoutCompat errorPanel = (activity.findViewById(R.id.error_state_panel));
      errorPanel.setVisibility(View.GONE);
      LinearLayoutCompat emptyPanel = (activity.findViewById(R.id.empty_state_panel));
      emptyPanel.setVisibility(View.GONE);
      ContentViewModel viewModel = activity.getViewModel();
      String id = activity.getRoadMapItem2().getId();
      // Each run adds a new observer, built from the root content view, the empty-items check and
      // a content handler bound to this activity.
      viewModel.loadContent(id).observe(activity, new LoadingStateObserver(activity.findViewById(android.R.id.content), EmptyItemsCheck.INSTANCE, new LanguageContentHandler(activity)));
   }

   public LoadingStateRunnable(LanguageShortcutsActivity activity) {
      this.activity = activity;
   }
}
