/*
 * On a click of any dialog button on the earn-coin screen, opens FragmentDisplayActivity. The
 * intent is first filled in by the shared ProfileFragmentIntentSetter, and which button was
 * pressed does not matter.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity;
import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity;

public final class FragmentLaunchDialogListener implements DialogInterface.OnClickListener {
   public final EarnCoinActivity activity;

   public @Override void onClick(DialogInterface dialog, int which) {
      Context activity = this.activity;
      int DEFAULT_VALUE = EarnCoinActivity.DEFAULT_VALUE;

      Intent intent = new Intent(activity, FragmentDisplayActivity.class);
      ProfileFragmentIntentSetter intentSetter = ProfileFragmentIntentSetter.INSTANCE;
      // The setter is a singleton instance. If it is null, the activity still opens, just without
      // the setter's changes to the intent.
      if (intentSetter != null) {
         intentSetter.invoke(intent);
      }

      activity.startActivity(intent);
   }

   public FragmentLaunchDialogListener(EarnCoinActivity activity) {
      this.activity = activity;
   }
}
