/*
 * Observer that ignores the observed value and checks the current network on each change. If the
 * device is connected over Wi-Fi, it shows an alert whose only exit is an OK button that finishes
 * the activity.
 */
package app.menu;

import androidx.lifecycle.Observer;

import androidx.appcompat.app.AlertDialog;

import ir.brilabex.zangemadrese.MainActivity;
import ir.brilabex.zangemadrese.R;

import app.core2.NetworkUtils;

public final class WifiLimitedObserver implements Observer {
    public final MainActivity activity;

    public WifiLimitedObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        MainActivity mainActivity = this.activity;
        if (NetworkUtils.isConnected(mainActivity) && NetworkUtils.getNetworkState(mainActivity).isWifi) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
            builder.setMessage(R.string.wifi_limited_message);
            // Not cancelable, so the back key or an outside tap cannot close it; OK is the only
            // way out.
            builder.setCancelable(false);
            AlertDialog.Builder dialog = builder.setPositiveButton(R.string.ok, new FinishClickListener(mainActivity));
            dialog.show();
        }
    }
}
