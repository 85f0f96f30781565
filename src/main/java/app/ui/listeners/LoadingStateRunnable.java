package app.ui.listeners;

import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.viewmodel.ContentViewModel;
import app.core2.LoadingStateObserver;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.activities.LanguageShortcutsActivity;

/**
 * Shows the loading panel, hides the error and empty panels, then reloads content for the roadmap
 * item.
 */
public final class LoadingStateRunnable implements Runnable {
   public final LanguageShortcutsActivity activity;

   public @Override void run() {
      LanguageShortcutsActivity activity = this.activity;
      int defaultValue = LanguageShortcutsActivity.defaultValue;


      FrameLayout loadingPanel = (activity.findViewById(R.id.loading_state_panel));
      // 0 is View.VISIBLE and 8 is View.GONE, so only the loading panel shows.
      loadingPanel.setVisibility(0);
      LinearLayoutCompat errorPanel = (activity.findViewById(R.id.error_state_panel));
      errorPanel.setVisibility(8);
      LinearLayoutCompat emptyPanel = (activity.findViewById(R.id.empty_state_panel));
      emptyPanel.setVisibility(8);
      ContentViewModel viewModel = activity.getViewModel();
      // Content is loaded by the roadmap item's id, which must be present.
      String id = activity.getRoadMapItem2().getId();
      viewModel.loadContent(id).observe(activity, new LoadingStateObserver(activity.findViewById(android.R.id.content), EmptyItemsCheck.INSTANCE, new LanguageContentHandler(activity)));
   }

   public LoadingStateRunnable(LanguageShortcutsActivity activity) {
      this.activity = activity;
   }
}
