/*
 * Handles a tap on any bottom navigation item of the challenge categories screen by closing that
 * screen, whichever item was chosen.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.brilabex.zangemadrese.ui.activities.ChallengeCatsActivity;

public final class ChallengeCatsNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
   public final ChallengeCatsActivity activity;

   public @Override
   boolean onNavigationItemSelected(MenuItem item) {
      Activity activity = this.activity;
      int defaultIndex = ChallengeCatsActivity.defaultIndex;
      activity.finish();
      // Returning true marks the tapped item as selected, even though the screen is already
      // finishing.
      return true;
   }

   public ChallengeCatsNavListener(ChallengeCatsActivity activity) {
      this.activity = activity;
   }
}
